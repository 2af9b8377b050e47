/*
 * Chrome client for CouponSearchDialogActivity that tracks load progress in mProgress and the
 * progress bar, and calls loadPendingSearch when progress reaches 100. Titles are only checked for
 * load errors and are not displayed.
 */
package com.ixtetro.ttqian.coupon;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.ixtetro.web.FileChooserChromeClient;

class CouponSearchDialogChromeClient extends FileChooserChromeClient {

    final CouponSearchDialogActivity activity;

    CouponSearchDialogChromeClient(CouponSearchDialogActivity activity, Activity chromeClientActivity) {
        super(chromeClientActivity);
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        activity.mProgress = newProgress;
        if (newProgress == 100) {
            activity.mMyProgressBar.setVisibility(View.GONE);
            activity.loadPendingSearch();
        } else {
            if (View.GONE == activity.mMyProgressBar.getVisibility()) {
                activity.mMyProgressBar.setVisibility(View.VISIBLE);
            }
            activity.mMyProgressBar.setProgress(newProgress);
        }

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Matching "error" is case-insensitive (for example "Error 404" matches); the Chinese
        // phrase is matched exactly as written.
        if (!TextUtils.isEmpty(title)&& (title.toLowerCase().contains("error") || title.toLowerCase().contains("网页无法打开"))){
            // firstLoadDone is set only here, so it marks that the single automatic reload has
            // been used, and a second error title shows the error view.
            if (activity.firstLoadDone){
                activity.showLoadError();
            }else{
                activity.mWebView.loadUrl(activity.url);
                activity.firstLoadDone = true;
            }
        }
    }
}
