/*
 * Receives the Umeng authorization result for the Weixin login. On completion it turns the
 * returned profile map into a UserInfo and starts the server login through TokenRepository with a
 * LoginObserver. The start, error and cancel callbacks do nothing, so the login screen stays as it
 * was in those cases.
 */
package com.ixtetro.ttqian.userInfo.login;

import com.ixtetro.ttqian.data.bean.UserInfo;
import com.ixtetro.ttqian.net.service.TokenRepository;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class LoginAuthListener implements UMAuthListener {
    final IxtetroLoginActivity activity;
    LoginAuthListener(IxtetroLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {

        // A key missing from the map passes null to its setter, and the login request then gets
        // that value unchanged.
        UserInfo wxUser = new UserInfo();
        wxUser.setName(map.get("name"));
        wxUser.setOpenid(map.get("openid"));
        wxUser.setPortrait(map.get("profile_image_url"));
        wxUser.setUnionid(map.get("unionid"));
        wxUser.setOpenid(map.get("openid"));
        // 0 for male, 1 otherwise
        wxUser.setSex("男".equals(map.get("gender")) ? 0 : 1);

        LoginObserver loginObserver = new LoginObserver(this, wxUser);
        TokenRepository.getInstance().login(loginObserver, wxUser.getUnionid(), wxUser.getOpenid(), wxUser.getName(), wxUser.getPortrait());

    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {

    }
}
