/*
 * Passes web downloads to whichever app handles ACTION_VIEW for the URL, instead of downloading
 * inside the WebView.
 */
package com.ixtetro.webact;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class AdDownloadListener implements DownloadListener {
    AdDownloadListener(WebBrowserWithTitleForAdWebActivity activity) {this.activity = activity;}

    private final WebBrowserWithTitleForAdWebActivity activity;

    @Override public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                          String mimetype, long contentLength) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
