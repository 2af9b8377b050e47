/*
 * Intercepts every navigation in the ad WebView and decides where it goes. It always returns true,
 * so the WebView never follows a link by itself. Load errors are left to the
 * ErrorAwareWebViewClient base.
 */
package com.ixtetro.webact;

import android.content.Intent;
import android.net.Uri;
import android.text.format.DateUtils;
import android.webkit.WebView;

import com.ixtetro.ttqian.config.VariableManager;
import com.ixtetro.ttqian.utils.webview.ErrorAwareWebViewClient;

class AdWebViewClient extends ErrorAwareWebViewClient {
    AdWebViewClient(WebBrowserWithTitleForAdWebActivity activity, ErrorAwareWebViewClient.ErrorCallback errorCallback) {
        super(errorCallback);
        this.activity = activity;
    }

    private final WebBrowserWithTitleForAdWebActivity activity;

    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // If the stored flush timestamp falls on today, every navigation is blocked and only the
        // warning dialog appears.
        boolean flushedToday = DateUtils.isToday(VariableManager.INSTANCE.getFlushAds());
        if (flushedToday) {
            activity.showAdWarning();
        }else if (isWebUrl(url)) {
            // Storing the URL makes the retry button reload the page last navigated to rather than
            // the first one.
            activity.url =url;
            view.loadUrl(url);
        }else {
            // Other schemes go to another app; if no app handles them, the exception is caught and
            // the link is ignored.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
            }
        }
        return true;
    }

    private static boolean isWebUrl(String url) {
        if (url == null) return false;
        String scheme = Uri.parse(url).getScheme();
        // Unlike AdDownloadListener, the scheme is compared case-insensitively.
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
