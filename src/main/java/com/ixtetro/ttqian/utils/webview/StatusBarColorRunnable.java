/*
 * Runnable that sets the activity's status bar to the colour given as separate red, green and blue
 * parts.
 */
package com.ixtetro.ttqian.utils.webview;

import android.graphics.Color;

import com.ixtetro.view.widget.statusbar.StatusBarUtils;

class StatusBarColorRunnable implements Runnable {
    final MallInterface mallInterface;
    final int r;
    final int g;
    final int b;

    StatusBarColorRunnable(MallInterface mallInterface, int r, int g, int b) {
        this.mallInterface = mallInterface;
        this.r = r;
        this.g = g;
        this.b = b;
    }

    @Override
    public void run() {
        // Color.rgb packs the parts into an opaque colour; for example 255, 0, 0 gives 0xFFFF0000.
        // Each part belongs in 0 to 255.
        StatusBarUtils.setStatusBarColor(this.mallInterface.mActivity, Color.rgb(this.r, this.g, this.b));
    }
}
