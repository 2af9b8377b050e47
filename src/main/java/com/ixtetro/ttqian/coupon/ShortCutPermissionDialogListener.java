/*
 * Builds a new shortcut permission Dialog on each click, owned by the CouponShortCutCreateDialog,
 * and shows it. hasPermissionBtn gets a ShortCutPermissionConfirmListener and goBtn gets a
 * ShortCutPermissionSettingsListener. Each listener receives this listener, through which it
 * reaches the create dialog, and the new permission dialog.
 */
package com.ixtetro.ttqian.coupon;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.shanjing.lianbao.R;

class ShortCutPermissionDialogListener implements View.OnClickListener{

    final CouponShortCutCreateDialog dialog;

    ShortCutPermissionDialogListener(CouponShortCutCreateDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        final Dialog permissionDialog = new Dialog(dialog, R.style.Dialog_No_Bg);
        permissionDialog.setContentView(R.layout.dialog_shortcut_permission);
        Button hasPermissionBtn = permissionDialog.findViewById(R.id.hasPermissionBtn);
        hasPermissionBtn.setOnClickListener(new ShortCutPermissionConfirmListener(this, permissionDialog));
        Button goBtn = permissionDialog.findViewById(R.id.goBtn);
        goBtn.setOnClickListener(new ShortCutPermissionSettingsListener(this, permissionDialog));
        permissionDialog.show();
    }
}
