package com.ixtetro.cache;

/**
 * Push tokens sent to the server after login. The app ships no push SDK, so no token is ever
 * received and each getter returns null (null keys are left out of the request).
 */
public class StringCache {

    public static String getPushToken() {
        return null;
    }

    public static String getXmToken() {
        return null;
    }

    public static String getHwToken() {
        return null;
    }
}
