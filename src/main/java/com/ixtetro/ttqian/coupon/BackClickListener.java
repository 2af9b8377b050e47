/*
 * Click handler that calls the activity's onBackPressed, so the left title-bar button acts like
 * the system Back key.
 */
package com.ixtetro.ttqian.coupon;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final JingDongMainActivity activity;

    BackClickListener(JingDongMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
