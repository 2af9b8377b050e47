/*
 * Share callback that reports success to the page by calling its global weixinShareSuccess()
 * function in mWebView; the page must define that function.
 */
package com.ixtetro.ttqian.utils.webview;

import android.content.Context;

import com.ixtetro.share.ShareCallback;

class WeixinShareSuccessNotifier implements ShareCallback {
    final MallInterface mallInterface;

    WeixinShareSuccessNotifier(MallInterface mallInterface) {
        this.mallInterface = mallInterface;
    }

    @Override
    public void onShared(Context context) {
        this.mallInterface.mWebView.loadUrl("javascript:weixinShareSuccess()");
    }
}
