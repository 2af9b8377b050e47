package com.ixtetro.ttqian.utils.webview;

import android.content.Context;

import com.ixtetro.share.ShareCallback;

class ShareSuccessNotifierOne implements ShareCallback {
    final MallInterface mallInterface;

    ShareSuccessNotifierOne(MallInterface mallInterface) {
        this.mallInterface = mallInterface;
    }

    @Override
    public void onShared(Context context) {
        // mWebView must be non-null when the share completes, because it is not checked here.
        this.mallInterface.mWebView.loadUrl("javascript:weixinShareSuccess()");
    }
}
