/* Stand-in for the Bytedance ad SDK's ad loader (TTAdNative). */
package com.bytedance.sdk.openadsdk;

/** Loads ads; results are delivered on the calling thread. */
public class TTAdNative {
    /** Error code when the SDK has not been initialised. */
    public static final int ERROR_NOT_INITIALIZED = -1;

    /** Told the outcome of a reward-video load. */
    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    TTAdNative() {
    }

    /** Loads a reward video for {@code adSlot}: loaded then cached, or an error before init. */
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        if (!TTAdSdk.isInitialized()) {
            listener.onError(ERROR_NOT_INITIALIZED, "广告未初始化");
            return;
        }
        listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot));
        listener.onRewardVideoCached();
    }
}
