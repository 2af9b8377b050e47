package com.ixtetro.ttqian.utils.webview;

class ReloadWebViewRunnable implements Runnable {
    final MallInterface mallInterface;

    ReloadWebViewRunnable(MallInterface mallInterface) {
        this.mallInterface = mallInterface;
    }

    @Override
    public void run() {
        // Does nothing when mWebView is null, so posting after teardown has no effect.
        if (this.mallInterface.mWebView != null) {
            this.mallInterface.mWebView.reload();
        }
    }
}
