/*
 * Handles the response to the login request from WelcomeActivity.uploadWxLogin. Only an errcode of
 * 10000 with non-null UserAccount data is acted on. In that case the account receives the stored
 * user's getUwx() data, is passed to VariableManager, and push tokens are fetched for its id. Any
 * other response, errors and completion are ignored, so stored state is not changed by them.
 */
package com.ixtetro.ttqian.welcome;

import com.ixtetro.ttqian.config.VariableManager;
import com.ixtetro.ttqian.data.bean.User;
import com.ixtetro.ttqian.data.bean.UserAccount;
import com.ixtetro.ttqian.net.service.TokenRepository;
import com.ixtetro.ttqian.net.service.model.ApiResponse;

import io.reactivex.Observer;

class WxLoginCallback implements Observer<ApiResponse> {

    final WelcomeActivity activity;
    final User userInfo;

    WxLoginCallback(WelcomeActivity activity, User userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

    }

    @Override
    public void onNext(ApiResponse response) {
        if (response.getErrcode() == 10000 && response.getData(UserAccount.class) != null) {
            UserAccount account = response.getData(UserAccount.class);
            account.setUserWx(userInfo.getUwx());
            VariableManager.INSTANCE.setLoggedIn(true);
            VariableManager.INSTANCE.setLianbaoUser(account);
            VariableManager.INSTANCE.logout();

            TokenRepository.getInstance().fetchPushTokens(account.getId(), false);
        }

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
