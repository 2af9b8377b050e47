/*
 * Dialog button handler for MallInterface: it dismisses the dialog, asks ShortcutHelper to create
 * the shortcut for the interface's activity, and then clears PermissionManager's shortcut-check
 * pending flag.
 */
package com.ixtetro.ttqian.utils.webview;

import android.app.Dialog;
import android.view.View;

import com.android.permission.PermissionManager;
import com.ixtetro.util.ShortcutHelper;

class DismissAndCreateShortcutClickListener implements View.OnClickListener {
    final MallInterface mallInterface;
    final Dialog dialog;

    DismissAndCreateShortcutClickListener(MallInterface mallInterface, Dialog dialog) {
        this.mallInterface = mallInterface;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        // mActivity is read when the button is clicked, not when the listener is built.
        ShortcutHelper.createShortcut(this.mallInterface.mActivity);
        PermissionManager.getInstance().setShortcutCheckPending(false);
    }
}
