/* Stand-in for the Bytedance ad SDK's reward video ad. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** A loaded reward video. Showing it plays it through and grants the slot's reward. */
public class TTRewardVideoAd {
    /** Told what happens while the video is shown. */
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    private final AdSlot adSlot;
    private RewardAdInteractionListener interactionListener;

    TTRewardVideoAd(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    /** The stand-in ad offers no download, so the listener is never called. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /** Shows the video: show, complete, reward verified, close, on the calling thread. */
    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener listener = interactionListener;
        if (listener == null) {
            return;
        }
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onRewardVerify(true, adSlot.getRewardAmount(), adSlot.getRewardName());
        listener.onAdClose();
    }
}
