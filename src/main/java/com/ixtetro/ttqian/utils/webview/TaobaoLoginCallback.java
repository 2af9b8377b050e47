/*
 * Reports a Taobao login result to the page. Failure calls taobaoLoginFailed and success calls
 * taobaoLoginSuccess in the web view. The code, message, open id and nickname are not sent to the
 * page.
 */
package com.ixtetro.ttqian.utils.webview;

import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;

class TaobaoLoginCallback implements AlibcLoginCallback {
    final MallInterface mallInterface;

    TaobaoLoginCallback(MallInterface mallInterface) {
        this.mallInterface = mallInterface;
    }

    @Override
    public void onFailure(int code, String msg) {
        this.mallInterface.mWebView.loadUrl("javascript:taobaoLoginFailed()");
    }

    @Override
    public void onSuccess(int loginResult, String openId, String userNick) {
        this.mallInterface.mWebView.loadUrl("javascript:taobaoLoginSuccess()");
    }
}
