/*
 * Chrome client for MallBrowserActivity that adds one step to FileChooserChromeClient: it posts
 * message 4 to the activity's handler one second after the page reports full progress.
 */
package com.ixtetro.ttqian.webact;

import android.app.Activity;
import android.webkit.WebView;

import com.ixtetro.web.FileChooserChromeClient;

class MallOrdersChromeClient extends FileChooserChromeClient {
    final MallBrowserActivity mallActivity;

    MallOrdersChromeClient(MallBrowserActivity mallActivity, Activity activity) {
        super(activity);
        this.mallActivity = mallActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        // once loaded, run the order script after a short delay
        if (newProgress == 100) {
            // Removing any pending message 4 first means that several 100% reports, for example
            // from redirects, produce one message, sent a second after the last report.
            mallActivity.mHandler.removeMessages(4);
            mallActivity.mHandler.sendEmptyMessageDelayed(4, 1000L);
        }
    }
}
