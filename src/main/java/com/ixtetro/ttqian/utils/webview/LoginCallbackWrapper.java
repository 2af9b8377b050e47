/*
 * Wraps a caller's Taobao login callback. Failures pass straight through. On success, the session
 * from the AlibcLogin instance is first stored in VariableManager, and only then does the caller's
 * onSuccess run, so the caller can already read the session there. WebNavigator.loginWithTaobao
 * places it around AlibcLogin.showLogin.
 */
package com.ixtetro.ttqian.utils.webview;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.ixtetro.ttqian.config.VariableManager;

final class LoginCallbackWrapper implements AlibcLoginCallback {
    final AlibcLogin alibcLogin;
    final AlibcLoginCallback alibcLoginCallback;

    LoginCallbackWrapper(AlibcLogin alibcLogin, AlibcLoginCallback alibcLoginCallback) {
        this.alibcLogin = alibcLogin;
        this.alibcLoginCallback = alibcLoginCallback;
    }

    @Override
    public void onFailure(int code, String msg) {
        this.alibcLoginCallback.onFailure(code, msg);
    }

    @Override
    public void onSuccess(int loginResult, String openId, String userNick) {
        VariableManager.INSTANCE.setTaobaoSession(this.alibcLogin.getSession());
        this.alibcLoginCallback.onSuccess(loginResult, openId, userNick);
    }
}
