/*
 * Runs on the main looper. For message 1, which AdChromeClient posts when a page finishes loading,
 * it reads a script from the app's assets and evaluates it in the activity's WebView.
 */
package com.ixtetro.webact;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixtetro.util2.AppUtils;
import com.ixtetro.ttqian.TtApplication;

class TouchEventHandler extends Handler {
    TouchEventHandler(WebBrowserWithTitleForAdWebActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    private final WebBrowserWithTitleForAdWebActivity activity;

    @Override public void handleMessage(Message msg) {
        // A delayed message can arrive after the activity is destroyed; returning early keeps it
        // away from the destroyed WebView.
        if (activity.isDestroyed()) return;
        if (msg.what == 1) {
            String js = AppUtils.readAssetFile(TtApplication.getAppContext(), "h5/js/ad_touch_event.js");
            activity.mWebView.evaluateJavascript(js, new JsEvaluateCallback(this));
        }
    }
}
