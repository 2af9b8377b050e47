/*
 * Runnable that runs the page's qqShareSuccess() script in the mall WebView; loadUrl needs the UI
 * thread.
 */
package com.ixtetro.ttqian.utils.webview;

class QqShareSuccessTask implements Runnable {
    final QqShareSuccessNotifier callback;

    QqShareSuccessTask(QqShareSuccessNotifier callback) {
        this.callback = callback;
    }

    @Override
    public void run() {

        callback.mallInterface.mWebView.loadUrl("javascript:qqShareSuccess()");

    }
}
