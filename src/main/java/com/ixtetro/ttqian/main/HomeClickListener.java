/*
 * Receives clicks on the home tab container, to which MainActivity_ViewBinding attaches it, and
 * after ButterKnife's debouncing passes the view to MainActivity.onViewClicked.
 */
package com.ixtetro.ttqian.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HomeClickListener extends DebouncingOnClickListener {

    final MainActivity_ViewBinding binding;
    final MainActivity activity;

    HomeClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
