package com.ixtetro.ttqian.utils.webview;

/**
 * run has no body, so posting this never touches mallInterface.
 */
class EmptyRunnable implements Runnable {
    final MallInterface mallInterface;

    EmptyRunnable(MallInterface mallInterface) {
        this.mallInterface = mallInterface;
    }

    @Override
    public void run() {
    }
}
