/*
 * Restores the WebView after the error screen and reloads the activity's current url, reaching the
 * activity through the chrome client's field.
 */
package com.ixtetro.webact;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    RetryClickListener(AdChromeClient chromeClient) {this.chromeClient = chromeClient;}

    private final AdChromeClient chromeClient;

    @Override public void onClick(View v) {
        chromeClient.activity.mErrorLayout.setVisibility(View.GONE);
        chromeClient.activity.mMyProgressBar.setVisibility(View.VISIBLE);
        chromeClient.activity.mWebView.setVisibility(View.VISIBLE);
        // Loading a blank page first replaces the error page before the real URL is requested
        // again.
        chromeClient.activity.mWebView.loadUrl("about:blank");
        chromeClient.activity.mWebView.loadUrl(chromeClient.activity.url);
    }
}
