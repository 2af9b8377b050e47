/*
 * Reacts to playback events of a loaded reward video. Closing, completing or a video error clears
 * the shared showingRewardAd flag on MallInterface. A verified reward posts
 * VideoCompleteScriptTask to the UI thread so the page's onVideoComplete(1) runs, and then clears
 * the flag. The show, bar-click and skip callbacks do nothing.
 */
package com.ixtetro.ttqian.utils.webview;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

class RewardAdListener implements TTRewardVideoAd.RewardAdInteractionListener {
    final RewardVideoLoadListener loadListener;

    RewardAdListener(RewardVideoLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdVideoBarClick() {

    }

    @Override
    public void onAdClose() {
        loadListener.mallInterface.showingRewardAd = false;
    }

    @Override
    public void onVideoComplete() {
        loadListener.mallInterface.showingRewardAd = false;
    }

    @Override
    public void onVideoError() {
        loadListener.mallInterface.showingRewardAd = false;
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

        // With no activity the method returns early, so showingRewardAd keeps its current value.
        if (loadListener.mallInterface.mActivity == null)
            return;

        loadListener.mallInterface.mActivity.runOnUiThread(new VideoCompleteScriptTask(this));
        loadListener.mallInterface.showingRewardAd = false;
    }

    @Override
    public void onSkippedVideo() {

    }
}
