/*
 * Retry handler for the search dialog: it hides the error layout, shows the WebView again and
 * reloads the activity's url.
 */
package com.ixtetro.ttqian.coupon;

import android.view.View;

class CouponSearchDialogReloadListener implements View.OnClickListener{

    final CouponSearchDialogActivity activity;

    CouponSearchDialogReloadListener(CouponSearchDialogActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
            activity.mErrorLayout.setVisibility(View.GONE);
            activity.mWebView.setVisibility(View.VISIBLE);

            // about:blank replaces the page left by the failed load before the url is requested
            // again.
            activity.mWebView.loadUrl("about:blank");
            activity.mWebView.loadUrl(activity.url);
    }
}
