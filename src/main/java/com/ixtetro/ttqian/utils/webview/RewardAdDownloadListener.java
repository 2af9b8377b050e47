package com.ixtetro.ttqian.utils.webview;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/**
 * Download listener of the reward video ad; the app does not follow ad downloads.
 */
class RewardAdDownloadListener implements TTAppDownloadListener {
    final RewardVideoLoadListener loadListener;

    RewardAdDownloadListener(RewardVideoLoadListener loadListener) {
        this.loadListener = loadListener;
    }
}
