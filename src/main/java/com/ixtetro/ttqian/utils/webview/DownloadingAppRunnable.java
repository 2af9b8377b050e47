package com.ixtetro.ttqian.utils.webview;

class DownloadingAppRunnable implements Runnable {
    final MallInterface mallInterface;
    final String aid;

    DownloadingAppRunnable(MallInterface mallInterface, String aid) {
        this.mallInterface = mallInterface;
        this.aid = aid;
    }

    @Override
    public void run() {
        if (this.mallInterface.mWebView != null) {
            // aid is placed raw inside a quoted JS string, so it must not contain quotes or
            // backslashes.
            this.mallInterface.mWebView.loadUrl("javascript:downLoadingApp(\"" + this.aid + "\")");
        }
    }
}
