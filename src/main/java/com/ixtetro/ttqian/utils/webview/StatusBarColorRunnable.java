package com.ixtetro.ttqian.utils.webview;

import android.graphics.Color;

import com.ixtetro.view.widget.statusbar.StatusBarUtils;

class StatusBarColorRunnable implements Runnable {
    final MallInterface mallInterface;
    final int r;
    final int g;
    final int b;

    StatusBarColorRunnable(MallInterface mallInterface, int i, int i2, int i3) {
        this.mallInterface = mallInterface;
        this.r = i;
        this.g = i2;
        this.b = i3;
    }

    @Override
    public void run() {
        // Color.rgb always gives an opaque color. Each component must be in 0..255, e.g.
        // (255,128,0) gives 0xFFFF8000.
        StatusBarUtils.setStatusBarColor(this.mallInterface.mActivity, Color.rgb(this.r, this.g, this.b));
    }
}
