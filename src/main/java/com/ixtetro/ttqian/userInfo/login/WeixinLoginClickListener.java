/*
 * Relays clicks on the Weixin login button to IxtetroLoginActivity.onViewClicked, which starts the
 * authorization; the debouncing base class drops rapid repeat clicks.
 */
package com.ixtetro.ttqian.userInfo.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WeixinLoginClickListener extends DebouncingOnClickListener {
  final IxtetroLoginActivity_ViewBinding binding;

  final IxtetroLoginActivity activity;

  WeixinLoginClickListener(IxtetroLoginActivity_ViewBinding binding, IxtetroLoginActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
