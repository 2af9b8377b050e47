package com.ixtetro.ttqian.userInfo.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the Weixin button, routed to the activity's shared onViewClicked handler.
 */
class WeixinLoginClickListener extends DebouncingOnClickListener {
  final IxtetroLoginActivity_ViewBinding binding;

  final IxtetroLoginActivity activity;

  WeixinLoginClickListener(IxtetroLoginActivity_ViewBinding p0, IxtetroLoginActivity p1) {
    this.binding = p0;
    this.activity = p1;
  }

  @Override
  public void doClick(View p0) {
    activity.onViewClicked(p0);
  }
}
