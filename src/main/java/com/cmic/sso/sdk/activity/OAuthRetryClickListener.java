/*
 * Click handler that calls the OAuth activity's retry each time its view is clicked.
 */
package com.cmic.sso.sdk.activity;

import android.view.View;

class OAuthRetryClickListener implements View.OnClickListener {

    final OAuthActivity activity;

    OAuthRetryClickListener(OAuthActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.retry();
    }
}
