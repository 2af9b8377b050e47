/*
 * Receives the server's reply to a WeChat login request and reports it to the page through
 * weixinLoginCallback. A successful reply also updates the shared login state and requests push
 * tokens. Code 0 means success, 21040 is passed through, and 1 covers any other reply and any
 * request error. UmengAuthListener supplies the web view and the UserInfo built from the
 * authorization data.
 */
package com.ixtetro.ttqian.utils.webview;

import android.util.Log;

import com.ixtetro.ttqian.data.bean.UserAccount;
import com.ixtetro.ttqian.data.bean.UserInfo;
import com.ixtetro.ttqian.net.service.TokenRepository;
import com.ixtetro.ttqian.config.VariableManager;
import com.ixtetro.ttqian.net.service.model.ApiResponse;

class WeixinLoginObserver implements io.reactivex.Observer<ApiResponse> {
    final UmengAuthListener umengAuthListener;
    final UserInfo userInfo;

    WeixinLoginObserver(UmengAuthListener umengAuthListener, UserInfo userInfo) {
        this.umengAuthListener = umengAuthListener;
        this.userInfo = userInfo;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        // A failed request is logged and reported to the page with the same code 1 as a rejected
        // reply.
        Log.e("UM Error", "onError: " + e.getMessage());
        this.umengAuthListener.mallInterface.mWebView.loadUrl("javascript:weixinLoginCallback(1)");
    }

    @Override
    public void onNext(ApiResponse apiResponse) {
        // Success needs both errcode 10000 and a non-null account; 10000 with no data falls
        // through to code 1.
        if (apiResponse.getErrcode() == 10000 && apiResponse.getData(UserAccount.class) != null) {
            UserAccount userAccount = apiResponse.getData(UserAccount.class);
            // The WeChat profile is attached to the account before it is stored, so the stored
            // account carries it.
            userAccount.setUserWx(this.userInfo);
            VariableManager.INSTANCE.setLoggedIn(true);
            VariableManager.INSTANCE.setLianbaoUser(userAccount);
            // Push tokens are requested for the new account's id with a false flag.
            TokenRepository.getInstance().fetchPushTokens(userAccount.getId(), false);
            this.umengAuthListener.mallInterface.mWebView.loadUrl("javascript:weixinLoginCallback(0)");
        } else if (apiResponse.getErrcode() == 21040) {
            this.umengAuthListener.mallInterface.mWebView.loadUrl("javascript:weixinLoginCallback(21040)");
        } else {
            this.umengAuthListener.mallInterface.mWebView.loadUrl("javascript:weixinLoginCallback(1)");
        }
    }
}
