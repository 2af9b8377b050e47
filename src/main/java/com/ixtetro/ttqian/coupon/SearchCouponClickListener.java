/*
 * Debounced click listener that forwards each accepted click to
 * FloatCouponStartUpHelpActivity.searchCouponClicked with the clicked view; the
 * DebouncingOnClickListener base drops rapid repeat clicks before doClick runs.
 */
package com.ixtetro.ttqian.coupon;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchCouponClickListener extends DebouncingOnClickListener {
    final FloatCouponStartUpHelpActivity_ViewBinding binding;
    final FloatCouponStartUpHelpActivity activity;

    SearchCouponClickListener(FloatCouponStartUpHelpActivity_ViewBinding viewBinding, FloatCouponStartUpHelpActivity activity) {
        this.binding = viewBinding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.searchCouponClicked(view);
    }
}
