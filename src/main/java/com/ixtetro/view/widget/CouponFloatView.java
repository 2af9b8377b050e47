/*
 * A draggable floating image button positioned inside a RelativeLayout by its margins. When a
 * touch moves past the system touch slop it becomes a drag: the margins follow the finger, the
 * pending click is cancelled, and on release the margins are stored as the saved float button
 * position. Shorter moves fall through to ImageView handling, so they still act as a click.
 * setParams must receive the view's own layout params and setIsShowing(true) must be called before
 * dragging works.
 */
package com.ixtetro.view.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixtetro.ttqian.config.VariableManager;
import com.ixtetro.ttqian.data.bean.FloatBtnPosition;
import com.shanjing.lianbao.R;

/**
 * Floating coupon button inside a RelativeLayout. It can be dragged: the drag moves it by its
 * layout margins and stores the new position; a drag does not count as a click.
 */
public class CouponFloatView extends ImageView {

    private final int touchSlop;
    private RelativeLayout.LayoutParams params;
    private boolean showing;
    private boolean dragging;
    private float downX;
    private float downY;
    private int startLeft;
    private int startTop;

    public CouponFloatView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setImageResource(R.drawable.lianbao_logo);
        setClickable(true);
    }

    /** The layout params the view is added with; a drag changes their margins. */
    public void setParams(RelativeLayout.LayoutParams params) {
        this.params = params;
    }

    public void setIsShowing(boolean showing) {
        this.showing = showing;
        setVisibility(showing ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without params, or while hidden, touches get plain ImageView handling and never drag.
        if (params == null || !showing) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view moves during the drag, which
                // would shift view-relative coordinates.
                downX = event.getRawX();
                downY = event.getRawY();
                startLeft = params.leftMargin;
                startTop = params.topMargin;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Example: with a slop of 16 px, a 10 px move can still be a tap, while a 17 px
                // move starts the drag and cancels the press once.
                if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    dragging = true;
                    cancelPress(event);
                }
                if (dragging) {
                    // The margins come from the total offset since the down event, not the last
                    // step, so truncating to int does not add up over many moves.
                    params.leftMargin = startLeft + (int) dx;
                    params.topMargin = startTop + (int) dy;
                    setLayoutParams(params);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    savePosition();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /** Tells the click handling that the gesture is not a tap. */
    private void cancelPress(MotionEvent event) {
        // The copy with action CANCEL makes ImageView drop its pressed state and pending
        // callbacks, so lifting the finger fires no click. The copy is recycled afterwards.
        MotionEvent cancel = MotionEvent.obtain(event);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    private void savePosition() {
        FloatBtnPosition position = new FloatBtnPosition();
        position.setX(params.leftMargin);
        position.setY(params.topMargin);
        VariableManager.INSTANCE.setElfFloatBtnPosition(position);
    }
}
