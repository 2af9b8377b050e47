/*
 * Passes downloads from the coupon detail page's WebView to another app. Only http and https URLs
 * are started as an ACTION_VIEW intent from FloatCouponDetailActivity. Null URLs and other schemes
 * are dropped, and the remaining download details go unused.
 */
package com.ixtetro.ttqian.coupon;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class FloatCouponDownloadListener implements DownloadListener{

    final FloatCouponDetailActivity activity;

    FloatCouponDownloadListener(FloatCouponDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype, long contentLength) {

        if (null != url && (url.startsWith("http://") || url.startsWith("https://"))){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        }
    }

}
