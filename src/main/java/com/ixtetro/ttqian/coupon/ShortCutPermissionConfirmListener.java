/*
 * Handles the button that says shortcut permission is already granted. It dismisses the permission
 * dialog and creates the shortcut from the CouponShortCutCreateDialog held by the parent listener.
 * It then clears the pending-permission flag and finishes that create dialog.
 */
package com.ixtetro.ttqian.coupon;

import android.app.Dialog;
import android.view.View;

import com.android.permission.PermissionManager;
import com.ixtetro.util.ShortcutHelper;

class ShortCutPermissionConfirmListener implements View.OnClickListener{
    final Dialog dialog;
    ShortCutPermissionDialogListener dialogListener;

    ShortCutPermissionConfirmListener(ShortCutPermissionDialogListener dialogListener, Dialog dialog){
        this.dialogListener = dialogListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        ShortcutHelper.createShortcut(dialogListener.dialog);
        PermissionManager.getInstance().setShortcutPermissionPending(false);
        dialogListener.dialog.finish();
    }
}
