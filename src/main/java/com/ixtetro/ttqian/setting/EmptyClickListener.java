/*
 * Does nothing on click; installed on the user info row while no user is stored.
 */
package com.ixtetro.ttqian.setting;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    final SettingActivity settingActivity;

    EmptyClickListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View v) {

    }
}
