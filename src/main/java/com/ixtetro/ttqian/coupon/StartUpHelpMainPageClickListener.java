/*
 * Debounced click handler that forwards each click to the start-up help activity's
 * mainPageClicked. DebouncingOnClickListener collapses rapid repeat clicks, and the binding is
 * only stored.
 */
package com.ixtetro.ttqian.coupon;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class StartUpHelpMainPageClickListener extends DebouncingOnClickListener {
    final FloatCouponStartUpHelpActivity activity;
    final FloatCouponStartUpHelpActivity_ViewBinding binding;

    StartUpHelpMainPageClickListener(FloatCouponStartUpHelpActivity_ViewBinding binding, FloatCouponStartUpHelpActivity activity){
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.mainPageClicked(v);
    }
}
