/*
 * Runnable that reloads the page currently shown in the MallInterface's web view, and does nothing
 * when that view is null.
 */
package com.ixtetro.ttqian.utils.webview;

class ReloadWebViewRunnable implements Runnable {
    final MallInterface mallInterface;

    ReloadWebViewRunnable(MallInterface mallInterface) {
        this.mallInterface = mallInterface;
    }

    @Override
    public void run() {
        if (this.mallInterface.mWebView != null) {
            this.mallInterface.mWebView.reload();
        }
    }
}
