/*
 * Runnable whose run does nothing; it only keeps the MallInterface it was given.
 */
package com.ixtetro.ttqian.utils.webview;

class NoOpRunnable implements Runnable {
    final MallInterface mallInterface;

    NoOpRunnable(MallInterface mallInterface) {
        this.mallInterface = mallInterface;
    }

    @Override
    public void run() {

    }
}
