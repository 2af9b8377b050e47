/*
 * Retry button handler: it hides the error screen, shows the progress bar and web view again, and
 * reloads the activity's url.
 */
package com.ixtetro.ttqian.webact;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final WebBrowserWithTitleActivity webActivity;

    RetryClickListener(final WebBrowserWithTitleActivity webActivity) {
        this.webActivity = webActivity;
    }

    @Override
    public void onClick(View v) {
        webActivity.mErrorLayout.setVisibility(View.GONE);
        webActivity.mMyProgressBar.setVisibility(View.VISIBLE);
        webActivity.mWebView.setVisibility(View.VISIBLE);
        // Loading about:blank first clears the failed page, so the original url is requested again
        // from an empty view.
        webActivity.mWebView.loadUrl("about:blank");
        webActivity.mWebView.loadUrl(webActivity.url);
    }
}
