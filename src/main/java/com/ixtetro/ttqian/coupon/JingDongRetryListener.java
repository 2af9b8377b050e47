/*
 * Retry click: hides the error layout, shows the progress bar and WebView, and loads about:blank
 * before owner.url, so the failed page is cleared before the reload.
 */
package com.ixtetro.ttqian.coupon;

import android.view.View;

class JingDongRetryListener implements View.OnClickListener {
    final JingDongMainActivity owner;

    JingDongRetryListener(JingDongMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.errorLayout.setVisibility(View.GONE);
        owner.myProgressBar.setVisibility(View.VISIBLE);
        owner.webView.setVisibility(View.VISIBLE);
        owner.webView.loadUrl("about:blank");
        owner.webView.loadUrl(owner.url);
    }
}
