/*
 * Click listener that closes the given dialog and then stores, through AppSettingsUtils with the
 * application context, a confirmed flag set to true.
 */
package com.ixtetro.ttqian.utils.webview;

import android.app.Dialog;
import android.view.View;

import com.ixtetro.ttqian.TtApplication;
import com.ixtetro.util.AppSettingsUtils;

class DismissAndConfirmClickListener implements View.OnClickListener {
    final MallInterface mallInterface;
    final Dialog dialog;

    DismissAndConfirmClickListener(MallInterface mallInterface, Dialog dialog) {
        this.mallInterface = mallInterface;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first, so the dialog closes even if saving the flag throws.
        this.dialog.dismiss();
        AppSettingsUtils.setConfirmed(TtApplication.getAppContext(), true);
    }
}
