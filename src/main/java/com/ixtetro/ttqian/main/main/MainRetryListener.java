/*
 * Handles the retry button that showErrorPage sets up: it hides the error layout, shows the
 * progress bar and WebView again, and loads the fragment's pageUrl after a blank page.
 */
package com.ixtetro.ttqian.main.main;

import android.view.View;

class MainRetryListener implements View.OnClickListener {

    final MainFragment fragment;

    MainRetryListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.errorLayout.setVisibility(View.GONE);
        fragment.myProgressBar.setVisibility(View.VISIBLE);
        fragment.webView.setVisibility(View.VISIBLE);

        // Loading about:blank first replaces the failed page before pageUrl is requested again.
        fragment.webView.loadUrl("about:blank");
        fragment.webView.loadUrl(fragment.pageUrl);
    }
}
