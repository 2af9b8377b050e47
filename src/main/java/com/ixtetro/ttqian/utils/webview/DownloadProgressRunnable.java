package com.ixtetro.ttqian.utils.webview;

class DownloadProgressRunnable implements Runnable {
    final MallInterface mallInterface;
    final String aid;
    final int progress;

    DownloadProgressRunnable(MallInterface mallInterface, String aid, int progress) {
        this.mallInterface = mallInterface;
        this.aid = aid;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (this.mallInterface.mWebView != null) {
            // Example: aid "a1" and progress 45 give javascript:updateDownLoadProgress("a1",45),
            // with progress as a bare number.
            this.mallInterface.mWebView.loadUrl("javascript:updateDownLoadProgress(\"" + this.aid + "\"," + this.progress + ")");
        }
    }
}
