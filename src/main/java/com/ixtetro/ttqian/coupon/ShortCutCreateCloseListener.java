/*
 * Click listener that closes the given CouponShortCutCreateDialog by calling finish on it.
 */
package com.ixtetro.ttqian.coupon;

import android.view.View;

class ShortCutCreateCloseListener implements View.OnClickListener{

    final CouponShortCutCreateDialog dialog;

    ShortCutCreateCloseListener(CouponShortCutCreateDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.finish();
    }
}
