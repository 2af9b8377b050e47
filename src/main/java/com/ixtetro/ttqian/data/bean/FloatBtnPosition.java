package com.ixtetro.ttqian.data.bean;

import com.ixtetro.ttqian.data.bean.common.IJsonable;

/**
 * Saved place of the float coupon button: left and top offsets in pixels.
 */
public class FloatBtnPosition implements IJsonable {
    private int x;
    private int y;

    public FloatBtnPosition() {
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
