/*
 * Handles the outcome of a WeChat authorization through Umeng. On completion it builds a UserInfo
 * from the returned map and sends a login request to TokenRepository. WeixinLoginObserver reports
 * that request's result to the page. Errors and cancels go straight to the page's
 * weixinLoginCallback as codes 2 and 3.
 */
package com.ixtetro.ttqian.utils.webview;

import com.ixtetro.ttqian.data.bean.UserInfo;
import com.ixtetro.ttqian.net.service.TokenRepository;
import com.ixtetro.ttqian.config.VariableManager;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class UmengAuthListener implements UMAuthListener {
    final MallInterface mallInterface;
    final boolean ignoreSession;

    UmengAuthListener(MallInterface mallInterface, boolean ignoreSession) {
        this.mallInterface = mallInterface;
        this.ignoreSession = ignoreSession;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
        UserInfo userInfo = new UserInfo();
        userInfo.setName(map.get("name"));
        userInfo.setOpenid(map.get("openid"));
        userInfo.setPortrait(map.get("profile_image_url"));
        userInfo.setUnionid(map.get("unionid"));
        userInfo.setOpenid(map.get("openid"));
        // "男" (male) maps to 0; any other value, including a missing gender, maps to 1.
        userInfo.setSex("男".equals(map.get("gender")) ? 0 : 1);
        // 0 is used when no user is stored or ignoreSession is true; otherwise the stored user's
        // id is used.
        userInfo.setUser_id((VariableManager.INSTANCE.getUser() == null || this.ignoreSession) ? 0L : VariableManager.INSTANCE.getUser().getId());
        // The observer keeps this UserInfo so it can attach it to the returned account.
        TokenRepository.getInstance().login(new WeixinLoginObserver(this, userInfo), userInfo.getUnionid(), userInfo.getOpenid(), userInfo.getName(), userInfo.getPortrait());
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
        // Code 2 marks an authorization error, unlike code 1 from a failed server login.
        this.mallInterface.mWebView.loadUrl("javascript:weixinLoginCallback(2)");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        this.mallInterface.mWebView.loadUrl("javascript:weixinLoginCallback(3)");
    }
}
