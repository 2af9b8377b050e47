/*
 * Decides whether a click is far enough from the last accepted one to be handled.
 */
package com.ixtetro.view;

import com.ixtetro.util2.Logger;

public abstract class BaseExclusiveListener {
    /**
     * 最小点击间隔
     */
    public long minClickInterval;
    /**
     * 上次点击时间
     */
    private long lastClickTime;

    public BaseExclusiveListener() {
        // The default interval is 100 ms. The field is public, so subclasses and callers may
        // change it.
        this.minClickInterval = 100;
    }

    boolean isValidClick() {
        long time = System.currentTimeMillis();
        Logger.debug("BaseExclusiveListener", "isValidClick......###########.......time = " + time + " , lastClickTime = " + lastClickTime + " , diff = " + (time - lastClickTime));
        // A negative gap means the clock went back, so the click is accepted.
        if (time - lastClickTime > minClickInterval || time - lastClickTime < 0) {
            // Only accepted clicks move lastClickTime. For example, with the last click at 1000, a
            // click at 1080 (diff 80) is dropped and one at 1101 is accepted.
            lastClickTime = time;
            return true;
        } else {
            return false;
        }
    }

}
