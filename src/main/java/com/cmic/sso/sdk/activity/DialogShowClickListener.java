/*
 * Shows the login activity's dialog on click, but only if one exists and is not already visible; a
 * tap while it is showing does nothing.
 */
package com.cmic.sso.sdk.activity;

import android.view.View;

class DialogShowClickListener implements View.OnClickListener {
    final LoginAuthActivity activity;

    DialogShowClickListener(LoginAuthActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if ((this.activity.dialog != null) && (!this.activity.dialog.isShowing()))
            this.activity.dialog.show();
    }
}
