package com.ixtetro.ttqian.utils.webview;

/**
 * Posting this has no effect because run is empty.
 */
class NoOpMallRunnable implements Runnable {
    final MallInterface mallInterface;

    NoOpMallRunnable(MallInterface mallInterface) {
        this.mallInterface = mallInterface;
    }

    @Override
    public void run() {
    }
}
