/*
 * Runnable that tells the page an app was opened by calling its openAppSuccess function with the
 * quoted app id.
 */
package com.ixtetro.ttqian.utils.webview;

class OpenAppSuccessRunnable implements Runnable {
    final MallInterface mallInterface;
    final String aid;

    OpenAppSuccessRunnable(MallInterface mallInterface, String aid) {
        this.mallInterface = mallInterface;
        this.aid = aid;
    }

    @Override
    public void run() {
        // Skipped when the web view is null.
        if (this.mallInterface.mWebView != null) {
            this.mallInterface.mWebView.loadUrl("javascript:openAppSuccess(\"" + this.aid + "\")");
        }
    }
}
