/*
 * Receives load results for a reward video and hands them to MallInterface. A loaded ad is stored
 * in mttRewardVideoAd and given playback and download listeners, each built with this object so it
 * can reach MallInterface. Once the video is cached, the loading indicator is hidden and
 * startAwardAdShow is called. A load error hides the indicator and toasts the message from the ad
 * SDK.
 */
package com.ixtetro.ttqian.utils.webview;

import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {
    final MallInterface mallInterface;

    RewardVideoLoadListener(MallInterface mallInterface) {
        this.mallInterface = mallInterface;
    }

    @Override
    public void onError(int code, String message) {
        mallInterface.hideLoadingProgress();
        Toast.makeText(mallInterface.mActivity, message, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onRewardVideoCached() {
        mallInterface.hideLoadingProgress();
        mallInterface.startAwardAdShow();

    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

        // When the activity is gone, the ad is not stored and no listeners are attached.
        if (mallInterface.mActivity == null)
            return;

        mallInterface.mttRewardVideoAd = ad;
        mallInterface.mttRewardVideoAd.setRewardAdInteractionListener(new RewardAdListener(this));
        mallInterface.mttRewardVideoAd.setDownloadListener(new RewardAdDownloadListener(this));
    }
}
