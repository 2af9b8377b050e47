/*
 * Relays clicks on the unregister row of the user-info screen to onUnregistLayoutClicked, which
 * opens the confirmation dialog; the debouncing base class drops rapid repeat clicks.
 */
package com.ixtetro.ttqian.userInfo.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UnregistLayoutClickListener extends DebouncingOnClickListener {
  final UserInfoActivity_ViewBinding binding;

  final UserInfoActivity activity;

  UnregistLayoutClickListener(UserInfoActivity_ViewBinding binding, UserInfoActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onUnregistLayoutClicked(view);
  }
}
