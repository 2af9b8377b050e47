/* Stand-in for the China Mobile one-click-login SDK's logger. */
package sso.sdk.internal.core.util;

import android.util.Log;

/** Writes the SDK's log lines to the platform log. */
public class SdkLogger {
    private SdkLogger() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
