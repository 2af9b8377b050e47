package com.ixtetro.ttqian.utils.webview;

import android.webkit.JavascriptInterface;

import com.ixtetro.ttqian.data.bean.Event;

import org.greenrobot.eventbus.EventBus;

/**
 * Bridge "GetTimeInterface" of the ad page: the injected touch script reports each touch here.
 */
public class GetTimeInterface {

    private int touchCount = 0;

    public GetTimeInterface() {
    }

    /**
     * Called by the page's touch script with the touch time in epoch seconds; posts Event 1011
     * carrying that time.
     */
    @JavascriptInterface
    public void onTouch(String time) {
        touchCount++;
        EventBus.getDefault().post(new Event(1011, time));
    }

    public void reSetTouchCount() {
        touchCount = 0;
    }
}
