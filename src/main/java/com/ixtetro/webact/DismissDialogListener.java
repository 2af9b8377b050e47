/*
 * Positive-button handler for the ad warning dialog; it only dismisses the dialog and never reads
 * the stored activity.
 */
package com.ixtetro.webact;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    DismissDialogListener(WebBrowserWithTitleForAdWebActivity activity) {this.activity = activity;}

    private final WebBrowserWithTitleForAdWebActivity activity;

    @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
