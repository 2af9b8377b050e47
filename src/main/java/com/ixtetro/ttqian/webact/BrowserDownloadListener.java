package com.ixtetro.ttqian.webact;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class BrowserDownloadListener implements DownloadListener {
    final MallBrowserActivity mallActivity;

    BrowserDownloadListener(MallBrowserActivity _mallActivity) {
        this.mallActivity = _mallActivity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype,
                                long contentLength) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            mallActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
