package com.cmic.sso.sdk.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Dismisses the activity's dialog on the first back-key press (key code 4).
 */
class OAuthBackKeyListener implements DialogInterface.OnKeyListener {

    final OAuthActivity activity;

    OAuthBackKeyListener(OAuthActivity activity) {
        this.activity = activity;
    }

    public boolean onKey(DialogInterface dialog, int keyCode,
                         KeyEvent event) {
        if ((keyCode == 4) && (event.getRepeatCount() == 0)) {
            this.activity.dialog.dismiss();
        }
        // The event is not consumed, so the dialog's own back handling still runs.
        return false;
    }
}
