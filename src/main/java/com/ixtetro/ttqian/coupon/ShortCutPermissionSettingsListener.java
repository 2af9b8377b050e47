/*
 * Settings button of the shortcut permission dialog: it dismisses the dialog, opens the app's
 * permission settings through the application context, and marks the shortcut permission as
 * pending in PermissionManager.
 */
package com.ixtetro.ttqian.coupon;

import android.app.Dialog;
import android.view.View;

import com.android.permission.PermissionManager;
import com.ixtetro.ttqian.TtApplication;
import com.ixtetro.util.AppSettingsUtils;

class ShortCutPermissionSettingsListener implements View.OnClickListener{
    final Dialog dialog;
    ShortCutPermissionDialogListener dialogListener;

    ShortCutPermissionSettingsListener(ShortCutPermissionDialogListener dialogListener, Dialog dialog){
        this.dialogListener = dialogListener;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        AppSettingsUtils.openPermissionSettings(TtApplication.getAppContext(), true);
        PermissionManager.getInstance().setShortcutPermissionPending(true);
    }
}
