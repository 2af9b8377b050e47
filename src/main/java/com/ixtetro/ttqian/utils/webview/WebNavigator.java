/*
 * Receives the server's reply to a WeChat login request and reports it to the page through
 * weixinLoginCallback. A successful reply also updates the shared login state in VariableManager
 * and requests push tokens. Code 0 means success, 21040 is passed through unchanged, and 1 covers
 * any other reply and any request error. UmengAuthListener supplies the web view and the UserInfo
 * built from the authorization data.
 */
package com.ixtetro.ttqian.utils.webview;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.ixtetro.ttqian.TtApplication;
import com.ixtetro.ttqian.webact.MallBrowserActivity;
import com.ixtetro.ttqian.webact.WebBrowserWithTitleActivity;

import java.util.Locale;

public class WebNavigator {
    /**
     * The wrapper stores the Taobao session before the given callback's onSuccess runs.
     */
    public static void loginWithTaobao(AlibcLoginCallback alibcLoginCallback) {
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.showLogin(new LoginCallbackWrapper(alibcLogin, alibcLoginCallback));
    }

    public static void openMallBrowser(String url) {
        Intent intent = new Intent(TtApplication.getAppContext(), MallBrowserActivity.class);
        intent.putExtra("intent_param_url", url);
        // Starting an activity from the application context, which is not an activity, needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        TtApplication.getAppContext().startActivity(intent);
    }

    public static void openTitleBrowser(String url) {
        Intent intent = new Intent(TtApplication.getAppContext(), WebBrowserWithTitleActivity.class);
        intent.putExtra("intent_param_url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        TtApplication.getAppContext().startActivity(intent);
    }

    // true for non-http links, links without a host or with user info, and for http links whose
    // host is none of the listed mall and payment hosts
    public static boolean isAllowedUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (host == null || uri.getUserInfo() != null
                || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return true;
        }
        // Lower-casing with a fixed Locale.US keeps the comparisons case-insensitive whatever the
        // device locale is.
        host = host.toLowerCase(Locale.US);
        return !host.matches("(.+\\.)?(izazamall|pubctoken)\\.[^.]+")
                && !host.endsWith("portal.example") && !host.endsWith("static.portal.example")
                && !host.equals("www.dhpay.com") && !host.endsWith(".www.dhpay.com")
                && !("https".equalsIgnoreCase(scheme)
                        && (host.equals("wx.tenpay.com") || host.endsWith(".wx.tenpay.com")));
    }
}
