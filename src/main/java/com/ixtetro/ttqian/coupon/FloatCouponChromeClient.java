/*
 * Chrome client for the floating coupon detail page's WebView. It stores that detail activity for
 * itself and passes a separate Activity to the FileChooserChromeClient base constructor.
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

/**
 * Chrome client for the coupon detail page; file chooser requests are cancelled and custom views
 * absorbed here, and neither reaches the base class.
 */
class FloatCouponChromeClient extends FileChooserChromeClient {

    final FloatCouponDetailActivity activity;

    FloatCouponChromeClient(FloatCouponDetailActivity activity, Activity chromeClientActivity) {
        super(chromeClientActivity);
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (!TextUtils.isEmpty(title) && !title.toLowerCase().contains("error")){
            title.toLowerCase().contains("网页无法打开");
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Answering the callback with null ends the pending chooser request, and returning true
        // tells the WebView the request was handled here rather than by default handling.
        filePathCallback.onReceiveValue(null);
        return true;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {

    }

    @Override
    public void onHideCustomView() {

    }

}
