/*
 * Click handler that passes every click to the OAuth activity's onActionClick.
 */
package com.cmic.sso.sdk.activity;

import android.view.View;

class OAuthClickListener implements View.OnClickListener {
    final OAuthActivity activity;

    OAuthClickListener(OAuthActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onActionClick();
    }
}
