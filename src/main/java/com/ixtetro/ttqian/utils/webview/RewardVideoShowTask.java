/*
 * Runnable that shows the reward video stored in mttRewardVideoAd over the activity;
 * RewardVideoLoadListener must have stored the ad first.
 */
package com.ixtetro.ttqian.utils.webview;

class RewardVideoShowTask implements Runnable {
    final MallInterface mallInterface;

    RewardVideoShowTask(MallInterface mallInterface) {
        this.mallInterface = mallInterface;
    }

    @Override
    public void run() {
        mallInterface.mttRewardVideoAd.showRewardVideoAd(mallInterface.mActivity);
    }
}
