/*
 * Initializes the ad SDK at most once while the class stays loaded: initialize delegates to
 * initSdk, which builds a TTAdConfig and calls TTAdSdk.init only while the static sdkInitialized
 * flag is false.
 */
package com.ixtetro.ttqian.init;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class AdSdkInitializer {

    private static boolean sdkInitialized = false;

    public static void initialize(Context context, boolean debug) {
        initSdk(context, debug);
    }

    /**
     * Only debug comes from the caller; every other setting is fixed here.
     */
    private static TTAdConfig buildConfig(Context context, boolean debug) {
        return new TTAdConfig.Builder()
                .appId("YOUR_APP_ID")
                .useTextureView(true) //使用TextureView控件播放视频
                .appName("弹弹钱")
                .titleBarTheme(1)
                .allowShowNotify(false) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(debug)
                .directDownloadNetworkType(4, 3, 5)
                .supportMultiProcess(false)//是否支持多进程，true支持
                .build();
    }

    private static void initSdk(Context context, boolean debug) {
        if (!sdkInitialized) {
            TTAdSdk.init(context, buildConfig(context, debug));
            // The flag is set only after init returns, so if init throws, a later call tries
            // again.
            sdkInitialized = true;
        }
    }
}
