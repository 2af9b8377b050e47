/*
 * Runnable that calls onBackPressed on the MallInterface's activity; that call must run on the UI
 * thread.
 */
package com.ixtetro.ttqian.utils.webview;

class BackPressRunnable implements Runnable {
    final MallInterface mallInterface;

    BackPressRunnable(MallInterface mallInterface) {
        this.mallInterface = mallInterface;
    }

    @Override
    public void run() {
        this.mallInterface.mActivity.onBackPressed();
    }
}
