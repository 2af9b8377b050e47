package com.ixtetro.ttqian.utils.webview;

import com.android.permission.PermissionManager;

class ResetPermissionRunnable implements Runnable {
    final MallInterface mallInterface;

    ResetPermissionRunnable(MallInterface mallInterface) {
        this.mallInterface = mallInterface;
    }

    @Override
    public void run() {
        // Clears the permission-check pending flag on the shared PermissionManager singleton.
        PermissionManager.getInstance().setPermissionCheckPending(false);
    }
}
