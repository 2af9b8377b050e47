/*
 * Click listener that closes the search dialog activity it was given by calling finish on it.
 */
package com.ixtetro.ttqian.coupon;

import android.view.View;

class CouponSearchDialogCloseListener implements View.OnClickListener{

    final CouponSearchDialogActivity activity;

    CouponSearchDialogCloseListener(CouponSearchDialogActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
