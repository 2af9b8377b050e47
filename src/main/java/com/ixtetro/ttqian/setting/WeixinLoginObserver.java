/*
 * Handles the server's reply to the login request made in WeixinAuthListener. When a response
 * succeeds and carries account data, it attaches the authorized profile to the account, marks the
 * app logged in and stores the account. It then requests push tokens for the account's id and
 * refreshes the settings screen. Any other response, or a stream error, shows the same toast. The
 * activity is reached through the auth listener's field.
 */
package com.ixtetro.ttqian.setting;

import com.ixtetro.ttqian.config.VariableManager;
import com.ixtetro.ttqian.data.bean.UserAccount;
import com.ixtetro.ttqian.data.bean.UserInfo;
import com.ixtetro.ttqian.net.service.TokenRepository;
import com.ixtetro.ttqian.net.service.model.ApiResponse;
import com.ixtetro.util2.ToastUtils;

import io.reactivex.Observer;

class WeixinLoginObserver implements Observer<ApiResponse> {

    final WeixinAuthListener authListener;
    final UserInfo wxUser;

    WeixinLoginObserver(WeixinAuthListener authListener, UserInfo wxUser) {
        this.authListener = authListener;
        this.wxUser = wxUser;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

    }

    @Override
    public void onNext(ApiResponse response) {
        // errcode 10000 marks a successful login
        if (response.getErrcode() == 10000 && response.getData(UserAccount.class) != null) {
            UserAccount lianbaoUser = response.getData(UserAccount.class);
            // wxUser is the profile captured at authorization, so the stored account keeps it
            // alongside the data from the response.
            lianbaoUser.setUserWx(wxUser);
            VariableManager.INSTANCE.setLoggedIn(true);
            VariableManager.INSTANCE.setLianbaoUser(lianbaoUser);
            TokenRepository.getInstance().fetchPushTokens(lianbaoUser.getId(), false);
            authListener.settingActivity.refreshUserInfo();
        } else {
            ToastUtils.showToast(authListener.settingActivity, "登录失败");
        }
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.showToast(authListener.settingActivity, "登录失败");
    }

    @Override
    public void onComplete() {

    }
}
