/*
 * Wraps two native string routines in synchronized static methods. Both lock the class object, so
 * an encode and a decode never run at the same time.
 */
package com.ixtetro.util;

import android.content.Context;

public final class NetUtil {

    private static native String e(Context ctx, String text, int key);
    private static native String d(Context ctx, String encodedString);

    public synchronized static String encodeStringWithKey(Context ctx, String text, int key){
        return e(ctx, text, key);
    }

    public synchronized static String decodeString(Context ctx, String encodedString){
        return d(ctx, encodedString);
    }

}
