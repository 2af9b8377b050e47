/*
 * Runnable that sets the pending permission-check flag on the shared PermissionManager instance to
 * false when it runs.
 */
package com.ixtetro.ttqian.utils.webview;

import com.android.permission.PermissionManager;

class ResetPermissionRunnable implements Runnable {
    final MallInterface mallInterface;

    ResetPermissionRunnable(MallInterface mallInterface) {
        this.mallInterface = mallInterface;
    }

    @Override
    public void run() {
        PermissionManager.getInstance().setPermissionCheckPending(false);
    }
}
