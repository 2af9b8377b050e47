/*
 * Click handler that calls the OAuth activity's submit each time its view is clicked.
 */
package com.cmic.sso.sdk.activity;

import android.view.View;

class OAuthSubmitClickListener implements View.OnClickListener {

    final OAuthActivity activity;

    OAuthSubmitClickListener(OAuthActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.submit();
    }
}
