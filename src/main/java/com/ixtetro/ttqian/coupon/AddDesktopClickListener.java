/*
 * Debounced click handler from the view binding: doClick forwards the clicked view to the
 * activity's addDesktopClicked, and taps in quick succession are collapsed by the debouncing base
 * class.
 */
package com.ixtetro.ttqian.coupon;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddDesktopClickListener extends DebouncingOnClickListener {
    final FloatCouponStartUpHelpActivity activity;
    final FloatCouponStartUpHelpActivity_ViewBinding binding;

    AddDesktopClickListener(FloatCouponStartUpHelpActivity_ViewBinding binding, FloatCouponStartUpHelpActivity target) {
        this.binding = binding;
        this.activity = target;
    }

    @Override
    public void doClick(View view) {
        activity.addDesktopClicked(view);
    }
}
