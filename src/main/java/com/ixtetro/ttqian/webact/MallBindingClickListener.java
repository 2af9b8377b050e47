/*
 * Debounced click handler that forwards each click accepted by the Butter Knife base class to the
 * mall activity's onViewClicked, passing the clicked view along.
 */
package com.ixtetro.ttqian.webact;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MallBindingClickListener extends DebouncingOnClickListener {
    final MallBrowserActivity_ViewBinding binding;
    final MallBrowserActivity activity;

    MallBindingClickListener(MallBrowserActivity_ViewBinding binding, MallBrowserActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);

    }
}
