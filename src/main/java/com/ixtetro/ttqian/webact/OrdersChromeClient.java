/*
 * Chrome client for WebBrowserWithTitleActivity that adds one step to FileChooserChromeClient: it
 * posts message 4 to the activity's handler one second after the page reports full progress.
 */
package com.ixtetro.ttqian.webact;

import android.app.Activity;
import android.webkit.WebView;

import com.ixtetro.web.FileChooserChromeClient;

class OrdersChromeClient extends FileChooserChromeClient {

    final WebBrowserWithTitleActivity activity;

    OrdersChromeClient(WebBrowserWithTitleActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        // once loaded, run the order script after a short delay
        if (newProgress == 100) {
            // Clearing any pending message 4 first collapses repeated 100% reports into one
            // message, sent a second after the last of them.
            activity.mHandler.removeMessages(4);
            activity.mHandler.sendEmptyMessageDelayed(4, 1000);
        }
    }
}
