/*
 * Runs after the splash delay. It opens MainActivity when a Lianbao user is stored and the login
 * screen otherwise, then finishes the welcome activity so Back does not return to it.
 */
package com.ixtetro.ttqian.welcome;

import android.content.Intent;

import com.shanjing.lianbao.R;
import com.ixtetro.ttqian.config.VariableManager;
import com.ixtetro.ttqian.main.MainActivity;
import com.ixtetro.ttqian.userInfo.login.IxtetroLoginActivity;

class DelayedEnterTask implements Runnable {

    final WelcomeActivity activity;

    DelayedEnterTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = null;
        if (VariableManager.INSTANCE.getLianbaoUser() != null) {
            intent = new Intent(activity, MainActivity.class);
        } else {
            intent = new Intent(activity, IxtetroLoginActivity.class);
        }
        activity.startActivity(intent);
        activity.finish();
        // Called right after startActivity and finish so it applies to this switch; 0 gives the
        // incoming screen no enter animation.
        activity.overridePendingTransition(0, R.anim.anim_fade_and_zoom_out);
    }
}
