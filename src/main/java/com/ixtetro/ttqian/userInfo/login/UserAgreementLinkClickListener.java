/*
 * Relays clicks on the first agreement link to IxtetroLoginActivity.onViewClicked, which opens the
 * user agreement page for that view id; the debouncing base class drops rapid repeat clicks.
 */
package com.ixtetro.ttqian.userInfo.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UserAgreementLinkClickListener extends DebouncingOnClickListener {
  final IxtetroLoginActivity_ViewBinding binding;

  final IxtetroLoginActivity activity;

  UserAgreementLinkClickListener(IxtetroLoginActivity_ViewBinding binding, IxtetroLoginActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
