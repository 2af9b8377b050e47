/*
 * Download listener for JdCouponDetailDialogActivity: instead of downloading inside the web view,
 * it hands the URL to another app through an ACTION_VIEW intent started from the activity.
 */
package com.ixtetro.ttqian.coupon;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class JdCouponDetailDownloadListener implements DownloadListener {
    final JdCouponDetailDialogActivity owner;

    JdCouponDetailDownloadListener(JdCouponDetailDialogActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://")))
            owner.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url)));
    }
}
