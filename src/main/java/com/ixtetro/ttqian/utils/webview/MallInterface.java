/*
 * Bridges a WebView's page scripts to the app: each @JavascriptInterface method is called from the
 * page, reads or writes the shared VariableManager.INSTANCE state, starts app screens through
 * intents, opens shopping pages through the trade SDKs, or shares through ShareManager. Work that
 * the host screen owns goes out through MallViewCallback. Since WebView calls bridge methods on a
 * background thread, UI work is passed to mActivity.runOnUiThread or mWebView.post as small
 * runnables that receive this instance. The activity, callback and WebView are bound in the
 * constructor, and onDestroy clears the first two, which is why so many methods first return on a
 * null mActivity. Values go back to the page as ints, booleans or strings, and structured data is
 * serialized to JSON with fastjson.
 */
package com.ixtetro.ttqian.utils.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.fastjson.JSON;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KelperTask;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.shanjing.lianbao.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ixtetro.util2.AppInfoHelper;
import com.ixtetro.util2.AppUtils;
import com.ixtetro.util2.ClipboardMonitor;
import com.ixtetro.util2.EmulatorDetector;
import com.ixtetro.util2.ProductUtils;
import com.ixtetro.util2.ToastUtils;
import com.ixtetro.irdnasdk.IrDnaSdkHelper;
import com.ixtetro.share.ShareInfo;
import com.ixtetro.share.ShareManager;
import com.ixtetro.ttqian.TtApplication;
import com.ixtetro.ttqian.config.VariableManager;
import com.ixtetro.ttqian.coupon.CouponSearchActivity;
import com.ixtetro.ttqian.coupon.CouponSearchDialogActivity;
import com.ixtetro.ttqian.coupon.FloatCouponDetailActivity;
import com.ixtetro.ttqian.coupon.FloatCouponService;
import com.ixtetro.ttqian.coupon.JingDongMainActivity;
import com.ixtetro.ttqian.data.bean.Address;
import com.ixtetro.ttqian.data.bean.Advertisement;
import com.ixtetro.ttqian.data.bean.AuthInfoBean;
import com.ixtetro.ttqian.data.bean.IdfaList;
import com.ixtetro.ttqian.data.bean.Language;
import com.ixtetro.ttqian.data.bean.PktStatus;
import com.ixtetro.ttqian.data.bean.TaokeGoods;
import com.ixtetro.ttqian.data.bean.UserAccount;
import com.ixtetro.ttqian.data.bean.UserAccountText;
import com.ixtetro.ttqian.data.bean.UserInfo;
import com.ixtetro.ttqian.main.MainActivity;
import com.ixtetro.ttqian.setting.SettingActivity;
import com.ixtetro.ttqian.userInfo.login.IxtetroLoginActivity;
import com.ixtetro.ttqian.webact.MallBrowserActivity;
import com.ixtetro.ttqian.webact.WebBrowserWithTitleActivity;
import com.ixtetro.util.AppSettingsUtils;
import com.ixtetro.util.ShortcutHelper;
import com.ixtetro.view.widget.LoadingDialog;
import com.ixtetro.view.widget.CustomDialog.AlertDialogBuilder;
import com.ixtetro.webact.WebBrowserWithTitleForAdWebActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance serves one host screen. Its fields hold the SDK parameters, the cached page data
 * and the UI handles that the bridge methods below share.
 */
public class MallInterface {

    /**
     * Implemented by the host screen for work that needs its own views. verifyUser,
     * saveMentorQrCodeImage and saveImageToLocal call it directly. tabChange checks it for null
     * first, and syncTaobaoOrders reaches it through a UI-thread runnable.
     */
    public interface MallViewCallback {
        void tabChange(int index);
        void verifyUser();
        void syncTaobaoOrders();
        void saveImage(String url);
        void saveMentorQrCodeImage(String image, int type);
    }

    /**
     * Timestamp and payload read by getMallData. The cached string is served only while less than
     * 20 seconds have passed since this timestamp.
     */
    long mLastTimeGetMallData = 0;
    String mMallData = null;
    MallViewCallback mBaseView;

    /**
     * Passed only by gotoTaotaoWithProductUrl. The untracked variant passes null in its place, so
     * entries placed here affect the tracked calls alone.
     */
    Map<String, String> trackParams = new HashMap<>();
    /**
     * Built once in the constructor and reused by every trade SDK call, so a change to either
     * object affects all later product openings.
     */
    private AlibcShowParams mAlibcShowParams;
    private AlibcTaokeParams mAlibcTaokeParams;

    long orderId;

    Activity mActivity;
    String mTopic;
    WebView mWebView;
    /**
     * Holds the task handle returned by the most recent gotoJDWithProductUrl call; each call
     * overwrites it. The attach parameter and the status listener are created once and reused for
     * every call.
     */
    KelperTask mKelperTask;
    KeplerAttachParameter mKeplerAttachParameter = new KeplerAttachParameter();
    OpenAppAction mOpenAppAction = new OpenAppStatusListener(this);

    /**
     * RxPermissions is built from a FragmentActivity, which is why the constructor takes that type
     * rather than a plain Activity.
     */
    RxPermissions rxPermissions;

    private Address mAddress;

    public static int REQUESTCODE_QRCODE_SCAN = 10001;

    /**
     * The order of steps matters only inside the trade parameters. The show params get the Native
     * open type and a back URL, and the taoke params have their fields assigned after
     * construction.
     */
    public MallInterface(FragmentActivity activity, MallViewCallback baseView, WebView webView) {
        mActivity = activity;
        mWebView = webView;
        mBaseView = baseView;
        rxPermissions = new RxPermissions(activity);

        mAlibcShowParams = new AlibcShowParams(OpenType.Native);
        mAlibcShowParams.setBackUrl("alisdk://");

        // The three-string constructor is followed by direct assignment to pid and adzoneid.
        // extraParams gets a fresh map before the put so that the put has a map to write into.
        mAlibcTaokeParams = new AlibcTaokeParams("", "", "");
        mAlibcTaokeParams.pid = "YOUR_TAOKE_PID";
        mAlibcTaokeParams.adzoneid = "YOUR_ADZONE_ID";

        mAlibcTaokeParams.extraParams = new HashMap<>();
        mAlibcTaokeParams.extraParams.put("taokeAppkey", "YOUR_TAOKE_APPKEY");
    }

