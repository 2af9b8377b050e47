package com.ixtetro.ttqian.coupon;

class ShowFloatAfterPageTask implements Runnable {
    final JingDongWebViewClient webViewClient;

    ShowFloatAfterPageTask(JingDongWebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }

    @Override
    public void run() {
        webViewClient.activity.showFloatView();
    }
}
