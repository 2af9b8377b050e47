/*
 * Click handler that empties the OAuth activity's phone number field.
 */
package com.cmic.sso.sdk.activity;

import android.view.View;

class OAuthClearClickListener implements View.OnClickListener {

    final OAuthActivity activity;

    OAuthClearClickListener(OAuthActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.phoneInput.setText("");
    }
}
