/*
 * Download listener for the mall browser that hands download links to whatever app handles
 * ACTION_VIEW, instead of downloading inside the web view.
 */
package com.ixtetro.ttqian.webact;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class MallDownloadListener implements DownloadListener {
    final MallBrowserActivity mallActivity;

    MallDownloadListener(MallBrowserActivity mallActivity) {
        this.mallActivity = mallActivity;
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
