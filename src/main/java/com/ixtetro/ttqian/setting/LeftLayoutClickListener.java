/*
 * Forwards taps on the left title-bar area to SettingActivity.onLeftLayoutClicked, which finishes
 * the screen; the debouncing base class drops rapid repeat clicks before doClick runs.
 */
package com.ixtetro.ttqian.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LeftLayoutClickListener extends DebouncingOnClickListener {

    final SettingActivity_ViewBinding binding;
    final SettingActivity settingActivity;

    LeftLayoutClickListener(SettingActivity_ViewBinding binding, SettingActivity settingActivity) {
        this.binding = binding;
        this.settingActivity = settingActivity;
    }

    @Override
    public void doClick(View view) {
        settingActivity.onLeftLayoutClicked(view);
    }
}
