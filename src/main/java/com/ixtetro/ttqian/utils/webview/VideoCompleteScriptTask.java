/*
 * Runnable that runs the page's onVideoComplete(1) script in the mall WebView, reaching the
 * WebView through the listener chain back to MallInterface.
 */
package com.ixtetro.ttqian.utils.webview;

class VideoCompleteScriptTask implements Runnable {
    final RewardAdListener adListener;

    VideoCompleteScriptTask(RewardAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void run() {
        adListener.loadListener.mallInterface.mWebView.loadUrl("javascript:onVideoComplete(1)");

    }
}
