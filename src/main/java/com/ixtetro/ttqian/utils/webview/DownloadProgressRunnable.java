/*
 * Runnable that passes an app's download progress to the page's updateDownLoadProgress function in
 * the MallInterface's web view.
 */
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
            // For example, aid "7" and progress 40 produce
            // javascript:updateDownLoadProgress("7",40), with the id quoted and the progress a
            // bare number.
            this.mallInterface.mWebView.loadUrl("javascript:updateDownLoadProgress(\"" + this.aid + "\"," + this.progress + ")");
        }
    }
}
