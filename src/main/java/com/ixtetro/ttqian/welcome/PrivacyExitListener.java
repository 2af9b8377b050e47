package com.ixtetro.ttqian.welcome;

import android.app.Dialog;
import android.view.View;

class PrivacyExitListener implements View.OnClickListener {

    final WelcomeActivity activity;
    final Dialog dialog;

    PrivacyExitListener(WelcomeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closes the dialog and finishes only this activity; no run is counted and nothing is
        // stored.
        dialog.dismiss();
        activity.finish();
    }
}
