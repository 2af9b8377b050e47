package com.ixtetro.ttqian.welcome;

import android.view.View;

class PrivacyExitListener implements View.OnClickListener {

    final WelcomeActivity activity;

    PrivacyExitListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Finishes only this activity; no run is counted and nothing is stored.
        activity.finish();
    }
}
