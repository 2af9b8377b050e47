/*
 * Click handler for the float button that passes each tap to
 * JingDongMainActivity.handleFloatClick.
 */
package com.ixtetro.ttqian.coupon;

import android.view.View;

class SkuClickListener implements View.OnClickListener {
    final JingDongMainActivity activity;

    SkuClickListener(JingDongMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleFloatClick();
    }
}
