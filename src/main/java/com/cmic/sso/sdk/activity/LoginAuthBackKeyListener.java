/*
 * Closes the login activity's dialog on the first back-key event and ignores auto-repeats;
 * returning false leaves the key unconsumed, so the dialog's default handling still runs.
 */
package com.cmic.sso.sdk.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LoginAuthBackKeyListener implements DialogInterface.OnKeyListener {
    final LoginAuthActivity activity;

    LoginAuthBackKeyListener(LoginAuthActivity activity) {
        this.activity = activity;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) this.activity.dialog.dismiss();
        return false;
    }
}
