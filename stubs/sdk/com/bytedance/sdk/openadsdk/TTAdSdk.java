/* Stand-in for the Bytedance ad SDK's entry point (TTAdSdk). */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Initialises the ad SDK; ads load only after {@link #init}. */
public final class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager();
    private static volatile TTAdConfig config;

    private TTAdSdk() {
    }

    /** Initialises the SDK with {@code adConfig}. */
    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }

    /** Whether {@link #init} has been called. */
    static boolean isInitialized() {
        return config != null;
    }
}