    /**
     * Bridge calls arrive off the UI thread, so the back press is handed to BackPressRunnable on
     * the UI thread. The null check covers calls that arrive after onDestroy.
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void goBack() {
        if (mActivity == null)  return;
        mActivity.runOnUiThread(new BackPressRunnable(this));
    }

    @JavascriptInterface
    public void finish() {
        mActivity.finish();
    }

    public void getMallDataByNative() {
    }

    /**
     * Serves the cache only when all three hold: fewer than 20,000 ms have elapsed, the string is
     * non-null and it is non-empty. Otherwise the page gets "". For example, with the timestamp
     * still 0, the elapsed time equals the current epoch millis, far above 20,000, so the result
     * is "".
     */
    @JavascriptInterface
    public String getMallData() {
        if (System.currentTimeMillis() - mLastTimeGetMallData <= 20 * 1000L && mMallData != null && mMallData.length() > 0)
            return mMallData;
        else
            return "";
    }

    /**
     * After onDestroy mBaseView is null, so tab changes requested by the page are silently
     * dropped.
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void tabChange(int index) {
        if (mBaseView != null)
            mBaseView.tabChange(index);
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void selectProductAndBuy() {
        if (mActivity == null)
            return;
        if (VariableManager.INSTANCE.isLoggedIn() && VariableManager.INSTANCE.getUser() != null
                && VariableManager.INSTANCE.getUser().getToken() == null) {
            return;
        }
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void getTaobaoNewUserSecret() {
        VariableManager.INSTANCE.getTaobaoNewUserKouLing();
    }

    /**
     * TaobaoLoginCallback is bound to this instance, so the login result can be handled by the
     * bridge that started it.
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void taobaoLogin() {
        WebNavigator.loginWithTaobao(new TaobaoLoginCallback(this));
    }

    /**
     * A new ShareManager is created per call. The flag is not read here; it travels inside
     * UmengAuthListener together with this instance.
     */
    @JavascriptInterface
    public void weixinLogin(boolean flag) {
        if (mActivity == null)
            return;

        ShareManager shareManager = new ShareManager(mActivity);
        shareManager.loginWeixin(mActivity, new UmengAuthListener(this, flag));
    }

    @JavascriptInterface
    public void verifyUser() {
        mBaseView.verifyUser();
    }

    /**
     * Returns 1 only when a user exists and the stored verification value equals that user's phone
     * string. In every other case, including when no user is signed in, it returns 0.
     */
    @JavascriptInterface
    public int getVerifyUserStatus() {
        if (VariableManager.INSTANCE.getUser() == null)
            return 0;

        boolean result = VariableManager.INSTANCE.getUserVerify().equals(VariableManager.INSTANCE.getUser().getPhone());
        return result ? 1 : 0;
    }

    /**
     * Key/value pairs pass straight through to VariableManager, with no validation here.
     * getTaskInfo reads back whatever was last set for the same key.
     */
    @JavascriptInterface
    public void setTaskInfo(String key, String value) {
        VariableManager.INSTANCE.setTaskInfo(key, value);
    }

    @JavascriptInterface
    public String getTaskInfo(String key) {
        return VariableManager.INSTANCE.getTaskInfo(key);
    }

    /**
     * The URL travels under "intent_param_url", the same extra key that every browser-style screen
     * opened by this bridge receives.
     */
    @JavascriptInterface
    public void openJDHomePage(String url) {
        Intent intent = new Intent(mActivity, JingDongMainActivity.class);
        intent.putExtra("intent_param_url", url);
        mActivity.startActivity(intent);
    }

    /**
     * The flags are distinct powers of two, so the sum built in getShoppingAppType is a bit mask
     * whose bits can be tested independently.
     */
    private static final int TYPE_TAOBAO_INSTALLED = 1;
    private static final int TYPE_TIANMAO_INSTALLED = 2;
    private static final int TYPE_JD_INSTALLED = 4;

    /**
     * Adds the flag of each installed app. For example, with only the first and third packages
     * present the result is 1 + 4 = 5, and with none present it is 0.
     */
    @JavascriptInterface
    public int getShoppingAppType() {
        int type = 0;

        if (AppUtils.isAppInstalled(mActivity, "com.taobao.taobao")) {
            type += TYPE_TAOBAO_INSTALLED;
        }

        if (AppUtils.isAppInstalled(mActivity, "com.tmall.wireless")) {
            type += TYPE_TIANMAO_INSTALLED;
        }

        if (AppUtils.isAppInstalled(mActivity, "com.jingdong.app.mall")) {
            type += TYPE_JD_INSTALLED;
        }

        return type;
    }

    /**
     * Expects a single flag value, not a mask. A combined value such as 5 matches no case and
     * falls through to default, which does nothing.
     */
    @JavascriptInterface
    public void goShoppingApp(int type, String url) {
        switch (type) {
            case TYPE_TAOBAO_INSTALLED:
                AppUtils.openTaobaoUrl(mActivity, url);
                break;
            case TYPE_TIANMAO_INSTALLED:
                AppUtils.openTmallUrl(mActivity, url);
                break;
            case TYPE_JD_INSTALLED:
                AppUtils.openJdProduct(mActivity, url);
                break;
            default:
                break;
        }
    }

