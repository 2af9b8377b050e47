/*
 * Starts the login flow through SettingActivity.startWeixinLogin; refreshUserInfo installs this on
 * the button only while no user is stored.
 */
package com.ixtetro.ttqian.setting;

import android.view.View;

class WeixinLoginClickListener implements View.OnClickListener {

    final SettingActivity settingActivity;

    WeixinLoginClickListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        settingActivity.startWeixinLogin();
    }
}
