/*
 * Chrome client that mirrors the loading of BottomDialogWithTitleActivity's web view into the
 * activity: progress goes to mProgress and the progress bar, and each received title goes to
 * mTxtviewTitle. An error-looking title gets one automatic reload of activity.url, and the
 * activity's retried flag, which this class also sets, makes the next such title show the error
 * view instead.
 */
package com.ixtetro.ttqian.coupon;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.ixtetro.web.FileChooserChromeClient;

class BottomDialogChromeClient extends FileChooserChromeClient {
    final BottomDialogWithTitleActivity activity;

    BottomDialogChromeClient(BottomDialogWithTitleActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        activity.mProgress = newProgress;

        if (newProgress == 100) {
            activity.mMyProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
            // Called only when progress reaches 100, after the bar has been hidden.
            activity.syncProductTitle();
        } else {
            // The bar is shown again when a new load starts after it was hidden at 100.
            if (View.GONE == activity.mMyProgressBar.getVisibility()) {
                activity.mMyProgressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
            }
            activity.mMyProgressBar.setProgress(newProgress);//设置进度值
        }
    }

    //    这个可以获取网络打开错误
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (!TextUtils.isEmpty(title)) {
            String lowerTitle = title.toLowerCase();
            if (lowerTitle.contains("error") || lowerTitle.contains("网页无法打开")) {
                if (activity.retried)
                    activity.showLoadError();
                else {
                    activity.mWebView.loadUrl(activity.url);
                    activity.retried = true;
                }
            }
        }

        // Runs for every title, error ones included, so the header shows whatever the page
        // reported.
        activity.mTxtviewTitle.setText(title);
    }


}