    /**
     * The exception is swallowed so that a device with no handler for this URI scheme, where
     * startActivity throws, does not break the bridge call.
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void contactService() {
        try {
           String url = "mqqwpa://im/chat?chat_type=wpa&uin=123456&version=1";
           mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
        }
    }

    /**
     * Writes through the ClipboardMonitor singleton, the same one getFromClipBoard reads. The
     * return value is true on every path.
     */
    @JavascriptInterface
    public boolean copyToClipBoard(String text) {
        ClipboardMonitor.getInstance().setClipText(text);
        return true;
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public String getFromClipBoard() {
        return ClipboardMonitor.getInstance().getClipText();
    }

    /**
     * A drawable resource id is passed along with imgId. QqShareSuccessNotifier is bound to this
     * instance so that the share result comes back to the bridge.
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void shareToQQ(String title,String content,String url,String imgId) {
        ShareManager shareManager = new ShareManager(mActivity);
        shareManager.shareQq(mActivity, title, content, url, imgId, R.drawable.lianbao_logo, new QqShareSuccessNotifier(this));
    }

    /**
     * Packs the fields into a ShareInfo with its own drawable id and forwards scene unchanged. It
     * reuses the same success notifier type as shareToWeixin.
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void shareToSpecicalWay(int scene,String title,String content,String url,String imgId) {
        ShareInfo shareInfo = new ShareInfo(title,content,url,imgId,R.drawable.logo_135);
        ShareManager shareManager = new ShareManager(mActivity);

        shareManager.shareInfo(mActivity, shareInfo, scene, new WeixinShareSuccessNotifier(this));
    }

    @JavascriptInterface
    public void shareToWeixin(int scene,String title,String content,String url,String imgId) {
        ShareManager shareManager = new ShareManager(mActivity);

        shareManager.shareWeixinWeb(scene, mActivity, title, content, url, imgId, R.drawable.logo_135, new WeixinShareSuccessNotifier(this));
    }

    /**
     * setPackage limits the send intent to the given package, and the chooser wraps it with the
     * title "Share with".
     */
    @JavascriptInterface
    public void shareTextWithApp(String text, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        mActivity.startActivity(Intent.createChooser(intent, "Share with"));
    }

    @JavascriptInterface
    public void shareMentorImageToWeixin(int type, int scene, String url) {
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void bigDataShare(String title, String content, String url, String imgId) {
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void share(String url,String title,String gdesc,String imgId) {
    }

    /**
     * Passes null for the taoke params and the track map, so no attribution data is attached. The
     * tracked variant below passes mAlibcTaokeParams and trackParams instead. Each call creates
     * fresh WebView clients.
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void gotoTaotaoWithProductUrlButNoTrack(String url) {
        AlibcTrade.openByUrl(mActivity, "", url,  null, new WebViewClient(), new WebChromeClient(), mAlibcShowParams,  null, null, new TradeResultCallback(this));
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void gotoTaotaoWithProductUrl(String url) {
        AlibcTrade.openByUrl(mActivity, "", url,  null, new WebViewClient(), new WebChromeClient(), mAlibcShowParams, mAlibcTaokeParams, trackParams, new TradeResultCallback(this));
    }

    /**
     * productId must be non-null because trim is called on it; surrounding whitespace is removed
     * before the detail page is built. The biz code "detail" and the shared taoke params go with
     * every call.
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void gotoTaotaoWithProductId(String productId) {
        AlibcDetailPage detailPage = new AlibcDetailPage(productId.trim());
        AlibcTrade.openByBizCode(mActivity, detailPage,  null, new WebViewClient(), new WebChromeClient(), "detail", mAlibcShowParams, mAlibcTaokeParams, null, new TradeResultCallback(this));
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void gotoTaobaoMyCartsPage() {
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void gotoTaobaoAppSearchPage() {
        AppUtils.openTaobaoSearch(mActivity);
    }

    @JavascriptInterface
    public void gotoQrCodeScanPage() {
        if (mActivity == null) return;
    }

    /**
     * Leaves the current screen on the stack. The finishAnd... variants below finish the current
     * screen after starting the new one, so pressing back skips it.
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void gotoWebBrowserWithTitle(String url) {
        if (mActivity == null)
            return;

        Intent intent = new Intent(mActivity, WebBrowserWithTitleActivity.class);
        intent.putExtra("intent_param_url", url);
        mActivity.startActivity(intent);
    }

    /**
     * Opens the mall browser through WebNavigator and then finishes the current activity, which
     * replaces this screen.
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void gotoWebBrowserWithoutTitle(String url) {
        if (mActivity == null)
            return;

        WebNavigator.openMallBrowser(url);
        mActivity.finish();
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void finishAndGotoWebBrowserWithTitle(String url) {
        if (mActivity == null)
            return;

        Intent intent = new Intent(mActivity, WebBrowserWithTitleActivity.class);
        intent.putExtra("intent_param_url", url);
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void finishAndGotoWebBrowserWithoutTitle(String url) {
        if (mActivity == null)
            return;

        Intent intent = new Intent(mActivity, MallBrowserActivity.class);
        intent.putExtra("intent_param_url", url);
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    /**
     * The Kepler web-view service receives the shared attach parameter and mOpenAppAction, which
     * reports the open status. The returned task is kept in mKelperTask.
     */
    @JavascriptInterface
    public void gotoJDWithProductUrl(String url) {
        mKelperTask = KeplerApiManager.getWebViewService().openAppWebViewPage(mActivity, url, mKeplerAttachParameter, mOpenAppAction);
    }

    @JavascriptInterface
    public void gotoUserInfoActivityFromVIP() {
        mActivity.runOnUiThread(new NoOpRunnable(this));
    }

    @JavascriptInterface
    public void gotoLoginActivtiyFromVIP() {
        mActivity.runOnUiThread(new NoOpRunnable(this));
    }

    @JavascriptInterface
    public void gotoLoginPage() {
        Intent intent = new Intent(mActivity, IxtetroLoginActivity.class);
        mActivity.startActivity(intent);
    }

    @JavascriptInterface
    public void gotoProductDetail(String url) {
        if (mActivity == null)
            return;

        Intent intent = new Intent(mActivity, MallBrowserActivity.class);
        intent.putExtra("intent_param_url", url);
        mActivity.startActivity(intent);
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void goMyDuobaoPage() {
        if (mActivity == null)
            return;

        if (VariableManager.INSTANCE.isLoggedIn() && VariableManager.INSTANCE.getUser() != null
                && VariableManager.INSTANCE.getUser().getToken() == null) {
        }
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void gotoConfirmAdressPage() {

    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void getAddress() {

    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public String getPaymentParam() {
        return "";
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void goGetUmoneyPage() {

    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void gotoGetUmoneyPage() {

    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public long getUserFirstDate() {
        return 0;
    }

    @JavascriptInterface
    public void onNewWebEvent(String category, String action, String label, String value) {
    }

    @JavascriptInterface
    public void onWebEvent(String category, String action, String label) {
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void goMyOrderPage() {
        if (mActivity == null)
            return;
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void goToBindPhonePage() {
    }

    /** The app's screens a page may open by class name: the ones the bridge's own methods open. */
    private static final List<String> PAGE_SCREENS = Arrays.asList(MainActivity.class.getName(),
            SettingActivity.class.getName(), IxtetroLoginActivity.class.getName(), MallBrowserActivity.class.getName(),
            WebBrowserWithTitleActivity.class.getName(), WebBrowserWithTitleForAdWebActivity.class.getName(),
            JingDongMainActivity.class.getName(), CouponSearchActivity.class.getName(),
            CouponSearchDialogActivity.class.getName(), FloatCouponDetailActivity.class.getName());

    /**
     * Any className not in PAGE_SCREENS, including null, makes the method return silently. For
     * example, "com.example.Other" starts nothing. params is handed to AppUtils.putJsonExtras to
     * become intent extras, and FLAG_ACTIVITY_NEW_TASK is set before the start.
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void gotoAppPage(String className, String params) {
        if (mActivity == null || !PAGE_SCREENS.contains(className))
            return;

        Intent intent = new Intent();
        intent.setClassName(mActivity, className);
        AppUtils.putJsonExtras(intent, params);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }

    @JavascriptInterface
    public void gotoAppStore(String appPkgName, String marketPackageName) {
        AppInfoHelper.openAppMarket(appPkgName, marketPackageName);
    }

    /**
     * Maps the overlay-permission check, made with the application context, to 1 when granted and
     * 0 otherwise.
     */
    @JavascriptInterface
    public int hasFloatWindowPermission(){
        if (com.android.permission.PermissionManager.getInstance().checkPermission(TtApplication.getAppContext())){
            return 1;
        }else
            return 0;
    }

    @JavascriptInterface
    public void openFloatWindowPermission(){
        com.android.permission.PermissionManager.getInstance().applyPermission(mActivity);
    }

    @JavascriptInterface
    public void openPemissionSettingsPage() {
        AppSettingsUtils.openPermissionSettings(TtApplication.getAppContext(), true);
    }

    @JavascriptInterface
    public int hasOpenCouponElfBtn(){
        return VariableManager.INSTANCE.isCouponFloatBtnShow() ? 1 : 0;
    }

    /**
     * With the permission granted, it sets the show flag and then starts FloatCouponService.
     * Without it, it only requests the permission and leaves the flag unchanged. Nothing retries
     * after the grant, so a later call is what starts the service.
     */
    @JavascriptInterface
    public void openCouponElfBtn(){
        if (com.android.permission.PermissionManager.getInstance().checkPermission(TtApplication.getAppContext())){
            VariableManager.INSTANCE.setCouponFloatBtnShow(true);
            mActivity.startService(new Intent(mActivity, FloatCouponService.class));
        }else {
            com.android.permission.PermissionManager.getInstance().applyPermission(mActivity);
        }
    }

    /**
     * The flag is cleared at once on the bridge thread. The rest of the teardown runs later on the
     * UI thread through CloseCouponElfRunnable.
     */
    @JavascriptInterface
    public void closeCouponElfBtn() {
        VariableManager.INSTANCE.setCouponFloatBtnShow(false);
        mActivity.runOnUiThread(new CloseCouponElfRunnable(this));
    }

    @JavascriptInterface
    public void closeSubTaskWithShowMessage(String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void showAppTab(int type) {
        if (mActivity == null)
            return;
    }

    @JavascriptInterface
    public void gotoPersonalCenter() {

    }

    @JavascriptInterface
    public void gotoCouponSearchPage(String url) {
        Intent intent = new Intent(mActivity, CouponSearchActivity.class);
        intent.putExtra("intent_param_url", url);
        mActivity.startActivity(intent);
    }

    @JavascriptInterface
    public void goToMallPage() {
        if (mActivity == null)
            return;
    }

    /**
     * TAB_INDEX is put as a String, not an int, so the receiving screen has to read it as a string
     * extra. goToClassifyPage uses the same key with a different value and adds an int classIndex.
     */
    @JavascriptInterface
    public void goToCouponPage() {
        Intent intent = new Intent(mActivity, MainActivity.class);
        intent.putExtra("TAB_INDEX", "1001");
        mActivity.startActivity(intent);
    }

    @JavascriptInterface
    public void goToLianBaoSettingsPage() {
        mActivity.startActivity(new Intent(mActivity, SettingActivity.class));
    }

    @JavascriptInterface
    public void gotoBigDataPage() {

    }

    @JavascriptInterface
    public void gotoMyInviteCodePage() {
        if (mActivity == null)
            return;
    }

    /**
     * Copies the account name to the system clipboard directly, not through ClipboardMonitor. It
     * then shows a toast telling the user to paste the name into the search box and starts the
     * messaging app's launcher activity, named by explicit package and class, in a new task.
     */
    @JavascriptInterface
    public void jumpToWeixinOfficialAccounts(String accountName) {
        ClipboardManager cmb = (ClipboardManager) mActivity.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("text", accountName));

        Toast.makeText(mActivity, "已复制公众号，可直接在搜索框中粘贴", Toast.LENGTH_LONG).show();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }

    @JavascriptInterface
    public void showToastMessage(String content) {
        ToastUtils.showToast(mActivity, content);
    }

    @JavascriptInterface
    public void setTaobaoNewUserSecret(String secret) {
        VariableManager.INSTANCE.setTaobaoNewUserKouLing(secret);
    }

    /**
     * Read-modify-write of the stored account. When no account is stored, the new token is
     * dropped.
     */
    @JavascriptInterface
    public void refreshToken(String ixtetroToken) {
        UserAccount userAccount = VariableManager.INSTANCE.getLianbaoUser();
        if (userAccount == null)
            return;

        userAccount.setToken(ixtetroToken);
        VariableManager.INSTANCE.setLianbaoUser(userAccount);
    }

    @JavascriptInterface
    public String getMachineType() {
        return null;
    }

    @JavascriptInterface
    public double getDeviceWidth() {
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        // widthPixels / xdpi gives the physical width in inches. For example, 1080 px at 400 dpi
        // gives 2.7 in, which becomes 68.58 mm.
        double width = dm.widthPixels / dm.xdpi;
        // 英寸换算为毫米
        return width * 25.4;
    }

    /**
     * Serializes a UserAccountText wrapper rather than the account itself, so only the wrapper's
     * fields reach the page. With no stored account the page gets null.
     */
    @JavascriptInterface
    public String getLianbaoUser() {
        UserAccount userAccount = VariableManager.INSTANCE.getLianbaoUser();
        if (userAccount == null)
            return null;

        return JSON.toJSONString(new UserAccountText(userAccount));
    }

    @JavascriptInterface
    public String getToken() {
        return IrDnaSdkHelper.getLocaleString(8);
    }

    /**
     * Returns "0" when no user is signed in; otherwise the user's id in decimal.
     */
    @JavascriptInterface
    public String getUserId() {
        if (VariableManager.INSTANCE.getUser() == null)
            return "0";

        return Long.toString(VariableManager.INSTANCE.getUser().getId());
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void setMewAuthId(int id) {
        VariableManager.INSTANCE.setMewAuthId(id);
    }

    @JavascriptInterface
    public int getMewAuthId() {
        return VariableManager.INSTANCE.getMewAuthId();
    }

    @JavascriptInterface
    public void goToClassifyPage(int index) {
        Intent intent = new Intent(mActivity, MainActivity.class);
        intent.putExtra("TAB_INDEX", "1002");
        intent.putExtra("classIndex", index);
        mActivity.startActivity(intent);
    }

    @JavascriptInterface
    public void setCardCashTrue() {
    }

    @JavascriptInterface
    public void setUserBuy() {
    }

    @JavascriptInterface
    public long getDailyTaskRemaindShowTime() {
        return 0;
    }

    @JavascriptInterface
    public void setDailyTaskRemindShowTime(long time) {
    }

    @JavascriptInterface
    public int getNeedShowDailyTaskDialog() {
        return 0;
    }

    @JavascriptInterface
    public void setNeedShowDailyTaskDialog(int isShow) {
    }

    @JavascriptInterface
    public void gotoDuoBaoBannerPage(String id) {
        if (mActivity == null)
            return;
    }

    @JavascriptInterface
    public void gotoCoolPlayDetail(String id) {
        if (mActivity == null)
            return;
    }

    @JavascriptInterface
    public boolean getBookEvent(String eventName, long orderId) {
        return false;
    }

    @JavascriptInterface
    public boolean bookEvent(String eventName, long orderId) {
        if (mActivity == null)
            return false;

        return false;
    }

    @JavascriptInterface
    public void saveMentorQrCodeImage(String url, int shareType) {
        mBaseView.saveMentorQrCodeImage(url, shareType);
    }

    public void saveMentorQrCodeImageJava(String url, int shareType) {
        mActivity.runOnUiThread(new NoOpRunnable(this));
    }

    @JavascriptInterface
    public void hideBackBtn() {
        if (mActivity == null)
            return;
    }

    /**
     * The three components go to StatusBarColorRunnable unchecked; this method does not enforce
     * any range on them.
     */
    @JavascriptInterface
    public void setStatusBarColor(int r, int g, int b) {
        if (mActivity == null)
            return;

        mActivity.runOnUiThread(new StatusBarColorRunnable(this, r, g, b));

    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public String getUserLocation() {
        String location = VariableManager.INSTANCE.getLocationForBigData();
        if (location.length() > 0) {
            return location;
        }
        return "";
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void setUserLocation(String location) {
        VariableManager.INSTANCE.setLocationForBigData(location);
    }

    /**
     * Both the URL and the raw coupon string travel as extras to the dialog-style search screen.
     */
    @JavascriptInterface
    public void openCouponSearchDialog(String url,String couponStr) {
        Intent intent = new Intent(mActivity, CouponSearchDialogActivity.class);
        intent.putExtra("intent_param_url", url);
        intent.putExtra("couponStr", couponStr);
        mActivity.startActivity(intent);
    }

    @JavascriptInterface
    public void generateFreeOrder(String sku_id) {
        if (mActivity == null)  return;

    }

    /**
     * Reads the guide flag at index 1. getHasShow below exposes the shown state as 1 or 0.
     */
    @JavascriptInterface
    public int getBigDataUserGuideShow() {
        return VariableManager.INSTANCE.getBigDataGuideFlags(1);
    }

    @JavascriptInterface
    public int getHasShow() {
        return VariableManager.INSTANCE.hasShowBigDataGuide() ? 1 : 0;
    }

    /**
     * val is not read; any call marks the guide as shown.
     */
    @JavascriptInterface
    public void setHasShow(int val) {
        VariableManager.INSTANCE.markBigDataGuideShown();
    }

    @JavascriptInterface
    public void toBeVip(int type) {}

    @JavascriptInterface
    public boolean needForceLogin(){
        return VariableManager.INSTANCE.isNeedLogin();
    }

    /**
     * orderId is not read; a call only finishes the host activity.
     */
    @JavascriptInterface
    public void closeTask(long orderId) {
        if (mActivity == null) return;

        mActivity.finish();
    }

    /**
     * Field names in the ad JSON must match Advertisement's properties for fastjson to fill them.
     * The parsed object is handed to ProductUtils.openProduct.
     */
    @JavascriptInterface
    public void gotoAdPage(String ad) {
        if (mActivity == null)  return;

        Advertisement advertisement = JSON.parseObject(ad, Advertisement.class);
        ProductUtils.openProduct(mActivity, advertisement);
    }

    /**
     * type is forwarded to ShareManager, and the result comes back through
     * WeixinShareSuccessNotifier bound to this instance.
     */
    @JavascriptInterface
    public void shareImgToWeixin(int type, String path, String url) {
        if (mActivity == null)  return;

        ShareManager shareManager = new ShareManager(mActivity);
        shareManager.shareWeixinImage(type, mActivity, path, url, new WeixinShareSuccessNotifier(this));
    }

    @JavascriptInterface
    public void openExternalPage(String url) {
        if (mActivity == null)  return;
    }

    /**
     * A null or empty name returns 1, the same value as an installed app. Only a non-empty name
     * that is not installed returns -1. For example, "" gives 1.
     */
    @JavascriptInterface
    public int getAppStatus(String packageName) {
        if (TextUtils.isEmpty(packageName))
            return 1;

        boolean isExist = isExitsApp(packageName);
        if (!isExist) {
            return -1;
        }
        return 1;
    }

    /**
     * Launches only when the package is installed, then reports success to the page through
     * openAppSuccess. openAppWithoutStatus skips both the check and the report.
     */
    @JavascriptInterface
    public void openApp(String packageName) {
        if (mActivity == null)  return;

        if (AppInfoHelper.isAppInstalled(TtApplication.getInstance(), packageName)) {
            AppInfoHelper.launchApp(TtApplication.getInstance(), packageName);
            openAppSuccess(packageName);
        }
    }

    @JavascriptInterface
    public void openAppWithoutStatus(String packageName) {
        AppInfoHelper.launchApp(TtApplication.getInstance(), packageName);
    }

    @JavascriptInterface
    public boolean isExitsApp(String packageName) {
        return AppInfoHelper.isAppInstalled(TtApplication.getInstance(), packageName);
    }

    @JavascriptInterface
    public void installApp(String path) {
        if (mActivity == null)  return;

    }

    @JavascriptInterface
    public void goWatchNewsPageFromLuckyDraw() {
        if (mActivity == null)  return;

    }

    @JavascriptInterface
    public void goWatchNewsPageFromLuckyDrawOrder() {
        if (mActivity == null)  return;

    }

    @JavascriptInterface
    public void tryToDload(String url) {
        if (mActivity == null)  return;
    }

    @JavascriptInterface
    public void gotoChildTask(String type) {
        if (mActivity == null)  return;
    }

    @JavascriptInterface
    public String getLocalZeroGoodsData() {
        return "";
    }

    @JavascriptInterface
    public String getWeixinQrcodeUrl() {
        return "";
    }

    @JavascriptInterface
    public void saveWeixinQrcodeUrl(String url) {

    }

    @JavascriptInterface
    public void gotoOldTaskDetail(String url) {
        if (mActivity == null)  return;

        Intent intent = new Intent(mActivity, MallBrowserActivity.class);
        intent.putExtra("intent_param_url", url);
        mActivity.startActivity(intent);
    }

    /**
     * These helpers post to the WebView's own handler, so their runnables run on the UI thread.
     */
    private void openAppSuccess(String packageName) {
        mWebView.post(new OpenAppSuccessRunnable(this, packageName));
    }

    private void downLoadingApp(String packageName) {
        mWebView.post(new DownloadingAppRunnable(this, packageName));
    }

    private void downloadAppDone(String packageName) {
        mWebView.post(new DownloadDoneRunnable(this, packageName));
    }

    private void updateDownLoadProgress(String packageName, int progress) {
        mWebView.post(new DownloadProgressRunnable(this, packageName, progress));
    }

    /**
     * The notification id is packageName.hashCode(), so each new notify for the same package
     * replaces the previous one, and cancelDloadNotification removes it with the same id. On
     * Android O and later, creating channel "2" again with the same id is allowed by the platform.
     */
    private void showDloadNotification(String packageName, int progress) {
        NotificationManager notificationManager = (NotificationManager) TtApplication.getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("2", "Channel2", NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setShowBadge(true);
            notificationManager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(TtApplication.getAppContext(), "2");
        } else {
            // Before Android O, no channel id is passed.
            builder = new NotificationCompat.Builder(TtApplication.getAppContext(), null);
        }
        notificationManager.notify(packageName.hashCode(), builder.build());
    }

    /**
     * Must receive the same package name given to showDloadNotification, since the id is derived
     * from its hash.
     */
    private void cancelDloadNotification(String packageName) {
        ((NotificationManager) TtApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE))
                .cancel(packageName.hashCode());
    }

    @JavascriptInterface
    public void startTaoBaoNewUserTask() {}

    @JavascriptInterface
    public boolean isTaobaoLogin() {
        VariableManager.INSTANCE.getTaobaoSession();
        return false;
    }

    /**
     * Only the last topic is kept. onDestroy passes it to clearTopic.
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void listenTopic(String topic) {
        mTopic = topic;
    }

    @JavascriptInterface
    public void clearTopic(String topic) {}

    @JavascriptInterface
    public void buyProduct(String productId, String price) {
        if (mActivity == null)  return;

        if (Language.fromLocale() == Language.SIMPLIFIED_CHINESE) {
        }
    }

    @JavascriptInterface
    public void buyProductWithNum(String productId, String price, String userNum) {
        if (mActivity == null)  return;

        if (Language.fromLocale() == Language.SIMPLIFIED_CHINESE) {
        }
    }

    /**
     * Returns early when WRITE_EXTERNAL_STORAGE is not granted. The target path is the external
     * storage root plus fileName plus ".apk", so fileName "demo" gives "<root>/demo.apk". An
     * existing file at that path is deleted, and any failure during the delete is ignored.
     */
    @JavascriptInterface
    public void downloadApp(long productId, String path, String fileName) {
        if (mActivity == null)  return;

        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            new AlertDialogBuilder(mActivity).setTitle(R.string.public_dialog_tittle_notice);
            return;
        }

        String downloadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + fileName + ".apk";
        try {
            File f = new File(downloadPath);
            if (f.exists()) {
                f.delete();
            }
        } catch (Exception e) {
        }


    }

    /**
     * The first call shows an explanation dialog whose two buttons dismiss it through listeners
     * bound to this instance. The flag is set as soon as the dialog is shown, not when a button is
     * tapped, so every later call creates the shortcut directly.
     */
    @JavascriptInterface
    public void addCouponShortCut(){
        if (VariableManager.INSTANCE.isShortcutPermissionDialogShow()) {
            ShortcutHelper.createShortcut(TtApplication.getAppContext());
        }else {
            Dialog dialog = new Dialog(mActivity, R.style.Dialog_No_Bg);
            dialog.setContentView(R.layout.dialog_shortcut_permission);
            Button doneBtn = dialog.findViewById(R.id.hasPermissionBtn);
            Button goBtn = dialog.findViewById(R.id.goBtn);
            doneBtn.setOnClickListener(new DismissAndCreateShortcutClickListener(this, dialog));
            goBtn.setOnClickListener(new DismissAndConfirmClickListener(this, dialog));
            dialog.show();
            VariableManager.INSTANCE.setShortcutPermissionDialogShow(true);
        }
    }

    @JavascriptInterface
    public void reloadWebView() {
        mWebView.post(new ReloadWebViewRunnable(this));
    }

    /**
     * Returns false and shows the warning dialog when any check hits: a non-null result from
     * getXposedVersion, an emulator, one of three container paths holding the package, or a cache
     * directory under neither /data/data/<pkg> nor /data/user/0/<pkg>. For example, a cache
     * directory under /data/user/10/<pkg> fails both prefixes and gives false.
     */
    @JavascriptInterface
    public boolean isOldTaskEnable() {
        Integer xposedVersion = AppInfoHelper.getXposedVersion(TtApplication.getAppContext());
        String cacheDir = TtApplication.getAppContext().getCacheDir().getAbsolutePath();
        // 检测代理、模拟器、多开环境及非常规安装目录
        if (xposedVersion != null || EmulatorDetector.isEmulator()
                || new File("/data/data/com.lbe.parallel/parallel/0/com.ixtetro.icontrol").exists()
                || new File("/data/data/com.bfire.da.nui/gameplugins/com.ixtetro.icontrol").exists()
                || new File("/data/data/com.qihoo.magic/Plugin/com.ixtetro.icontrol").exists()
                || (!cacheDir.startsWith("/data/data/" + TtApplication.getAppContext().getPackageName()) && !cacheDir.startsWith("/data/user/0/" + TtApplication.getAppContext().getPackageName()))) {
            showUnSupportOldTaskDialog();
            return false;
        }
        return true;
    }

    /**
     * setCancelable(false) means back and outside taps are ignored, so only the positive button,
     * through DismissDialogClickListener, closes the dialog.
     */
    @JavascriptInterface
    public void showUnSupportOldTaskDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder(mActivity);
        builder.setTitle("警告");
        builder.setMessage("检测到您手机环境异常，老用户任务不支持");
        builder.setPositiveButton(R.string.public_ok, new DismissDialogClickListener(this));
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * mBaseView is checked before posting, but the runnable only runs later on the UI thread.
     */
    @JavascriptInterface
    public void syncTaobaoOrders(){
        if (mActivity == null)  return;

        if (mBaseView != null)
            mActivity.runOnUiThread(new SyncTaobaoOrdersRunnable(this));
    }

    /**
     * Always returns a serialized IdfaList. A null or empty array gives an empty list. Otherwise
     * each name yields one PktStatus with 1 when the package is installed and -1 when it is not,
     * in input order and with duplicates kept.
     */
    @JavascriptInterface
    public String getAppsInfo(String[] pts) {
        IdfaList ids = new IdfaList();
        List<PktStatus> pks = new ArrayList<>();
        if (pts == null || pts.length == 0) {
            ids.setList(pks);
            return JSON.toJSONString(ids);
        }

        for (String pt : pts) {
            PktStatus info = new PktStatus();
            boolean isExist = isExitsApp(pt);
            info.setStatus(isExist ? 1 : -1);
            info.setPktName(pt);
            pks.add(info);
        }
        ids.setList(pks);
        return JSON.toJSONString(ids);
    }

    @JavascriptInterface
    public void goDuobaoMainActivity() {
        if (mActivity == null)  return;
    }

    @JavascriptInterface
    public void goDuobaoPage(String id) {
        if (mActivity == null)  return;
    }

    /**
     * Started for a result with request code 103, so the host activity receives the outcome. The
     * URL and ad_id travel as extras.
     */
    @JavascriptInterface
    public void goToAdWatchPage(String url, String adId) {
        Intent intent = new Intent(mActivity, WebBrowserWithTitleForAdWebActivity.class);
        intent.putExtra("intent_param_url", url);
        intent.putExtra("ad_id", adId);
        mActivity.startActivityForResult(intent, 103);
    }

    /**
     * Starts the screen from the application context, which is why FLAG_ACTIVITY_NEW_TASK is
     * required. The user id in the URL is 0 when no user is signed in. Any exception, such as from
     * malformed coupon JSON, is swallowed and nothing opens. The raw coupon JSON is also passed as
     * "taobao_coupon".
     */
    @JavascriptInterface
    public void goToCouponDialog(String coupon) {
        try {
            TaokeGoods goods = JSON.parseObject(coupon, TaokeGoods.class);
            String url = "https://h5.shop.example/h5/flash_crystal/coupon_and_price_app.html?goods_id=" + goods.getNum_iid() + "&user_id=" + (VariableManager.INSTANCE.getUser() == null ? 0 : VariableManager.INSTANCE.getUser().getId());
            Intent intent = new Intent(TtApplication.getAppContext(), FloatCouponDetailActivity.class);
            intent.putExtra("taobao_coupon", coupon);
            intent.putExtra("fromClick", false);
            intent.putExtra("intent_param_url", url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            TtApplication.getAppContext().startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * type is not read. The loading dialog is shown before the ad request, and
     * RewardVideoLoadListener continues from there.
     */
    @JavascriptInterface
    public void goToRewardAdPage(int type) {
        this.showLoadingProgress();
        loadToutiaoAd();
    }

    @JavascriptInterface
    public boolean isGoMarketsDone() {
        return false;
    }

    /**
     * A stored account takes precedence over getUser. In the account branch, the name, portrait
     * and union id come from the account, and a non-null getUserWx then overrides the name and
     * union id and adds the open id. In the user branch, the user's own portrait wins over the
     * linked profile's portrait when it is non-empty. With neither present, only the token is
     * filled.
     */
    @JavascriptInterface
    public String getAuthInfo() {
        AuthInfoBean info = new AuthInfoBean();
        UserAccount account = VariableManager.INSTANCE.getLianbaoUser();
        if (account != null) {
            info.setUserId(Long.toString(account.getId()));
            info.setUserName(account.getName());

            info.setWxName(account.getName());
            info.setWxPortrait(account.getPortrait());
            info.setWxUnionid(account.getUnion_id());

            UserInfo wxInfo = account.getUserWx();
            if (wxInfo != null) {
                info.setWxName(wxInfo.getName());
                info.setWxUnionid(wxInfo.getUnionid());
                info.setWxOpenid(wxInfo.getOpenid());
            }
        } else if (VariableManager.INSTANCE.getUser() != null) {
            info.setUserId(Long.toString(VariableManager.INSTANCE.getUser().getId()));
            info.setUserName(VariableManager.INSTANCE.getUser().getName());
            info.setPhone(VariableManager.INSTANCE.getUser().getPhone());
            info.setEmail(VariableManager.INSTANCE.getUser().getEmail());
            info.setWxPortrait(VariableManager.INSTANCE.getUser().getPortrait());

            UserInfo portUser = VariableManager.INSTANCE.getUser().getUwx();
            if (portUser != null) {
                info.setWxName(portUser.getName());
                info.setWxPortrait(VariableManager.INSTANCE.getUser().getPortrait() != null
                        && VariableManager.INSTANCE.getUser().getPortrait().length() > 0
                        ? VariableManager.INSTANCE.getUser().getPortrait() : portUser.getPortrait());

                info.setWxUnionid(portUser.getUnionid());
                info.setWxOpenid(portUser.getOpenid());
            }
        }

        info.setToken(IrDnaSdkHelper.getLocaleString(8));
        return JSON.toJSONString(info);
    }

    /**
     * Needs READ_PHONE_STATE. Without it, the rationale dialog is queued on the UI thread and the
     * page gets null.
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public String getDeviceId() {
        TelephonyManager telephonyManager = (TelephonyManager) TtApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            showReadPhoneStatusPermissionDialog();
            return null;
        }
        return telephonyManager.getDeviceId();
    }


    @JavascriptInterface
    public String getZeroProductType() { return "";}

    @JavascriptInterface
    public void showBookSuccessDialog(){ }

    @JavascriptInterface
    public boolean isZeroFreeEnable() {
        return false;
    }

    @JavascriptInterface
    public void saveZeroGoodsData(String str) {
    }

    @JavascriptInterface
    public String getOverseaWithFreeGoods() {
        return "";
    }

    @JavascriptInterface
    public void generateZeroOrder( String order) { }

    @JavascriptInterface
    public void generateZeroOrder(String productId, String addressId) { }

    /**
     * Dialogs must be built on the UI thread, so the rationale dialog is queued with
     * runOnUiThread.
     */
    private void showReadPhoneStatusPermissionDialog() {
        mActivity.runOnUiThread(new PermissionRationaleDialogTask(this));
    }

    /**
     * Created on first use by showLoadingProgress and reused afterwards.
     */
    private LoadingDialog waitingProgress;

    public void showLoadingProgress() {
        if (waitingProgress == null) {
            waitingProgress = new LoadingDialog(mActivity, R.style.CustomProgressDialog);
            waitingProgress.setMessage(R.string.public_loading);
        }
        if (waitingProgress != null) {
            waitingProgress.show();
        }
    }

    /**
     * Dismisses only when the dialog exists and is showing, so it can be called freely even if no
     * dialog was ever shown.
     */
    public void hideLoadingProgress() {
        if (waitingProgress != null && waitingProgress.isShowing())
            waitingProgress.dismiss();
    }

    /**
     * Splits seconds into h:mm:ss, dropping leading zero units. For example, 45 gives "45", 125
     * gives "2:05", and 3725 gives minutes 62, then hours 1 and minutes 2, so "1:02:05". 3600
     * gives "1:00:00". Values under 60, including negatives, are returned as plain numbers.
     */
    public String formatSeconds(int seconds) {
        int minutes = 0;
        int hours = 0;
        if (seconds >= 60) {
            minutes = seconds / 60;
            seconds %= 60;
            if (minutes >= 60) {
                hours = minutes / 60;
                minutes %= 60;
            }
        }
        String result = "" + seconds;
        if (minutes > 0 || hours > 0) {
            result = minutes + ":" + (seconds < 10 ? "0" : "") + result;
        }
        return hours > 0 ? hours + ":" + (minutes < 10 ? "0" : "") + result : result;
    }

    /**
     * startAwardAdShow needs the ad to be non-null. showingRewardAd is set before the show is
     * posted, so repeated calls cannot post the same ad twice.
     */
    TTRewardVideoAd mttRewardVideoAd = null;
    boolean showingRewardAd = false;

    /**
     * Requests one vertical reward video from the ad SDK. The load result arrives at
     * RewardVideoLoadListener, which is bound to this instance.
     */
    private void loadToutiaoAd() {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(mActivity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)   //奖励的数量
                .setUserID("user123")//用户id
                .setOrientation(TTAdConstant.VERTICAL)//视频播放方向
                .setMediaExtra("media_extra") //透传信息
                .build();
        //加载广告得到回调
        adNative.loadRewardVideoAd(adSlot, new RewardVideoLoadListener(this));
    }

    /**
     * Returns when no ad is loaded or one is already showing. Otherwise it sets the flag first,
     * then posts RewardVideoShowTask to the UI thread.
     */
    final void startAwardAdShow() {
        if (mttRewardVideoAd == null)
            return;
        if (showingRewardAd)
            return;

        showingRewardAd = true;
        mActivity.runOnUiThread(new RewardVideoShowTask(this));
    }

    @JavascriptInterface
    public void saveDHPayError(String error) {}

    @JavascriptInterface
    public void saveDHPaySuccess(String success) {}

    /**
     * Delegates to the host screen. saveImgToLocalJava below performs the download itself.
     */
    @JavascriptInterface
    public void saveImageToLocal(String url) {
        mBaseView.saveImage(url);
    }

    /**
     * enqueue runs the GET asynchronously, so ImageSaveCallback, which also receives the URL, is
     * called on an OkHttp worker thread rather than the UI thread.
     */
    public void saveImgToLocalJava(String url) {
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        requestBuilder.get();
        requestBuilder.url(url);
        client.newCall(requestBuilder.build()).enqueue(new ImageSaveCallback(this, url));
    }

    /**
     * Clearing mActivity and mBaseView turns the null-guarded bridge methods into no-ops after the
     * screen is gone. mWebView is not cleared here.
     */
    public void onDestroy() {
        mActivity = null;
        mBaseView = null;

        if (mTopic != null) {
            clearTopic(mTopic);
        }
    }
}
