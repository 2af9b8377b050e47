package com.ixtetro.ttqian.utils.webview;

import android.content.Context;

import com.ixtetro.share.ShareCallback;

class ShareSuccessNotifierThree implements ShareCallback {
    final MallInterface mallInterface;

    ShareSuccessNotifierThree(MallInterface mallInterface) {
        this.mallInterface = mallInterface;
    }

    @Override
    public void onShared(Context context) {
        // The page gets weixinShareSuccess directly, with no null check on mWebView.
        this.mallInterface.mWebView.loadUrl("javascript:weixinShareSuccess()");
    }
}
