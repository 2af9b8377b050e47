/*
 * Handles the dialog's cancel button by sending null to whichever upload callback the chrome
 * client is holding and then clearing it, so the page sees an empty selection.
 */
package com.ixtetro.web;

import android.content.DialogInterface;

class FileChooserCancelListener implements DialogInterface.OnClickListener {
    final
    FileChooserChromeClient chromeClient;

    FileChooserCancelListener(final FileChooserChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Only one callback is answered: if both are set, the single-Uri one wins.
        if (chromeClient.uriCallback != null) {
            chromeClient.uriCallback.onReceiveValue(null);
            chromeClient.uriCallback = null;
        }
        else {
            if (chromeClient.uriArrayCallback != null) {
                chromeClient.uriArrayCallback.onReceiveValue(null);
                chromeClient.uriArrayCallback = null;
            }
        }
        dialog.dismiss();
    }
}
