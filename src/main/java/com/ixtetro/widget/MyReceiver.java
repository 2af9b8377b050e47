package com.ixtetro.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixtetro.util2.Logger;

/**
 * Receives the launcher's confirmation that the coupon shortcut was pinned. Nothing in the app
 * depends on it, so it only logs.
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info("MyReceiver", "shortcut pinned");
    }
}
