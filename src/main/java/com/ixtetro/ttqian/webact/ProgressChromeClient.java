package com.ixtetro.ttqian.webact;

import android.app.Activity;
import android.webkit.WebView;

import com.ixtetro.web.FileChooserChromeClient;

class ProgressChromeClient extends FileChooserChromeClient {

    final WebBrowserWithTitleActivity activity;

    ProgressChromeClient(WebBrowserWithTitleActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        // At 100, any pending message 4 is dropped before reposting, so repeated completion
        // reports leave a single message, sent 1000 ms after the last report.
        if (newProgress == 100) {
            activity.mHandler.removeMessages(4);
            activity.mHandler.sendEmptyMessageDelayed(4, 1000);
        }
    }
}
