/*
 * Shows toasts from any thread. showToast puts the text and duration into a Message and sends it
 * to a ToastHandler on the main looper, which does the display. mContext and toast are
 * package-private statics shared with that handler. mContext is set to the application context
 * before each send, so the handler never holds an Activity.
 */
package com.ixtetro.util2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

public class ToastUtils {

    private static Handler handler = new ToastHandler(Looper.getMainLooper());

    static Toast toast = null;

    static Context mContext;

    private static final Object lock = new Object();

    public static void showToast(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String message) {
        showToast(context, message, Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, String message, int duration) {
        // A null context drops the message without queuing anything.
        if (context == null) return;
        synchronized (lock) {
            Logger.error("ToastUtil", "will show the toast with msg : " + message);
            Message msg = new Message();
            Bundle b = new Bundle();
            b.putInt("len", duration);
            b.putString("msg", message);
            msg.setData(b);
            mContext = context.getApplicationContext();
            handler.sendMessage(msg);
        }
    }
}
