/*
 * Touch handler for the service's float button: ACTION_DOWN records the finger and window
 * positions, ACTION_MOVE turns the finger offset into a new window position once it passes the
 * slop, and ACTION_UP either saves the position or reports a tap. Per-gesture state lives in this
 * listener, while the window position is read from and written to the service's params.
 */
package com.ixtetro.ttqian.coupon;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Drags the float coupon button and saves where it is dropped; a touch that does not move past
 * the touch slop is a tap.
 */
class FloatButtonTouchListener implements View.OnTouchListener {
    final FloatCouponService service;

    /**
     * Each move is measured from this down point rather than from the previous event, so rounding
     * errors do not build up.
     */
    private float downRawX;
    private float downRawY;
    private int startX;
    private int startY;
    private boolean dragging;

    FloatButtonTouchListener(FloatCouponService service) {
        this.service = service;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = service.params.x;
                startY = service.params.y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                // Example: a down at raw x 100 and a move to 130 with slop 24 gives dx 30 > 24, so
                // dragging starts and the button goes to startX + 30.
                int dx = Math.round(event.getRawX() - downRawX);
                int dy = Math.round(event.getRawY() - downRawY);
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                // Once set, dragging stays true for the rest of the gesture, so moving back within
                // the slop still moves the button.
                if (!dragging && (Math.abs(dx) > slop || Math.abs(dy) > slop)) {
                    dragging = true;
                }
                if (dragging) {
                    service.moveFloatButton(startX + dx, startY + dy);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    service.saveFloatButtonPosition();
                } else {
                    service.onFloatButtonTap();
                }
                return true;
            // ACTION_CANCEL lands here, so a cancelled gesture neither saves nor taps.
            default:
                return true;
        }
    }
}
