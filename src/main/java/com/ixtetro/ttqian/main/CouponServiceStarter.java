package com.ixtetro.ttqian.main;

import android.content.Intent;

import com.android.permission.PermissionManager;
import com.ixtetro.ttqian.TtApplication;
import com.ixtetro.ttqian.coupon.FloatCouponService;

/**
 * Runs once after the delay set in onCreate, unless the activity is destroyed first. It starts the
 * float coupon service when permission is granted, otherwise it asks for permission.
 */
class CouponServiceStarter implements Runnable {

    final MainActivity activity;

    CouponServiceStarter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PermissionManager.getInstance().checkPermission(TtApplication.getAppContext())) {
            activity.startService(new Intent(activity, FloatCouponService.class));
        } else {
            PermissionManager.getInstance().applyPermission(activity);
        }

    }
}
