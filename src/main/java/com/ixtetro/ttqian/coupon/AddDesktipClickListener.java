package com.ixtetro.ttqian.coupon;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddDesktipClickListener extends DebouncingOnClickListener {
    final FloatCouponStartUpHelpActivity activity;
    final FloatCouponStartUpHelpActivity_ViewBinding binding;

    AddDesktipClickListener(FloatCouponStartUpHelpActivity_ViewBinding binding, FloatCouponStartUpHelpActivity target) {
        this.binding = binding;
        this.activity = target;
    }

    @Override
    public void doClick(View view) {
        activity.addDesktipClicked(view);
    }
}
