/*
 * Click handler that shows the OAuth activity's dialog each time its view is clicked.
 */
package com.cmic.sso.sdk.activity;

import android.view.View;

class OAuthDialogClickListener implements View.OnClickListener {

    final OAuthActivity activity;

    OAuthDialogClickListener(OAuthActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.dialog.show();
    }
}
