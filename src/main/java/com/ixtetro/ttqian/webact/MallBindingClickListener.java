package com.ixtetro.ttqian.webact;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MallBindingClickListener extends DebouncingOnClickListener {
    final MallBrowserActivity_ViewBinding binding;
    final MallBrowserActivity activity;

    MallBindingClickListener(MallBrowserActivity_ViewBinding _binding, MallBrowserActivity _activity) {
        this.binding = _binding;
        this.activity = _activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);

    }
}
