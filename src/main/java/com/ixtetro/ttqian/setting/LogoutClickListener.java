/*
 * Logs the user out on click by clearing the stored user, opening the login screen and then
 * finishing the settings screen.
 */
package com.ixtetro.ttqian.setting;

import android.content.Intent;
import android.view.View;

import com.ixtetro.ttqian.config.VariableManager;
import com.ixtetro.ttqian.userInfo.login.IxtetroLoginActivity;

class LogoutClickListener implements View.OnClickListener {

    final SettingActivity settingActivity;

    LogoutClickListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        VariableManager.INSTANCE.setLianbaoUser(null);
        Intent intent = new Intent(settingActivity, IxtetroLoginActivity.class);
        settingActivity.startActivity(intent);
        // Finishing removes the settings screen from the back stack, so leaving the login screen
        // does not return here.
        settingActivity.finish();
    }
}
