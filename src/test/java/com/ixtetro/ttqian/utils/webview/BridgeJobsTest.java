/*
 * Exercises the MallInterface JavaScript bridge by building real activities under Robolectric,
 * taking the object each one registered on its WebView under the name "MallInterface", and calling
 * bridge methods directly, as page script would. Effects are read back from Robolectric shadows
 * (started intents and services, toasts, dialogs, and the last URL loaded into the WebView, which
 * is how the bridge calls back into the page with javascript: URLs) and from VariableManager,
 * ShareManager and the ApiStubServer. setUp resets AppState, the server and the sign-in and share
 * state before each test. tearDown undoes the overlay permission and the default locale that tests
 * change. next() consumes started intents one at a time, so assertions follow the order of the
 * calls.
 */
package com.ixtetro.ttqian.utils.webview;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ixtetro.share.ShareManager;
import com.ixtetro.share.ShareRecord;
import com.ixtetro.stub.server.ApiStubServer;
import com.ixtetro.ttqian.ApiTestServer;
import com.ixtetro.ttqian.AppState;
import com.ixtetro.ttqian.config.VariableManager;
import com.ixtetro.ttqian.coupon.CouponSearchActivity;
import com.ixtetro.ttqian.coupon.CouponSearchDialogActivity;
import com.ixtetro.ttqian.coupon.FloatCouponDetailActivity;
import com.ixtetro.ttqian.coupon.FloatCouponService;
import com.ixtetro.ttqian.coupon.JingDongMainActivity;
import com.ixtetro.ttqian.data.bean.UserAccount;
import com.ixtetro.ttqian.main.MainActivity;
import com.ixtetro.ttqian.setting.SettingActivity;
import com.ixtetro.ttqian.userInfo.login.IxtetroLoginActivity;
import com.ixtetro.ttqian.userInfo.login.UserInfoActivity;
import com.ixtetro.ttqian.webact.MallBrowserActivity;
import com.ixtetro.ttqian.webact.WebBrowserWithTitleActivity;
import com.ixtetro.view.widget.LoadingDialog;
import com.ixtetro.webact.WebBrowserWithTitleForAdWebActivity;
import com.shanjing.lianbao.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The JavaScript bridge as pages use it: each bridge method is called on a screen
 * that attaches the bridge, as its page would, and the test reads what the app does.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeJobsTest {

    private static final String PAGE = "https://shop.appmaker.example/h5/index.html";
    private static final String MALL_PAGE = "https://wx.ixtetro.com/h5/index.html";

    private ApiStubServer server;
    private Application app;
    private ShadowApplication shadowApp;
    /**
     * JUnit creates a new instance for each test, so this captures the default locale before the
     * test changes it; tearDown restores it.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        server = ApiTestServer.start();
        // Reset follows start so that accounts, requests or scripted failures from an earlier test
        // do not carry over.
        server.reset();
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        // Clears the signed-in shopping account, so taobaoLogin fails until a test sets one.
        AlibcLogin.setAccount(null, null);
        // With every WeChat field null, the sign-in yields no account, which the bridge reports as
        // callback code 3.
        ShareManager.setWeixinAccount(null, null, null, null, null);
        ShareManager.setWeixinSignInError(null);
        // Empties the share log that assertShared reads from its end.
        ShareManager.clearShares();
    }

    @After
    public void tearDown() {
        // The float button test grants overlay drawing; clearing it here keeps later tests at the
        // no-permission state they expect.
        ShadowSettings.setCanDrawOverlays(false);
        Locale.setDefault(locale);
    }

    // ---- screens ----

    private Activity titled() {
        return open(WebBrowserWithTitleActivity.class, PAGE);
    }

    private Activity open(Class<? extends Activity> screen, String url) {
        // The browsers read their address from the "intent_param_url" extra, the same key the
        // assertions read back.
        Intent intent = new Intent(app, screen).putExtra("intent_param_url", url);
        // setup() runs through resume, so the screen has already attached the bridge to its
        // WebView when this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen's page: a browser's WebView, or the WebView of the main screen's tab. */
    private static WebView web(Activity screen) {
        WebView web = screen.findViewById(R.id.webView);
        // The browser screens use webView, and MainActivity uses webView_main, so the lookup falls
        // back to the second.
        return web != null ? web : screen.findViewById(R.id.webView_main);
    }

    /** The bridge the screen attached to its WebView, as the page sees it. */
    private static MallInterface bridge(Activity screen) {
        // Looked up by the name pages use, so the test gets the same object page script would
        // call.
        return (MallInterface) shadowOf(web(screen)).getJavascriptInterface("MallInterface");
    }

    private static String lastScript(Activity screen) {
        // The bridge calls back into the page by loading javascript: URLs, so the last loaded URL
        // is the last callback, for example "javascript:taobaoLoginSuccess()".
        return shadowOf(web(screen)).getLastLoadedUrl();
    }

    private Intent next() {
        // Returns null once no started intent is left, which several tests use to prove nothing
        // was started.
        return shadowApp.getNextStartedActivity();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (bounded, 5 s). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds of 50 ms, about 5 s; each round first drains the main looper so that
        // callbacks posted from background threads can run.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        // The final check makes a timeout fail as an assertion instead of returning silently.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Registers a bare PackageInfo carrying only the package name, which is enough for checks of
     * whether a package is present; a launchable activity must be added separately, as
     * pageChecksOpensAndFetchesOtherApps does.
     */
    private void install(String... packages) {
        for (String name : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
    }

    // ---- page and screen control ----

    @Test
    public void pageControlsItsScreen() {
        // The controller is kept so the main screen can be destroyed before the browser screens
        // are opened.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Activity main = controller.get();
        MallInterface bridge = bridge(main);
        List<String> hostCalls = new ArrayList<>();
        MallInterface.MallViewCallback tab = bridge.mBaseView;
        // Wraps the host callback in a proxy that records each call as the method name plus its
        // first argument, then forwards the call so the real tab behaviour still runs;
        // tabChange(2) is recorded as "tabChange2", and verifyUser, which has no arguments, as
        // just its name.
        bridge.mBaseView = (MallInterface.MallViewCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {MallInterface.MallViewCallback.class}, (proxy, method, args) -> {
                    hostCalls.add(method.getName() + (args == null ? "" : args[0]));
                    return method.invoke(tab, args);
                });
        bridge.showToastMessage("已领取");
        bridge.setStatusBarColor(250, 80, 40);
        bridge.reloadWebView();
        bridge.tabChange(2);
        bridge.verifyUser();
        // Toast, status bar and reload work is posted to the main looper, so it is drained before
        // reading the results.
        idle();
        assertEquals("已领取", ShadowToast.getTextOfLatestToast());
        // Color.rgb packs the three components into an opaque colour, matching what
        // setStatusBarColor applied to the window.
        assertEquals(Color.rgb(250, 80, 40), main.getWindow().getStatusBarColor());
        assertEquals(1, shadowOf(web(main)).getReloadInvocations());
        // The exact list shows that only tabChange and verifyUser go through the host callback;
        // toast, status bar and reload are handled without it.
        assertEquals(List.of("tabChange2", "verifyUser"), hostCalls);
        controller.destroy();

        Activity screen = titled();
        bridge(screen).goBack();
        assertTrue(screen.isFinishing());
        Activity other = titled();
        // closeTask finishes the screen whatever id is passed; 7 is used here.
        bridge(other).closeTask(7);
        assertTrue(other.isFinishing());
        Activity mall = open(MallBrowserActivity.class, MALL_PAGE);
        bridge(mall).finish();
        assertTrue(mall.isFinishing());
    }

    // ---- opening the app's screens ----

    @Test
    public void pageOpensTheAppsScreens() {
        Activity screen = titled();
        MallInterface bridge = bridge(screen);
        String url = "https://shop.appmaker.example/h5/next.html";

        // Each navigation call starts exactly one intent, which assertOpened consumes before the
        // next call.
        bridge.gotoWebBrowserWithTitle(url);
        assertOpened(WebBrowserWithTitleActivity.class, url);
        bridge.gotoProductDetail(url);
        assertOpened(MallBrowserActivity.class, url);
        bridge.gotoOldTaskDetail(url);
        assertOpened(MallBrowserActivity.class, url);
        bridge.openJDHomePage("https://m.jd.com");
        assertOpened(JingDongMainActivity.class, "https://m.jd.com");
        bridge.gotoCouponSearchPage(url);
        assertOpened(CouponSearchActivity.class, url);
        bridge.openCouponSearchDialog(url, "手机壳");
        // The search term travels in the "couponStr" extra, alongside the address.
        assertEquals("手机壳", assertOpened(CouponSearchDialogActivity.class, url).getStringExtra("couponStr"));
        // The JSON is passed on whole as "taobao_coupon", and its num_iid becomes goods_id in the
        // detail address; with no account stored in this test, user_id is 0.
        bridge.goToCouponDialog("{\"num_iid\":556677}");
        Intent coupon = next();
        assertEquals(FloatCouponDetailActivity.class.getName(), coupon.getComponent().getClassName());
        assertEquals("{\"num_iid\":556677}", coupon.getStringExtra("taobao_coupon"));
        assertTrue(coupon.getStringExtra("intent_param_url").contains("goods_id=556677&user_id=0"));
        bridge.goToCouponPage();
        // The coupon page is tab "1001" of MainActivity; the classify page is tab "1002", with the
        // index passed as "classIndex".
        assertEquals("1001", assertOpened(MainActivity.class, null).getStringExtra("TAB_INDEX"));
        bridge.goToClassifyPage(3);
        Intent classify = assertOpened(MainActivity.class, null);
        assertEquals("1002", classify.getStringExtra("TAB_INDEX"));
        assertEquals(3, classify.getIntExtra("classIndex", -1));
        bridge.goToLianBaoSettingsPage();
        assertOpened(SettingActivity.class, null);
        bridge.gotoLoginPage();
        assertOpened(IxtetroLoginActivity.class, null);
        // gotoAppPage takes a class name and a JSON object, and each JSON field becomes an extra
        // of the matching type: "from" as a string and "count" as an int.
        bridge.gotoAppPage(SettingActivity.class.getName(), "{\"from\":\"h5\",\"count\":2}");
        Intent page = assertOpened(SettingActivity.class, null);
        assertEquals("h5", page.getStringExtra("from"));
        assertEquals(2, page.getIntExtra("count", 0));
        // For UserInfoActivity, with no account stored, nothing starts and the calling screen
        // stays open.
        bridge.gotoAppPage(UserInfoActivity.class.getName(), "{\"from\":\"h5\"}");
        assertNull(next());
        assertFalse(screen.isFinishing());

        // Unlike the calls above, this one also finishes the calling screen, so the remaining
        // calls each need a freshly opened screen.
        bridge.gotoWebBrowserWithoutTitle(url);
        assertOpened(MallBrowserActivity.class, url);
        assertTrue(screen.isFinishing());
        Activity other = titled();
        bridge(other).finishAndGotoWebBrowserWithTitle(url);
        assertOpened(WebBrowserWithTitleActivity.class, url);
        assertTrue(other.isFinishing());
        Activity third = titled();
        bridge(third).finishAndGotoWebBrowserWithoutTitle(url);
        assertOpened(MallBrowserActivity.class, url);
        assertTrue(third.isFinishing());
    }

    /**
     * A null url skips the address check for screens opened without one; the intent is returned so
     * callers can check other extras.
     */
    private Intent assertOpened(Class<? extends Activity> screen, String url) {
        Intent intent = next();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        if (url != null) {
            assertEquals(url, intent.getStringExtra("intent_param_url"));
        }
        return intent;
    }

    // ---- shopping ----

    @Test
    public void shoppingOpensTheInstalledShoppingApps() {
        Activity screen = titled();
        MallInterface bridge = bridge(screen);
        // With none of the shopping packages installed the type is 0, and both calls below start
        // nothing.
        assertEquals(0, bridge.getShoppingAppType());
        bridge.goShoppingApp(1, "https://item.taobao.com/item.htm?id=1");
        bridge.gotoTaobaoAppSearchPage();
        assertNull(next());

        install("com.taobao.taobao", "com.tmall.wireless", "com.jingdong.app.mall");
        // 7 is 1 + 2 + 4, the type numbers that goShoppingApp takes below for the three installed
        // packages.
        assertEquals(7, bridge.getShoppingAppType());
        bridge.goShoppingApp(1, "https://item.taobao.com/item.htm?id=1");
        Intent taobao = next();
        // The item address is passed unchanged as the intent data to an activity named inside the
        // installed package.
        assertEquals("com.taobao.browser.BrowserActivity", taobao.getComponent().getClassName());
        assertEquals("https://item.taobao.com/item.htm?id=1", taobao.getDataString());
        bridge.goShoppingApp(2, "https://detail.tmall.com/item.htm?id=2");
        assertEquals("com.tmall.wireless.splash.TMSplashActivity", next().getComponent().getClassName());
        bridge.goShoppingApp(4, "https://item.m.jd.com/product/123.html");
        // The sku id is taken from the product path, 123 in this address, and passed as "skuId"
        // inside JSON in the intent data.
        assertTrue(next().getDataString().contains("\"skuId\":\"123\""));
        bridge.gotoTaobaoAppSearchPage();
        // The search page is opened by action rather than by a component name.
        assertEquals("com.taobao.tao.search.SearchDoor", next().getAction());
    }

    @Test
    public void shoppingGoesThroughTheTaobaoAndJdSdks() {
        Activity screen = titled();
        MallInterface bridge = bridge(screen);
        bridge.gotoTaotaoWithProductUrl("https://s.click.taobao.com/t?e=1");
        assertEquals("https://s.click.taobao.com/t?e=1", next().getDataString());
        bridge.gotoTaotaoWithProductUrlButNoTrack("https://item.taobao.com/item.htm?id=5");
        assertEquals("https://item.taobao.com/item.htm?id=5", next().getDataString());
        // The id is trimmed before the item address is built, so " 556677 " yields id=556677.
        bridge.gotoTaotaoWithProductId(" 556677 ");
        assertEquals("https://item.taobao.com/item.htm?id=556677", next().getDataString());

        // With the app not installed, the call toasts, and the loading dialog it showed is
        // dismissed again.
        bridge.gotoJDWithProductUrl("https://item.m.jd.com/product/123.html");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您未安装京东app"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The hidden order WebView has no client until syncTaobaoOrders attaches one.
        WebView orders = screen.findViewById(R.id.taobaowebView);
        assertNull(shadowOf(orders).getWebViewClient());
        bridge.syncTaobaoOrders();
        assertNotNull(shadowOf(orders).getWebViewClient());
    }

    // ---- Taobao sign-in ----

    @Test
    public void taobaoSignInStoresTheSessionOrReportsFailure() {
        Activity screen = titled();
        MallInterface bridge = bridge(screen);
        // setUp cleared the shopping account, so sign-in reports failure to the page and stores no
        // session.
        bridge.taobaoLogin();
        assertEquals("javascript:taobaoLoginFailed()", lastScript(screen));
        assertNull(VariableManager.INSTANCE.getTaobaoSession());

        // With an account set, the success callback runs and its open id is stored as the session.
        AlibcLogin.setAccount("tb-open-1", "淘宝用户");
        bridge.taobaoLogin();
        assertEquals("javascript:taobaoLoginSuccess()", lastScript(screen));
        assertEquals("tb-open-1", VariableManager.INSTANCE.getTaobaoSession().openId);

        // The secret is stored exactly as the page passes it.
        bridge.setTaobaoNewUserSecret("￥AbC123￥");
        assertEquals("￥AbC123￥", VariableManager.INSTANCE.getTaobaoNewUserKouLing());
    }

    // ---- account data for pages ----

    @Test
    public void pageReadsTheAccount() {
        MallInterface bridge = bridge(titled());
        // Returns null until an account is stored, then returns the whole account serialised as
        // JSON, with the id read back as the string "42".
        assertNull(bridge.getLianbaoUser());
        UserAccount account = new UserAccount();
        account.setId(42);
        account.setName("链宝用户");
        account.setUnion_id("wx-union-42");
        account.setToken("t1");
        VariableManager.INSTANCE.setLianbaoUser(account);

        JSONObject user = JSON.parseObject(bridge.getLianbaoUser());
        assertEquals("42", user.getString("id"));
        assertEquals("t1", user.getString("token"));
        JSONObject auth = JSON.parseObject(bridge.getAuthInfo());
        assertEquals("42", auth.getString("userId"));
        assertEquals("wx-union-42", auth.getString("wxUnionid"));
        // Both getAuthInfo and getToken report an empty token even while the stored account holds
        // "t1"; only getLianbaoUser carries the token.
        assertEquals("", auth.getString("token"));
        assertEquals("", bridge.getToken());
        // refreshToken writes the new token onto the account VariableManager holds.
        bridge.refreshToken("t2");
        assertEquals("t2", VariableManager.INSTANCE.getLianbaoUser().getToken());

        // The legacy user record is never written, so the calls that read it see nobody.
        assertEquals("0", bridge.getUserId());
        bridge.setMewAuthId(5);
        assertEquals(0, bridge.getMewAuthId());
        assertEquals(0, bridge.getVerifyUserStatus());
        assertFalse(bridge.needForceLogin());
    }

    // ---- WeChat sign-in from a page ----

    @Test
    public void weixinSignInStoresTheAccountAndSendsPushTokens() throws Exception {
        Activity screen = titled();
        // Sets the union id, open id, name, portrait and sex that the WeChat sign-in will return.
        ShareManager.setWeixinAccount("wx-union-7", "wx-open-7", "小链", "https://example.com/p.png", "男");
        bridge(screen).weixinLogin(false);
        // Code 0 reports success; the login round trip is asynchronous, so the callback is polled
        // for.
        await(() -> "javascript:weixinLoginCallback(0)".equals(lastScript(screen)));

        UserAccount account = VariableManager.INSTANCE.getLianbaoUser();
        assertEquals("wx-union-7", account.getUnion_id());
        assertEquals("wx-open-7", account.getUserWx().getOpenid());
        // The account's id is assigned by the server for this union id, and the stored account
        // must carry it.
        long id = server.getAccount("wx-union-7").getLongValue("id");
        assertEquals(id, account.getId());
        // Push tokens are sent after the page callback, so they are awaited separately.
        await(() -> server.getPushTokens(id) != null);
    }

    @Test
    public void weixinSignInReportsRefusalsErrorsAndCancel() throws Exception {
        Activity screen = titled();
        MallInterface bridge = bridge(screen);
        ShareManager.setWeixinAccount("wx-union-8", "wx-open-8", "小链", null, null);
        // Callback codes traced here: a failed request gives 1; a refusal with code 21040 passes
        // that code through; a BAD_PARAMS refusal gives 1 again rather than its own code.
        server.failNext(ApiStubServer.LOGIN);
        bridge.weixinLogin(true);
        await(() -> "javascript:weixinLoginCallback(1)".equals(lastScript(screen)));
        server.refuseNext(ApiStubServer.LOGIN, 21040);
        bridge.weixinLogin(true);
        await(() -> "javascript:weixinLoginCallback(21040)".equals(lastScript(screen)));
        server.refuseNext(ApiStubServer.LOGIN, ApiStubServer.BAD_PARAMS);
        bridge.weixinLogin(true);
        await(() -> "javascript:weixinLoginCallback(1)".equals(lastScript(screen)));
        // None of the three failures stores an account.
        assertNull(VariableManager.INSTANCE.getLianbaoUser());

        ShareManager.setWeixinSignInError(new IllegalStateException("微信未安装"));
        bridge.weixinLogin(true);
        // A sign-in error is reported as code 2 without waiting, since no request is made.
        assertEquals("javascript:weixinLoginCallback(2)", lastScript(screen));
        ShareManager.setWeixinSignInError(null);
        ShareManager.setWeixinAccount(null, null, null, null, null);
        bridge.weixinLogin(true);
        // With no account returned, the cancel case, the page gets code 3, also synchronously.
        assertEquals("javascript:weixinLoginCallback(3)", lastScript(screen));
    }

    // ---- sharing and contact ----

    @Test
    public void pageSharesAndContacts() {
        Activity screen = titled();
        MallInterface bridge = bridge(screen);
        bridge.shareToWeixin(1, "标题", "内容", "https://a.example/s", "img1");
        // shareToWeixin with scene 1 is recorded as a web share in scene 1, and the page receives
        // the share success callback.
        assertShared("shareWeixinWeb", 1, "https://a.example/s");
        assertEquals("javascript:weixinShareSuccess()", lastScript(screen));
        bridge.shareToSpecicalWay(0, "标题", "内容", "https://a.example/t", "img2");
        assertShared("shareInfo", 0, "https://a.example/t");
        // The image share records the remote image address, not the local path.
        bridge.shareImgToWeixin(0, "/sdcard/a.png", "https://a.example/i.png");
        assertShared("shareWeixinImage", 0, "https://a.example/i.png");
        bridge.shareToQQ("标题", "内容", "https://a.example/q", "img3");
        // QQ shares are recorded with scene 0.
        assertShared("shareQq", 0, "https://a.example/q");
        assertEquals("javascript:qqShareSuccess()", lastScript(screen));

        // The text is sent through a chooser whose inner intent is limited to the given package
        // and carries the text as EXTRA_TEXT.
        bridge.shareTextWithApp("好物推荐", "com.tencent.mm");
        Intent chooser = next();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("com.tencent.mm", send.getPackage());
        assertEquals("好物推荐", send.getStringExtra(Intent.EXTRA_TEXT));

        // The account name is copied to the clipboard, a hint is toasted, and then the messaging
        // app's launcher activity is opened.
        bridge.jumpToWeixinOfficialAccounts("链宝");
        assertEquals("链宝", bridge.getFromClipBoard());
        assertEquals("已复制公众号，可直接在搜索框中粘贴", ShadowToast.getTextOfLatestToast());
        assertEquals("com.tencent.mm.ui.LauncherUI", next().getComponent().getClassName());
        bridge.contactService();
        // Customer contact opens a chat URI by its data, not a named component.
        assertTrue(next().getDataString().startsWith("mqqwpa://im/chat"));
    }

    /**
     * Checks only the most recent share record, so each call is asserted right after it is made.
     */
    private static void assertShared(String method, int scene, String url) {
        List<ShareRecord> shares = ShareManager.getShares();
        ShareRecord share = shares.get(shares.size() - 1);
        assertEquals(method, share.method);
        assertEquals(scene, share.scene);
        assertEquals(url, share.url);
    }

    // ---- clipboard ----

    @Test
    public void pageCopiesAndReadsTheClipboard() {
        MallInterface bridge = bridge(titled());
        // copyToClipBoard returns true on success, and getFromClipBoard reads the same text back.
        assertTrue(bridge.copyToClipBoard("【淘宝】好物 https://m.tb.cn/x"));
        assertEquals("【淘宝】好物 https://m.tb.cn/x", bridge.getFromClipBoard());
    }

    // ---- saving an image ----

    @Test
    public void savingAnImageOnEitherBrowserDownloadsItIntoStorage() throws Exception {
        // The bytes served for every image; the saved file is compared to them byte for byte.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // Port 0 lets the system choose a free port, which is read back when the base address is
        // built.
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/img/", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        images.start();
        try {
            shadowApp.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            String base = "http://127.0.0.1:" + images.getAddress().getPort() + "/img/";
            // Runs once for each browser type, so both screens are shown to attach a bridge that
            // can save images.
            for (Activity screen : new Activity[] {titled(), open(MallBrowserActivity.class, MALL_PAGE)}) {
                // The file name comes from the screen's class, so each round writes its own file,
                // for example WebBrowserWithTitleActivity.png.
                String name = screen.getClass().getSimpleName() + ".png";
                // The image is expected in the external storage root under the last path segment
                // of its address.
                File file = new File(Environment.getExternalStorageDirectory(), name);
                bridge(screen).saveImageToLocal(base + name);
                await(() -> "保存图片成功".equals(ShadowToast.getTextOfLatestToast()));
                assertArrayEquals(png, Files.readAllBytes(file.toPath()));
                Intent scan = shadowApp.getBroadcastIntents().get(shadowApp.getBroadcastIntents().size() - 1);
                assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
                assertEquals("file://" + file.getAbsolutePath(), scan.getDataString());
                // Without clearing toasts, the second round's await would pass at once on the
                // first round's success toast.
                ShadowToast.reset();
            }
        } finally {
            // Stopped in finally so a failed assertion does not leave the port bound.
            images.stop(0);
        }
    }

    @Test
    public void savingAnImageWithoutPermissionOrDownloadToasts() throws Exception {
        Activity screen = titled();
        bridge(screen).saveImageToLocal("http://127.0.0.1:1/img/a.png");
        // Without the storage permission the bridge requests it instead of downloading.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Delivering a denial to the screen triggers the no-permission toast.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        await(() -> "未授权权限，此功能不能使用".equals(ShadowToast.getTextOfLatestToast()));

        shadowApp.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        bridge(screen).saveImageToLocal("http://127.0.0.1:1/img/a.png");
        // With permission granted, the download to this address fails and the failure toast is
        // shown.
        await(() -> "保存图片失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- ads, with the ad SDK initialised at start ----

    @Test
    public void rewardVideoPlaysAndRewardsThePage() {
        Activity screen = titled();
        MallInterface bridge = bridge(screen);
        // With the ad SDK initialised the video completes once the looper is drained, and the page
        // is called back with the same number, 1.
        bridge.goToRewardAdPage(1);
        idle();
        assertEquals("javascript:onVideoComplete(1)", lastScript(screen));
        // The loading dialog shown while the ad loads is dismissed, and the showing flag is
        // cleared afterwards.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(bridge.showingRewardAd);

        bridge.goToAdWatchPage("https://ad.example/a.html", "9");
        // The ad page is started for a result with request code 103 in the ad browser.
        ShadowActivity.IntentForResult ad = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(103, ad.requestCode);
        assertEquals(WebBrowserWithTitleForAdWebActivity.class.getName(), ad.intent.getComponent().getClassName());
        assertEquals("https://ad.example/a.html", ad.intent.getStringExtra("intent_param_url"));

        // Under a Chinese default locale the link_tianmao address is opened; under another
        // language the link_en address is opened.
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        bridge.gotoAdPage("{\"id\":\"3\",\"link_tianmao\":\"https://detail.tmall.com/item.htm?id=3\"}");
        assertOpened(MallBrowserActivity.class, "https://detail.tmall.com/item.htm?id=3");
        // The root locale has no language code: it counts as another language.
        Locale.setDefault(Locale.ROOT);
        bridge.gotoAdPage("{\"id\":\"4\",\"link_en\":\"https://m.pubctoken.example/en.html\"}");
        assertOpened(MallBrowserActivity.class, "https://m.pubctoken.example/en.html");
    }

    @Test
    public void rewardVideoLoadErrorHidesTheLoadingAndToasts() {
        // Clearing the SDK config makes the SDK uninitialised for this test; finally restores it
        // so other tests keep the initialised SDK.
        Object config = ReflectionHelpers.getStaticField(TTAdSdk.class, "config");
        ReflectionHelpers.setStaticField(TTAdSdk.class, "config", null);
        try {
            Activity screen = titled();
            bridge(screen).goToRewardAdPage(1);
            assertEquals("广告未初始化", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // On a load error no completion callback reaches the page.
            assertFalse(lastScript(screen).contains("onVideoComplete"));
        } finally {
            ReflectionHelpers.setStaticField(TTAdSdk.class, "config", config);
        }
    }

    // ---- other apps ----

    @Test
    public void pageChecksOpensAndFetchesOtherApps() throws Exception {
        Activity screen = titled();
        MallInterface bridge = bridge(screen);
        String pkg = "com.example.game";
        // An app that is not installed reads as status -1, and openApp starts nothing.
        assertEquals(-1, bridge.getAppStatus(pkg));
        assertFalse(bridge.isExitsApp(pkg));
        bridge.openApp(pkg);
        assertNull(next());

        install(pkg);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        // Registering a launcher activity for the package lets its launch intent resolve, which
        // openApp needs.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, info);
        assertEquals(1, bridge.getAppStatus(pkg));
        assertTrue(bridge.isExitsApp(pkg));
        // getAppsInfo returns a list in the order the packages were asked for, with a status for
        // each: 1 installed, -1 not.
        JSONObject apps = JSON.parseObject(bridge.getAppsInfo(new String[] {pkg, "com.example.none"}));
        assertEquals(1, apps.getJSONArray("list").getJSONObject(0).getIntValue("status"));
        assertEquals(-1, apps.getJSONArray("list").getJSONObject(1).getIntValue("status"));
        bridge.openApp(pkg);
        assertEquals(pkg, next().getComponent().getPackageName());
        idle();
        // After the launch and an idle, the page is told which package opened, quoted inside the
        // callback.
        assertEquals("javascript:openAppSuccess(\"" + pkg + "\")", lastScript(screen));
        bridge.openAppWithoutStatus(pkg);
        assertEquals(pkg, next().getComponent().getPackageName());

        // The store intent opens the details URI for the package and is limited to the given store
        // package.
        bridge.gotoAppStore(pkg, "com.tencent.android.qqdownloader");
        Intent market = next();
        assertEquals("market://details?id=" + pkg, market.getDataString());
        assertEquals("com.tencent.android.qqdownloader", market.getPackage());

        shadowApp.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File old = new File(Environment.getExternalStorageDirectory(), "game.apk");
        assertTrue(old.createNewFile());
        // Before downloading, a file named after the name argument plus .apk, here game.apk, is
        // deleted from the external storage root.
        bridge.downloadApp(1, "https://a.example/game.apk", "game");
        assertFalse(old.exists());
    }

    // ---- float button, overlay permission, desktop shortcut ----

    @Test
    public void floatButtonNeedsTheOverlayPermission() {
        Activity screen = titled();
        MallInterface bridge = bridge(screen);
        // Without overlay permission the status is 0, and openCouponElfBtn sends the user to the
        // overlay settings instead of starting the service.
        assertEquals(0, bridge.hasFloatWindowPermission());
        bridge.openCouponElfBtn();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, next().getAction());
        assertEquals(0, bridge.hasOpenCouponElfBtn());
        assertNull(shadowApp.getNextStartedService());
        bridge.openFloatWindowPermission();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, next().getAction());
        bridge.openPemissionSettingsPage();
        Intent settings = next();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page is opened for this app's own package URI.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        ShadowSettings.setCanDrawOverlays(true);
        assertEquals(1, bridge.hasFloatWindowPermission());
        // With permission granted, the float service starts and the status reads 1; closing stops
        // the same service and returns the status to 0.
        bridge.openCouponElfBtn();
        assertEquals(1, bridge.hasOpenCouponElfBtn());
        assertEquals(FloatCouponService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        bridge.closeCouponElfBtn();
        assertEquals(0, bridge.hasOpenCouponElfBtn());
        assertEquals(FloatCouponService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void couponShortcutAsksOnceThenPinsTheShortcut() {
        MallInterface bridge = bridge(titled());
        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
        // The first call only shows the dialog and pins nothing; the second call pins the shortcut
        // without showing a new dialog.
        bridge.addCouponShortCut();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shortcuts.getPinnedShortcuts().isEmpty());

        bridge.addCouponShortCut();
        assertEquals("couponFloatShortCut", shortcuts.getPinnedShortcuts().get(0).getId());
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        // The dialog's button dismisses it.
        dialog.findViewById(R.id.hasPermissionBtn).performClick();
        assertFalse(dialog.isShowing());
    }

    // ---- device and environment checks ----

    @Test
    public void deviceIdNeedsThePhonePermission() {
        Activity screen = titled();
        MallInterface bridge = bridge(screen);
        // Without the phone permission the id is null and a rationale dialog is shown.
        assertNull(bridge.getDeviceId());
        Dialog rationale = ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        ((Button) ReflectionHelpers.getField(rationale, "negativeButton")).performClick();
        idle();
        // Declining the rationale toasts the denial message; asking again shows the rationale
        // again, and its positive button requests the permission.
        assertEquals(app.getString(R.string.permission_read_phone_deny), ShadowToast.getTextOfLatestToast());
        assertNull(bridge.getDeviceId());
        ((Button) ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "positiveButton")).performClick();
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE},
                shadowOf(screen).getLastRequestedPermission().requestedPermissions);

        shadowApp.grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
        // Once granted, the id comes from TelephonyManager.
        assertEquals("860000000000001", bridge.getDeviceId());

        DisplayMetrics metrics = screen.getResources().getDisplayMetrics();
        // The width is reported in millimetres: pixels divided by xdpi gives inches, times 25.4;
        // for example, 320 px at 160 dpi is 2 in, or 50.8 mm.
        assertEquals(metrics.widthPixels / metrics.xdpi * 25.4, bridge.getDeviceWidth(), 0.001);
    }

    @Test
    public void oldTaskIsRefusedOutsideTheAppsDataDirectory() {
        MallInterface bridge = bridge(titled());
        // Robolectric keeps the app's cache in a temporary directory, not under /data/data.
        assertFalse(bridge.isOldTaskEnable());
        // Refusing also shows a warning dialog whose message view holds the given text.
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals("检测到您手机环境异常，老用户任务不支持",
                ((TextView) ReflectionHelpers.getField(warning, "messageView")).getText().toString());
    }

    // ---- page key-value state ----

    @Test
    public void pageKeepsItsState() {
        MallInterface bridge = bridge(titled());
        // An unknown key reads as null; a stored value is returned exactly as the page passed it.
        assertNull(bridge.getTaskInfo("daily"));
        bridge.setTaskInfo("daily", "{\"done\":3}");
        assertEquals("{\"done\":3}", bridge.getTaskInfo("daily"));
        // The location reads as an empty string until the page sets one.
        assertEquals("", bridge.getUserLocation());
        bridge.setUserLocation("31.2,121.5");
        assertEquals("31.2,121.5", bridge.getUserLocation());
        // The guide flag reads 2 by default; the shown flag starts at 0 and reads back whatever
        // setHasShow stored.
        assertEquals(2, bridge.getBigDataUserGuideShow());
        assertEquals(0, bridge.getHasShow());
        bridge.setHasShow(1);
        assertEquals(1, bridge.getHasShow());
        assertEquals("", bridge.getMallData());
        bridge.listenTopic("orders");
        // listenTopic keeps the topic name in the bridge's mTopic field.
        assertEquals("orders", bridge.mTopic);
    }
}
