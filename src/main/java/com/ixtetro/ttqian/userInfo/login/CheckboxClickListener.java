/*
 * Relays clicks on the agreement checkbox to IxtetroLoginActivity.onViewClicked, which routes by
 * view id to flip the agreement flag; the debouncing base class drops rapid repeat clicks.
 */
package com.ixtetro.ttqian.userInfo.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CheckboxClickListener extends DebouncingOnClickListener {
  final IxtetroLoginActivity_ViewBinding binding;

  final IxtetroLoginActivity activity;

  CheckboxClickListener(IxtetroLoginActivity_ViewBinding binding, IxtetroLoginActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
