package com.ixtetro.ttqian.utils.webview;

import android.content.Intent;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.ixtetro.ttqian.TtApplication;
import com.ixtetro.ttqian.webact.MallBrowserActivity;
import com.ixtetro.ttqian.webact.WebBrowserWithTitleActivity;

public class WebNavigator {
    public static void loginWithTaobao(AlibcLoginCallback alibcLoginCallback) {
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        // The callback is wrapped so the session is stored before the given callback learns of
        // success.
        alibcLogin.showLogin(new LoginCallbackWrapper(alibcLogin, alibcLoginCallback));
    }

    public static void openMallBrowser(String url) {
        Intent intent = new Intent(TtApplication.getAppContext(), MallBrowserActivity.class);
        intent.putExtra("intent_param_url", url);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which startActivity needs when called from
        // the application context.
        intent.setFlags(268435456);
        TtApplication.getAppContext().startActivity(intent);
    }

    public static void openTitleBrowser(String url) {
        Intent intent = new Intent(TtApplication.getAppContext(), WebBrowserWithTitleActivity.class);
        intent.putExtra("intent_param_url", url);
        intent.setFlags(268435456);
        TtApplication.getAppContext().startActivity(intent);
    }

    // true for non-http links and for http links that match none of the listed mall and payment hosts
    public static boolean isAllowedUrl(String url) {
        return !url.startsWith("http") || !url.contains("izazamall") && !url.contains("pubctoken")
                && !url.contains("portal.example") && !url.contains("static.portal.example")
                && !url.contains("www.dhpay.com") && !url.contains("https://wx.tenpay.com");
    }
}
