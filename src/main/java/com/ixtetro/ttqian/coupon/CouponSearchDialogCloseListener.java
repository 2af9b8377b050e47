package com.ixtetro.ttqian.coupon;

import android.view.View;

/**
 * Close button handler: finishes the search dialog activity, same as the back button.
 */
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
