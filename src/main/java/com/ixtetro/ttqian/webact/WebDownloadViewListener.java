package com.ixtetro.ttqian.webact;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class WebDownloadViewListener implements DownloadListener {

    final WebBrowserWithTitleActivity activity;

    WebDownloadViewListener(WebBrowserWithTitleActivity activity) {
        this.activity =activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
