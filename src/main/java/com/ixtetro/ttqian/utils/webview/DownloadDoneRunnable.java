/*
 * Runnable that tells the page an app download has finished by calling its downloadAppDone
 * function with the app id.
 */
package com.ixtetro.ttqian.utils.webview;

class DownloadDoneRunnable implements Runnable {
    final MallInterface mallInterface;
    final String aid;

    DownloadDoneRunnable(MallInterface mallInterface, String aid) {
        this.mallInterface = mallInterface;
        this.aid = aid;
    }

    @Override
    public void run() {
        if (this.mallInterface.mWebView != null) {
            // The id goes in as a quoted string; the call is skipped when mWebView is null.
            this.mallInterface.mWebView.loadUrl("javascript:downloadAppDone(\"" + this.aid + "\")");
        }
    }
}
