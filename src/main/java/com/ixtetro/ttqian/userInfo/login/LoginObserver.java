/*
 * Handles the response to the login request started by LoginAuthListener and reaches the login
 * activity through that listener. A response is taken only when errcode is 10000 and it carries a
 * UserAccount. In that case the Weixin profile is attached, the account is published through
 * VariableManager, push tokens are fetched for its id, and the screen closes; otherwise the
 * failure toast shows.
 */
package com.ixtetro.ttqian.userInfo.login;

import android.content.Intent;

import com.ixtetro.ttqian.data.bean.UserInfo;
import com.ixtetro.ttqian.main.MainActivity;
import com.ixtetro.ttqian.net.service.TokenRepository;
import com.ixtetro.ttqian.net.service.model.ApiResponse;
import com.ixtetro.util2.ToastUtils;
import com.ixtetro.ttqian.config.VariableManager;
import com.ixtetro.ttqian.data.bean.UserAccount;

class LoginObserver implements io.reactivex.Observer<ApiResponse> {
    final LoginAuthListener authListener;
    final UserInfo          wxUser;

    LoginObserver(LoginAuthListener authListener, UserInfo wxUser) {
        this.authListener = authListener;
        this.wxUser = wxUser;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

    }

    @Override
    public void onNext(ApiResponse apiResponse) {
        if (apiResponse.getErrcode() == 10000 && apiResponse.getData(UserAccount.class) != null) {
            authListener.activity.loginUser = apiResponse.getData(UserAccount.class);
            authListener.activity.loginUser.setUserWx(wxUser);
            VariableManager.INSTANCE.setLoggedIn(true);
            VariableManager.INSTANCE.setLianbaoUser(authListener.activity.loginUser);
            TokenRepository.getInstance().fetchPushTokens(authListener.activity.loginUser.getId(), false);
            // If the login screen is the root of its task there is nothing beneath it, so
            // MainActivity starts before finishing; otherwise finishing returns to the activity
            // below.
            if (authListener.activity.isTaskRoot()) {
                authListener.activity.startActivity(new Intent(authListener.activity, MainActivity.class));
            }
            authListener.activity.finish();
        } else {
            ToastUtils.showToast(authListener.activity, "登录失败");
        }
    }

    /**
     * Request errors show the failure toast and leave the login screen open.
     */
    @Override
    public void onError(Throwable e) {
        ToastUtils.showToast(authListener.activity, "登录失败");
    }

    @Override
    public void onComplete() {

    }
}
