package com.ixtetro.ttqian.utils.webview;

import android.content.Context;

import com.ixtetro.share.ShareCallback;

class ShareSuccessNotifierTwo implements ShareCallback {
    final MallInterface mallInterface;

    ShareSuccessNotifierTwo(MallInterface mallInterface) {
        this.mallInterface = mallInterface;
    }

    @Override
    public void onShared(Context context) {
        // The same page notification is sent; mWebView has to exist when onShared fires.
        this.mallInterface.mWebView.loadUrl("javascript:weixinShareSuccess()");
    }
}
