/*
 * Runnable that asks the MallInterface's base view to sync Taobao orders when run.
 */
package com.ixtetro.ttqian.utils.webview;

class SyncTaobaoOrdersRunnable implements Runnable {
    final MallInterface mallInterface;

    SyncTaobaoOrdersRunnable(MallInterface mallInterface) {
        this.mallInterface = mallInterface;
    }

    @Override
    public void run() {
        this.mallInterface.mBaseView.syncTaobaoOrders();
    }
}
