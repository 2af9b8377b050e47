package com.ixtetro.ttqian.coupon;

import android.view.View;

/**
 * Back button handler: finishes the search dialog activity, ending its page.
 */
class CouponSearchBackListener implements View.OnClickListener{

    final CouponSearchDialogActivity activity;

    CouponSearchBackListener(CouponSearchDialogActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
