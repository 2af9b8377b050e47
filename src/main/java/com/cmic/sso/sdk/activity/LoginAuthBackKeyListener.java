package com.cmic.sso.sdk.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Dismisses the activity's dialog on the first back-key event.
 */
class LoginAuthBackKeyListener implements DialogInterface.OnKeyListener {
    final LoginAuthActivity activity;

    LoginAuthBackKeyListener(LoginAuthActivity activity) {
        this.activity = activity;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Key code 4 is the back key. The repeat-count check stops a held key from acting again.
        // Returning false lets the dialog's default handling still run.
        if ((keyCode == 4) && (event.getRepeatCount() == 0)) this.activity.dialog.dismiss();
        return false;
    }
}
