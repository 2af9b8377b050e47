package com.ixtetro.ttqian.utils.webview;

class NoOpTask implements Runnable {
    final MallInterface mallInterface;

    NoOpTask(MallInterface mallInterface) {
        this.mallInterface = mallInterface;
    }

    @Override
    public void run() {

    }
}
