/*
 * Switches from this login screen to SMS-code login. It cancels the pending timeout and marks the
 * auth bundle with isLoginSwitch. It then closes any open dialog, releases the session tied to
 * this activity, and opens SMS login with the same bundle.
 */
package com.cmic.sso.sdk.activity;

import android.app.Activity;
import android.view.View;

import sso.sdk.internal.core.auth.SessionManager;
import sso.sdk.internal.core.util.ResultRouter;

class LoginSwitchClickListener implements View.OnClickListener {
    final LoginAuthActivity activity;

    LoginSwitchClickListener(LoginAuthActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Removing the timeout first keeps it from firing after the user has left this flow.
        this.activity.handler.removeCallbacks(this.activity.timeoutRunnable);
        this.activity.authBundle.putBoolean("isLoginSwitch", true);
        if ((this.activity.dialog != null) && (this.activity.dialog.isShowing()))
            this.activity.dialog.dismiss();
        // The cast requires the activity's context field to hold an Activity.
        SessionManager.getInstance(this.activity.context).release((Activity) this.activity.context);
        ResultRouter.switchToSmsLogin(this.activity.context, this.activity.authBundle);
    }
}
