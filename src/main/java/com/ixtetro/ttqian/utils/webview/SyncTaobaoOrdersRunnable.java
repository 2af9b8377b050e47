package com.ixtetro.ttqian.utils.webview;

class SyncTaobaoOrdersRunnable implements Runnable {
    final MallInterface mallInterface;

    SyncTaobaoOrdersRunnable(MallInterface mallInterface) {
        this.mallInterface = mallInterface;
    }

    @Override
    public void run() {
        // The order sync is left entirely to mBaseView; nothing is checked here.
        this.mallInterface.mBaseView.syncTaobaoOrders();
    }
}
