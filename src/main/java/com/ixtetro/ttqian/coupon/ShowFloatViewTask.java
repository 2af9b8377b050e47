/*
 * Runnable queued on the UI thread by JingDongWebViewClient; it shows the float button of the
 * client's activity.
 */
package com.ixtetro.ttqian.coupon;

class ShowFloatViewTask implements Runnable {
    final JingDongWebViewClient webViewClient;

    ShowFloatViewTask(JingDongWebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }

    @Override
    public void run() {
        webViewClient.activity.showFloatView();
    }
}
