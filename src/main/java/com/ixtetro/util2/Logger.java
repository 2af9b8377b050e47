/*
 * Forwards messages to android.util.Log at four levels under the caller's tag, and logs throwables
 * with their stack traces under one fixed tag.
 */
package com.ixtetro.util2;

import android.util.Log;

/**
 * Thin wrapper over {@link android.util.Log}.
 */
public class Logger {

    private static final String TAG = "Logger";

    public static void debug(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so Log always gets a non-null
        // string; the other three levels do the same.
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Logs the throwable with its stack trace.
     */
    public static void logException(Throwable t) {
        // The throwable's toString is the message, and a null throwable logs the text "null".
        Log.e(TAG, String.valueOf(t), t);
    }
}
