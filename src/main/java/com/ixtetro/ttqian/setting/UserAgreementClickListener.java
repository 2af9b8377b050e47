/*
 * Forwards taps on the agreement row to SettingActivity.onUserAgreementClicked, which opens the
 * agreement page; the debouncing base class drops rapid repeat clicks before doClick runs.
 */
package com.ixtetro.ttqian.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UserAgreementClickListener extends DebouncingOnClickListener {

    final SettingActivity_ViewBinding binding;
    final SettingActivity settingActivity;

    UserAgreementClickListener(SettingActivity_ViewBinding binding, SettingActivity settingActivity) {
        this.binding = binding;
        this.settingActivity = settingActivity;
    }

    @Override
    public void doClick(View view) {
        settingActivity.onUserAgreementClicked(view);
    }
}
