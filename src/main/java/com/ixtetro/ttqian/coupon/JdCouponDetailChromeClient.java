/*
 * Chrome client for JdCouponDetailDialogActivity that cancels every file chooser request and
 * ignores full-screen custom views. For progress and titles it defers to FileChooserChromeClient.
 */
package com.ixtetro.ttqian.coupon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ixtetro.web.FileChooserChromeClient;

class JdCouponDetailChromeClient extends FileChooserChromeClient {
    final JdCouponDetailDialogActivity owner;

    JdCouponDetailChromeClient(JdCouponDetailDialogActivity owner, Activity activity) {
        super(activity);
        this.owner = owner;
    }

    @SuppressLint("CheckResult")
    @Override
    public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Answering null cancels the request, and WebView needs an answer before the page can open
        // a chooser again; returning true tells WebView the request was handled.
        filePathCallback.onReceiveValue(null);
        return true;
    }

    @Override
    public void onHideCustomView() {
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (!TextUtils.isEmpty(title) && !title.toLowerCase().contains("error")) {
            if (!title.toLowerCase().contains("网页无法打开"))
                return;
        }
    }
}
