package com.ixtetro.ttqian.userInfo.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the unregist row, which opens the confirmation dialog.
 */
class UnregistLayoutClickListener extends DebouncingOnClickListener {
  final UserInfoActivity_ViewBinding binding;

  final UserInfoActivity activity;

  UnregistLayoutClickListener(UserInfoActivity_ViewBinding p0, UserInfoActivity p1) {
    this.binding = p0;
    this.activity = p1;
  }

  @Override
  public void doClick(View p0) {
    activity.onUnregistLayoutClicked(p0);
  }
}
