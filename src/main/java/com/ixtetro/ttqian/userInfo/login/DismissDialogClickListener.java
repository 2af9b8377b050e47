/*
 * Closes the dialog it was built with when clicked; UserInfoActivity attaches it to the unregister
 * dialog's cancel button, so no account state changes.
 */
package com.ixtetro.ttqian.userInfo.login;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final UserInfoActivity activity;
    final Dialog           dialog;

    DismissDialogClickListener(UserInfoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
