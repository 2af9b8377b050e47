/*
 * Uses the application context rather than an activity, so it still works after the calling page
 * is gone; stopping a service that is not running does nothing.
 */
package com.ixtetro.ttqian.utils.webview;

import android.content.Intent;

import com.ixtetro.ttqian.TtApplication;
import com.ixtetro.ttqian.coupon.FloatCouponService;

/**
 * Stops the float coupon service, which removes the float button.
 */
class CloseCouponElfRunnable implements Runnable {
    final MallInterface mallInterface;

    CloseCouponElfRunnable(MallInterface mallInterface) {
        this.mallInterface = mallInterface;
    }

    @Override
    public void run() {
        TtApplication.getAppContext().stopService(new Intent(TtApplication.getAppContext(), FloatCouponService.class));
    }
}
