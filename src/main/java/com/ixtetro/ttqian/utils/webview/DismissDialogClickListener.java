/*
 * Dialog button listener that only dismisses the dialog it belongs to, for every button index
 * passed in which.
 */
package com.ixtetro.ttqian.utils.webview;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final MallInterface mallInterface;

    DismissDialogClickListener(MallInterface mallInterface) {
        this.mallInterface = mallInterface;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
