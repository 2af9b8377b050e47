/*
 * Chrome client for CouponSearchActivity. It copies load progress into the activity's progress bar
 * and, when loading completes, runs any search that is waiting. When a page title signals an
 * error, the first error reloads the activity's url once; a later error shows the activity's error
 * layout. The firstLoadDone flag on the activity records which of the two cases applies.
 */
package com.ixtetro.ttqian.coupon;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.ixtetro.web.FileChooserChromeClient;

class CouponSearchChromeClient extends FileChooserChromeClient {
    final CouponSearchActivity activity;

    CouponSearchChromeClient(CouponSearchActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The activity keeps the latest value so its own code can tell whether the page has
        // finished.
        activity.mProgress = newProgress;

        // At 100 the page is done, so the bar hides and the queued search can run against the
        // loaded page.
        if (newProgress == 100) {
            activity.mMyProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
            activity.loadPendingSearch();
        } else {
            // The bar is shown again only when it was hidden, for example when a new page starts
            // after an earlier one reached 100.
            if (View.GONE == activity.mMyProgressBar.getVisibility()) {
                activity.mMyProgressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
            }
            activity.mMyProgressBar.setProgress(newProgress);//设置进度值
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (!TextUtils.isEmpty(title)) {
            // Lowercased so titles such as "Error" or "ERROR" also match the check below.
            title = title.toLowerCase();
            // The first error title triggers one plain reload of activity.url; if a later title is
            // also an error, the error layout is shown instead of retrying again.
            if (title.contains("error") || title.contains("网页无法打开")) {
                if (activity.firstLoadDone)
                    activity.showLoadError();
                else {
                    activity.mWebView.loadUrl(activity.url);
                    activity.firstLoadDone = true;
                }
            }
        }


    }


}
