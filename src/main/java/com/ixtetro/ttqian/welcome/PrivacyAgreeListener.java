/*
 * On agree, dismisses the privacy dialog and counts one app run in VariableManager, the same count
 * that onCreate increments directly on a non-first launch.
 */
package com.ixtetro.ttqian.welcome;

import android.app.Dialog;
import android.view.View;

import com.ixtetro.ttqian.config.VariableManager;

class PrivacyAgreeListener implements View.OnClickListener {

    final WelcomeActivity activity;
    final Dialog dialog;

    PrivacyAgreeListener(WelcomeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        VariableManager.INSTANCE.increaseLianbaoAppRunTimes();
    }
}
