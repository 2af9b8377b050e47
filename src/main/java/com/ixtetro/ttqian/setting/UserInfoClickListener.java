/*
 * Opens UserInfoActivity when the user row is tapped; refreshUserInfo installs this only while a
 * user is stored, and the settings screen stays on the back stack.
 */
package com.ixtetro.ttqian.setting;

import android.content.Intent;
import android.view.View;

import com.ixtetro.ttqian.userInfo.login.UserInfoActivity;

class UserInfoClickListener implements View.OnClickListener {

    final SettingActivity settingActivity;

    UserInfoClickListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(settingActivity, UserInfoActivity.class);
        settingActivity.startActivity(intent);
    }
}
