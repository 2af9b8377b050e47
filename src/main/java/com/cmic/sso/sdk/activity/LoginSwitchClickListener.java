package com.cmic.sso.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import sso.sdk.internal.core.auth.SessionManager;
import sso.sdk.internal.core.util.ResultRouter;

/**
 * Leaves the authorization screen and switches to SMS login.
 */
class LoginSwitchClickListener implements View.OnClickListener {
    final LoginAuthActivity activity;

    LoginSwitchClickListener(LoginAuthActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Removes the timeout first so it cannot fire after the switch.
        this.activity.handler.removeCallbacks(this.activity.timeoutRunnable);
        // The flag must be in the bundle before it is routed on.
        this.activity.authBundle.putBoolean("isLoginSwitch", true);
        if ((this.activity.dialog != null) && (this.activity.dialog.isShowing()))
            this.activity.dialog.dismiss();
        // context must be an Activity, or this cast throws.
        SessionManager.getInstance((Context) this.activity.context).release((Activity) this.activity.context);
        ResultRouter.switchToSmsLogin(this.activity.context, this.activity.authBundle);
    }
}
