/*
 * Click handler that asks the login activity to refresh, whichever view it is attached to.
 */
package com.cmic.sso.sdk.activity;

import android.view.View;

class LoginAuthRefreshClickListener implements View.OnClickListener {
    final LoginAuthActivity activity;

    LoginAuthRefreshClickListener(LoginAuthActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.refresh();
    }
}
