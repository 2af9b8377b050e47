/*
 * Forwards taps on the privacy row to SettingActivity.onPrivacyLayoutClicked, which opens the
 * privacy page; the debouncing base class drops rapid repeat clicks before doClick runs.
 */
package com.ixtetro.ttqian.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PrivacyLayoutClickListener extends DebouncingOnClickListener {

    final SettingActivity_ViewBinding binding;
    final SettingActivity settingActivity;

    PrivacyLayoutClickListener(SettingActivity_ViewBinding binding, SettingActivity settingActivity) {
        this.binding = binding;
        this.settingActivity = settingActivity;
    }

    @Override
    public void doClick(View view) {
        settingActivity.onPrivacyLayoutClicked(view);
    }
}
