/*
 * Click handler that finishes CouponSearchActivity when the view it is attached to is tapped.
 */
package com.ixtetro.ttqian.coupon;

import android.view.View;

class FinishSearchClickListener implements View.OnClickListener {
    final CouponSearchActivity activity;

    FinishSearchClickListener(CouponSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
