/*
 * Download hook for JingDongMainActivity's WebView. Instead of downloading in the page, it opens
 * http and https download links through an ACTION_VIEW intent.
 */
package com.ixtetro.ttqian.coupon;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 下载
 */
class JingDongDownloadListener implements DownloadListener {
    final JingDongMainActivity activity;

    JingDongDownloadListener(JingDongMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {

        // Null URLs and non-http(s) schemes are ignored, so those downloads do nothing.
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        }
    }
}
