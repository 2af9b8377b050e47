/*
 * Click handler that triggers the login activity's submit, whichever view it is attached to.
 */
package com.cmic.sso.sdk.activity;

import android.view.View;

class LoginAuthSubmitClickListener implements View.OnClickListener {
    final LoginAuthActivity activity;

    LoginAuthSubmitClickListener(LoginAuthActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.submit();
    }
}
