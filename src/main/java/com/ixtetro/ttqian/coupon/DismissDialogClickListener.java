/*
 * Button handler that closes the dialog it was built with, such as the tips dialog in
 * JingDongMainActivity.
 */
package com.ixtetro.ttqian.coupon;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final JingDongMainActivity activity;
    final Dialog dialog;

    DismissDialogClickListener(JingDongMainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
