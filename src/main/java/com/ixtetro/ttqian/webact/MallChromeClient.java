/*
 * Chrome client for the mall browser activity, which works on that activity's package-private
 * fields. It drives the progress bar, sets splashShown once a load reaches 100, and opens the
 * error screen when the page title signals a failure. Unlike the titled browser's client, it never
 * shows the title. It swaps the web view for a full-screen custom view and back, keeping at most
 * one such view in customView and customViewCallback. File choosing is inherited from
 * FileChooserChromeClient.
 */
package com.ixtetro.ttqian.webact;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.shanjing.lianbao.R;
import com.ixtetro.web.FileChooserChromeClient;

class MallChromeClient extends FileChooserChromeClient {
    final MallBrowserActivity mallActivity;

    MallChromeClient(MallBrowserActivity mallActivity, Activity activity) {
        super(activity);
        this.mallActivity = mallActivity;
    }

    @Override
    public void onHideCustomView() {
        // A hide without a matching show does nothing. Otherwise the view is removed and the web
        // view shown again before the stored callback is notified.
        if (mallActivity.customView == null) {
            return;
        } else {
            mallActivity.mMainContainer.removeView(mallActivity.customView);
            mallActivity.customView = null;
            mallActivity.mWebView.setVisibility(View.VISIBLE);
            mallActivity.customViewCallback.onCustomViewHidden();
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // A finished load sets splashShown to true and hides the bar. Any lower value, such as 30,
        // makes a hidden bar visible again before setting it to 30.
        if (newProgress == 100) {
            mallActivity.splashShown = true;

            mallActivity.mMyProgressBar.setVisibility(View.GONE);

        } else {
            if (View.GONE == mallActivity.mMyProgressBar.getVisibility()) {
                mallActivity.mMyProgressBar.setVisibility(View.VISIBLE);
            }
            mallActivity.mMyProgressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Only a non-empty title is checked. It counts as a failure if it contains "error" in any
        // case, or the Chinese marker phrase. Every other title is dropped.
        if (!TextUtils.isEmpty(title)) {
            if (title.toLowerCase().contains("error") || title.toLowerCase().contains("网页无法打开")) {
                mallActivity.showLoadError();
            }
        }
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        //region显示视频
        if (mallActivity.customView != null) {
            // Only one custom view at a time: a second request is answered by hiding it at once
            // through its own callback.
            callback.onCustomViewHidden();
            return;
        }
        // The web view is made invisible but keeps its layout space while the custom view is added
        // to the container.
        mallActivity.mWebView.setVisibility(View.INVISIBLE);
        mallActivity.mMainContainer.addView(view);
        mallActivity.customView = view;
        mallActivity.customView.setBackgroundColor(mallActivity.getResources().getColor(R.color.white));
        mallActivity.customViewCallback = callback;
    }
    //endregion
}
