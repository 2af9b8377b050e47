/*
 * Receives the result of the authorization started by SettingActivity.startWeixinLogin. It copies
 * the returned profile fields into a UserInfo and sends them to TokenRepository.login, whose
 * response goes to WeixinLoginObserver. The start, error and cancel callbacks do nothing, so a
 * failed or cancelled authorization leaves the screen unchanged.
 */
package com.ixtetro.ttqian.setting;

import com.ixtetro.ttqian.data.bean.UserInfo;
import com.ixtetro.ttqian.net.service.TokenRepository;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class WeixinAuthListener implements UMAuthListener {

    final SettingActivity settingActivity;

    WeixinAuthListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
        UserInfo wxUser = new UserInfo();
        wxUser.setName(map.get("name"));
        wxUser.setOpenid(map.get("openid"));
        wxUser.setPortrait(map.get("profile_image_url"));
        wxUser.setUnionid(map.get("unionid"));
        wxUser.setOpenid(map.get("openid"));
        // Sex is 0 only when the gender value equals this literal; any other value, including a
        // missing key, gives 1.
        wxUser.setSex("男".equals(map.get("gender")) ? 0 : 1);

        WeixinLoginObserver observer = new WeixinLoginObserver(this, wxUser);

        TokenRepository.getInstance().login(observer, wxUser.getUnionid(), wxUser.getOpenid(), wxUser.getName(), wxUser.getPortrait());
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {

    }
}
