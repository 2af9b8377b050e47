/*
 * Retry button handler for BottomDialogWithTitleActivity. It hides the error layout, shows the
 * WebView and loads the activity's url again.
 */
package com.ixtetro.ttqian.coupon;

import android.view.View;

class RetryLoadClickListener implements View.OnClickListener {
    final BottomDialogWithTitleActivity activity;

    RetryLoadClickListener(BottomDialogWithTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mErrorLayout.setVisibility(View.GONE);
        activity.mWebView.setVisibility(View.VISIBLE);

        // A blank page is loaded first, so the old content is replaced before the url reloads.
        activity.mWebView.loadUrl("about:blank");
        activity.mWebView.loadUrl(activity.url);

    }
}
