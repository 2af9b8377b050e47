/*
 * Relays clicks on the user-info cancel view to UserInfoActivity.onCancelBtnClicked, which
 * finishes the screen; ButterKnife's debouncing base class drops clicks that come in quick
 * succession.
 */
package com.ixtetro.ttqian.userInfo.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelBtnClickListener extends DebouncingOnClickListener {
  final UserInfoActivity_ViewBinding binding;

  final UserInfoActivity activity;

  CancelBtnClickListener(UserInfoActivity_ViewBinding binding, UserInfoActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onCancelBtnClicked(view);
  }
}
