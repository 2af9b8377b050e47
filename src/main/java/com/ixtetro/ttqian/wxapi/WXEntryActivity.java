package com.ixtetro.ttqian.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信登录成功之后用于获取返回数据的类
 */
public class WXEntryActivity extends WXCallbackActivity {
}
