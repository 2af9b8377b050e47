/*
 * Retry button handler for CouponSearchActivity. It hides the error layout, shows the WebView
 * again and reloads the activity's url.
 */
package com.ixtetro.ttqian.coupon;

import android.view.View;

class RetrySearchClickListener implements View.OnClickListener {
    final CouponSearchActivity activity;

    RetrySearchClickListener(CouponSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mErrorLayout.setVisibility(View.GONE);
        activity.mWebView.setVisibility(View.VISIBLE);

        // Loading about:blank first clears the previous page before the url is requested again.
        activity.mWebView.loadUrl("about:blank");
        activity.mWebView.loadUrl(activity.url);

    }
}
