/*
 * Tests the coupon features on Robolectric against the shared API stub server. Each test starts
 * FloatCouponService or a screen, feeds it a clipboard text, a touch, a bridge call or a WebView
 * callback, then checks the requests the server recorded, the intents started and what each page
 * was told to load. setUp resets the server and the app's singletons before every test. The server
 * answers off the main thread, so nextStarted and waitFor alternate looper idles with short sleeps
 * for up to 5 s. Activities and services are built by hand, and an intent the app starts stays
 * queued until a test opens it.
 */
package com.ixtetro.ttqian.coupon;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixtetro.stub.server.ApiStubServer;
import com.ixtetro.ttqian.ApiTestServer;
import com.ixtetro.ttqian.AppState;
import com.ixtetro.ttqian.config.VariableManager;
import com.ixtetro.ttqian.data.bean.FloatBtnPosition;
import com.ixtetro.ttqian.main.MainActivity;
import com.ixtetro.ttqian.utils.webview.MallInterface;
import com.ixtetro.view.widget.CouponFloatView;
import com.ixtetro.widget.MyReceiver;
import com.shanjing.lianbao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static com.ixtetro.stub.server.ApiStubServer.JD_COUPON;
import static com.ixtetro.stub.server.ApiStubServer.TAOBAO_COUPON;
import static com.ixtetro.stub.server.ApiStubServer.TKL_PARAMS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The coupon features: copied share texts, the float button, the coupon panels, JD, the shortcut. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {

    /**
     * A share text with one link inside; copiedShareTextOpensCouponPanel expects it to match
     * without a keyword refresh and the server to answer its look-up with num_iid 6012345678901.
     */
    private static final String SHARE = "【淘宝】https://m.tb.cn/h.4Ab7CdE 复制这条信息，打开手淘";
    /**
     * Page address passed through the intent_param_url extra; the tests that call the
     * MallInterface bridge on screens opened with it expect the bridge to be attached.
     */
    private static final String PAGE = "https://h5.app-portal.example/h5/page.html";

    private ApiStubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The server starts once per JVM, so its recorded requests must be reset here; the tests
        // assert exact request counts such as one TKL_PARAMS call.
        server = ApiTestServer.start();
        server.reset();
        // Must follow the server start: AppState.reset builds CouponSearchManager only once
        // lianbao.api.url is set, and building it fixes the API host.
        AppState.reset();
        app = RuntimeEnvironment.getApplication();
    }

    // A matching share text is looked up with its link and text; the coupon opens its panel.
    @Test
    public void copiedShareTextOpensCouponPanel() throws Exception {
        // Switch on and overlay permission granted, so the running service reacts to clipboard
        // changes.
        floatButton(true, true);
        copy(SHARE);
        Intent panel = nextStarted();
        assertEquals(FloatCouponDetailActivity.class.getName(), panel.getComponent().getClassName());
        // The taobao_coupon extra carries the coupon as JSON text, which is parsed here to read
        // its item id.
        assertEquals(6012345678901L, JSON.parseObject(panel.getStringExtra("taobao_coupon")).getLongValue("num_iid"));
        JSONObject sent = server.getRequests(TAOBAO_COUPON).get(0).params;
        // couponUrl is the link cut out of the text, while searchStr is the whole copied text.
        assertEquals("https://m.tb.cn/h.4Ab7CdE", sent.getString("couponUrl"));
        assertEquals(SHARE, sent.getString("searchStr"));
        // No refresh request: the keywords present after reset already match this text.
        assertTrue(server.getRequests(TKL_PARAMS).isEmpty());
    }

    // A text the stored keywords miss refreshes them (due), then matches; no coupon opens the
    // search panel, which searches the copied text once its page has loaded.
    @Test
    public void unmatchedTextRefreshesKeywordsAndNoCouponOpensSearch() throws Exception {
        String text = "https://m.tb.cn/h.0Zz0Zz0 复制这条信息";
        floatButton(true, true);
        copy(text);
        Intent search = nextStarted();
        assertEquals(CouponSearchDialogActivity.class.getName(), search.getComponent().getClassName());
        // Exactly one keyword refresh runs before the single look-up, and that look-up still sends
        // the whole text.
        assertEquals(1, server.getRequests(TKL_PARAMS).size());
        assertEquals(text, server.getRequests(TAOBAO_COUPON).get(0).params.getString("searchStr"));
        WebView page = open(CouponSearchDialogActivity.class, search).mWebView;
        // Progress 100 is the trigger for the search script, which puts the copied text inside
        // single quotes.
        chrome(page).onProgressChanged(page, 100);
        assertEquals("javascript:productTitleFromApp='" + text + "';searchFromApp();", url(page));
    }

    // The look-up's conditions: no refresh while not due, no look-up without a match, the
    // permission or the button.
    @Test
    public void lookUpRunsOnlyWhenDueMatchedPermittedAndOn() throws Exception {
        floatButton(true, true);
        copy("https://example.com/a 你好");
        // The first copy starts a refresh that sets the refresh time; waiting for it means the
        // next copy finds keywords that are not yet due.
        waitFor(() -> VariableManager.INSTANCE.getTklStrsTime() > 0);
        // Not due, so no second refresh, and no match, so no look-up either.
        copy("https://m.tb.cn/h.1 看看");
        // Without the overlay permission the matching text must not be looked up; the switch-off
        // copy below checks the same for the button.
        ShadowSettings.setCanDrawOverlays(false);
        copy(SHARE);
        ShadowSettings.setCanDrawOverlays(true);
        VariableManager.INSTANCE.setCouponFloatBtnShow(false);
        copy(SHARE);
        VariableManager.INSTANCE.setCouponFloatBtnShow(true);
        // Only this copy meets every condition, which is why both request counts below are exactly
        // one.
        copy(SHARE);
        assertEquals(FloatCouponDetailActivity.class.getName(), nextScreen());
        assertEquals(1, server.getRequests(TKL_PARAMS).size());
        assertEquals(1, server.getRequests(TAOBAO_COUPON).size());
    }

    // With no keywords stored, a share text refreshes them and then opens its coupon.
    @Test
    public void shareTextWithoutStoredKeywordsRefreshesThem() throws Exception {
        floatButton(true, true);
        // An empty keyword store forces a refresh before the match.
        VariableManager.INSTANCE.setTklStrs("");
        copy(SHARE);
        assertEquals(FloatCouponDetailActivity.class.getName(), nextScreen());
        assertEquals(1, server.getRequests(TKL_PARAMS).size());
    }

    // A failed or refused look-up opens the search panel.
    @Test
    public void failedLookUpOpensSearch() throws Exception {
        floatButton(true, true);
        // failNext makes the next look-up fail outright, while refuseNext with BAD_PARAMS makes
        // the server answer with an error; both lead to the search panel.
        server.failNext(TAOBAO_COUPON);
        copy(SHARE);
        assertEquals(CouponSearchDialogActivity.class.getName(), nextScreen());
        server.refuseNext(TAOBAO_COUPON, ApiStubServer.BAD_PARAMS);
        copy(SHARE);
        assertEquals(CouponSearchDialogActivity.class.getName(), nextScreen());
    }

    // The float button is shown, dragged and kept; a tap without a coupon opens the help sheet;
    // the page's closeCouponElfBtn stops the service, which removes the button.
    @Test
    public void floatButtonMovesTapsAndCloses() throws Exception {
        ServiceController<FloatCouponService> service = floatButton(true, true);
        View button = service.get().floatButton;
        assertTrue(windowViews().contains(button));
        // The window layout position before the drag, to compare the stored one against.
        int x = service.get().params.x;
        int y = service.get().params.y;
        // Down at (10, 10), then move and release at (110, 60): a drag of +100, +50 that is
        // expected to be added to the window position and stored on release.
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_MOVE, 110, 60);
        touch(button, MotionEvent.ACTION_UP, 110, 60);
        FloatBtnPosition kept = VariableManager.INSTANCE.getElfFloatBtnPosition();
        assertEquals(x + 100, kept.getX());
        assertEquals(y + 50, kept.getY());
        // A drag is not a tap, so nothing may start.
        assertNull(shadowOf(app).getNextStartedActivity());
        // No share text was copied in this test, so no coupon is known and the tap opens the help
        // sheet.
        tap(button);
        assertEquals(FloatCouponStartUpHelpActivity.class.getName(), nextScreen());

        CouponSearchActivity host = open(CouponSearchActivity.class, page(CouponSearchActivity.class));
        bridge(host.mWebView).closeCouponElfBtn();
        idle();
        assertFalse(VariableManager.INSTANCE.isCouponFloatBtnShow());
        // The bridge only requests the stop; Robolectric records it without destroying the
        // service, so the test destroys it itself to check that the button leaves the window.
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(FloatCouponService.class.getName(), stopped.getComponent().getClassName());
        service.destroy();
        assertFalse(windowViews().contains(button));
        // A new service places the button at the stored position, which proves the drag was kept.
        assertEquals(x + 100, floatButton(true, true).get().params.x);
    }

    // With a coupon found, a tap opens its panel and a second tap closes it.
    @Test
    public void floatButtonTapTogglesCouponPanel() throws Exception {
        ServiceController<FloatCouponService> service = floatButton(true, true);
        copy(SHARE);
        // The copy already opened the panel once; that intent is taken off the queue so the tap's
        // own intent comes next.
        nextStarted();
        tap(service.get().floatButton);
        Intent first = nextStarted();
        assertEquals(FloatCouponDetailActivity.class.getName(), first.getComponent().getClassName());
        // fromClick marks a panel opened by the button rather than by the copy.
        assertTrue(first.getBooleanExtra("fromClick", false));
        ActivityController<FloatCouponDetailActivity> panel =
                Robolectric.buildActivity(FloatCouponDetailActivity.class, first).setup();
        tap(service.get().floatButton);
        // The second tap starts the panel again, and delivering that intent to the open panel is
        // what makes it finish.
        panel.newIntent(nextStarted());
        assertTrue(panel.get().isFinishing());
    }

    // Without the permission or with the button off the service stops itself.
    @Test
    public void floatButtonNeedsPermissionAndSwitch() {
        // Each case checks both a self-stop and that no button view was ever created.
        FloatCouponService unpermitted = floatButton(true, false).get();
        assertTrue(shadowOf(unpermitted).isStoppedBySelf());
        assertNull(unpermitted.floatButton);
        FloatCouponService off = floatButton(false, true).get();
        assertTrue(shadowOf(off).isStoppedBySelf());
        assertNull(off.floatButton);
    }

    // The coupon panel's page loads, gets the coupon after each load; outside hosts and https
    // downloads go to the system.
    @Test
    public void couponPanelShowsCoupon() throws Exception {
        floatButton(true, true);
        copy(SHARE);
        Intent intent = nextStarted();
        FloatCouponDetailActivity panel = open(FloatCouponDetailActivity.class, intent);
        WebView page = panel.mWebView;
        assertTrue(url(page).contains("coupon_and_price_app.html?goods_id=6012345678901"));
        WebViewClient client = shadowOf(page).getWebViewClient();
        // No real page loads, so the test reports the finish itself; the app then evaluates a
        // script holding the same coupon JSON as the extra.
        client.onPageFinished(page, url(page));
        assertEquals("currentCoupon=" + intent.getStringExtra("taobao_coupon") + ";getTaobaoCouponDetail();",
                shadowOf(page).getLastEvaluatedJavascript());
        // True means the app took the link over and handed it to the system as ACTION_VIEW.
        assertTrue(client.shouldOverrideUrlLoading(page, "https://www.example.com/item"));
        Intent outside = nextStarted();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://www.example.com/item", outside.getDataString());
        // PAGE's host is kept inside the WebView instead of being handed out.
        client.shouldOverrideUrlLoading(page, PAGE);
        assertEquals(PAGE, url(page));
        // Only the URL matters to the listener here; the other arguments are left empty and the
        // length is 0.
        new FloatCouponDownloadListener(panel).onDownloadStart("https://dl.example.com/a.apk", "", "", "", 0);
        assertEquals("https://dl.example.com/a.apk", nextStarted().getDataString());
    }

    // The bridge opens the JD browser; tips once on a non-item page; an item page shows the
    // float button, whose tap reads the item and looks its coupon up; the coupon opens its panel.
    @Test
    public void jdBrowserFindsItemCoupon() throws Exception {
        CouponSearchActivity host = open(CouponSearchActivity.class, page(CouponSearchActivity.class));
        bridge(host.mWebView).openJDHomePage("https://m.jd.com/");
        ActivityController<JingDongMainActivity> controller =
                Robolectric.buildActivity(JingDongMainActivity.class, nextStarted()).setup();
        JingDongMainActivity jd = controller.get();
        assertEquals("https://m.jd.com/", url(jd.webView));
        // A non-item start page shows a tips dialog once; pause and resume must not show it again,
        // so one dialog stays recorded.
        Dialog tips = ShadowDialog.getLatestDialog();
        tips.findViewById(R.id.iknowBtn).performClick();
        assertFalse(tips.isShowing());
        controller.pause().resume();
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        String item = "https://item.m.jd.com/product/100012043978.html";
        WebViewClient client = shadowOf(jd.webView).getWebViewClient();
        // False lets the item page load inside the WebView.
        assertFalse(client.shouldOverrideUrlLoading(jd.webView, item));
        client.onPageFinished(jd.webView, item);
        // On an item page the app evaluates a script, and the test answers its callback with the
        // item's JSON.
        shadowOf(jd.webView).getLastEvaluatedJavascriptCallback()
                .onReceiveValue("{\"skuId\":\"100012043978\",\"skuName\":\"家用电热水壶1.7L\"}");
        // The float view is a CouponFloatView added to mainContainer, found by floatView().
        floatView(jd).performClick();
        Intent coupon = nextStarted();
        JSONObject sent = server.getRequests(JD_COUPON).get(0).params;
        // skuId is sent as a number, parsed from the string in the item's JSON.
        assertEquals(100012043978L, sent.getLongValue("skuId"));
        assertEquals("家用电热水壶1.7L", sent.getString("goodsName"));
        assertEquals(JdCouponDetailDialogActivity.class.getName(), coupon.getComponent().getClassName());
        WebView page = open(JdCouponDetailDialogActivity.class, coupon).mWebView;
        assertTrue(url(page).endsWith("goods_id=100012043978"));
        shadowOf(page).getWebViewClient().onPageFinished(page, url(page));
        assertEquals("currentCoupon=" + coupon.getStringExtra("jd_coupon") + ";getJDProductDetail();",
                shadowOf(page).getLastEvaluatedJavascript());
        // A link whose host is outside the app is still handed to the system, even though its
        // query mentions a portal host.
        String shop = "https://www.example.com/item?from=h5.coupon-portal.example";
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, shop));
        assertEquals(shop, nextStarted().getDataString());
    }

    // On a JD item, no coupon opens the search panel with the item name; a network error toasts.
    @Test
    public void jdItemWithoutCouponOrNetwork() throws Exception {
        // Opening straight on an item page skips the tips dialog, as the null check below
        // confirms.
        Intent item = new Intent(app, JingDongMainActivity.class)
                .putExtra("intent_param_url", "https://item.m.jd.com/product/100000000001.html");
        JingDongMainActivity jd = open(JingDongMainActivity.class, item);
        assertNull(ShadowDialog.getLatestDialog());
        // No item has been read yet, so this tap makes the app evaluate the page script; its
        // callback is answered next, and the second tap then looks up the coupon.
        floatView(jd).performClick();
        shadowOf(jd.webView).getLastEvaluatedJavascriptCallback()
                .onReceiveValue("{\"skuId\":\"100000000001\",\"skuName\":\"无券商品\"}");
        floatView(jd).performClick();
        Intent search = nextStarted();
        assertEquals(CouponSearchDialogActivity.class.getName(), search.getComponent().getClassName());
        // With no coupon, couponStr carries the item name into the search panel.
        assertEquals("无券商品", search.getStringExtra("couponStr"));
        server.failNext(JD_COUPON);
        floatView(jd).performClick();
        // The failure is reported off the main thread, so the test waits for the toast.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.get_coupon_network_error), ShadowToast.getTextOfLatestToast());
    }

    // The search panel (from the help sheet) searches the copied text, passes the ad-page
    // result and the camera photo to its page, shows the error panel with Retry; back and close.
    @Test
    public void searchPanelSearchesCopiedText() throws Exception {
        floatButton(true, true);
        copy("保温杯");
        FloatCouponStartUpHelpActivity help = open(FloatCouponStartUpHelpActivity.class);
        click(help, R.id.searchCouponLayout);
        Intent intent = nextStarted();
        CouponSearchDialogActivity panel = open(CouponSearchDialogActivity.class, intent);
        WebView page = panel.mWebView;
        String pageUrl = url(page);
        // The panel loads exactly the address the help sheet put into intent_param_url.
        assertEquals(intent.getStringExtra("intent_param_url"), pageUrl);
        chrome(page).onProgressChanged(page, 100);
        assertEquals("javascript:productTitleFromApp='保温杯';searchFromApp();", url(page));

        bridge(page).goToAdWatchPage("https://ad.example/watch", "7");
        // The ad page is started for a result; returning code 103 with ad_id 7 must reach the page
        // as setAdClickecStatus(7).
        shadowOf(panel).receiveResult(shadowOf(panel).getNextStartedActivityForResult().intent, 103,
                new Intent().putExtra("ad_id", 7));
        assertEquals("javascript:setAdClickecStatus(7)", url(page));
        cameraPhotoReachesPage(panel, page);

        // The first error title only reloads the same address; the second one shows the error
        // panel.
        chrome(page).onReceivedTitle(page, "error");
        assertEquals(pageUrl, url(page));
        chrome(page).onReceivedTitle(page, "error");
        assertEquals(View.VISIBLE, panel.mErrorLayout.getVisibility());
        // Retry hides the panel and loads the same address again.
        panel.mBtnRetry.performClick();
        assertEquals(View.GONE, panel.mErrorLayout.getVisibility());
        assertEquals(pageUrl, url(page));
        panel.closeBtn.performClick();
        assertTrue(panel.isFinishing());
        // A second instance shows the left back button, and tapping it closes the screen.
        CouponSearchDialogActivity other = open(CouponSearchDialogActivity.class, intent);
        assertTrue(other.mRlayoutLeftBtn.isShown());
        other.mRlayoutLeftBtn.performClick();
        assertTrue(other.isFinishing());
    }

    // The search panel toasts without an address; a data link without a query loads as it is.
    @Test
    public void searchPanelWithoutAddressOrQuery() {
        assertNull(url(open(CouponSearchDialogActivity.class).mWebView));
        // Without intent_param_url nothing loads, and the toast quotes the missing address as
        // null.
        assertTrue(ShadowToast.showedToast("Not fount available url = \"null\""));
        Intent link = new Intent(app, CouponSearchDialogActivity.class).setData(Uri.parse(PAGE));
        // A data URI without a query is loaded with its https scheme replaced by http.
        assertEquals(PAGE.replace("https:", "http:"), url(open(CouponSearchDialogActivity.class, link).mWebView));
    }

    // The bottom panel and the search screens: a page outside the app's hosts loads without the
    // bridge; secure pages get no http scripts.
    @Test
    public void outsidePagesLoadWithoutBridge() {
        String outside = "https://www.example.com/page.html";
        // All three screens share one rule: a foreign host loads as given, gets no MallInterface,
        // and uses the compatibility mixed-content mode.
        for (Class<? extends Activity> screen : Arrays.asList(BottomDialogWithTitleActivity.class,
                CouponSearchActivity.class, CouponSearchDialogActivity.class)) {
            WebView page = open(screen, new Intent(app, screen).putExtra("intent_param_url", outside))
                    .findViewById(R.id.webView);
            assertEquals(outside, url(page));
            assertNull(bridge(page));
            assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, page.getSettings().getMixedContentMode());
        }
    }

    // The search page (bridge gotoCouponSearchPage) searches the copied text, gets the
    // camera photo, and its title-bar back leaves.
    @Test
    public void searchPageSearchesCopiedText() throws Exception {
        floatButton(true, true);
        copy("保温杯");
        CouponSearchDialogActivity host = open(CouponSearchDialogActivity.class,
                page(CouponSearchDialogActivity.class));
        // The bridge call starts CouponSearchActivity with PAGE, taken from the queue next.
        bridge(host.mWebView).gotoCouponSearchPage(PAGE);
        CouponSearchActivity screen = open(CouponSearchActivity.class, nextStarted());
        WebView page = screen.mWebView;
        assertEquals(PAGE, url(page));
        chrome(page).onProgressChanged(page, 100);
        assertEquals("javascript:productTitleFromApp='保温杯';searchFromApp();", url(page));
        cameraPhotoReachesPage(screen, page);
        assertTrue(screen.mRlayoutLeftBtn.isShown());
        screen.mRlayoutLeftBtn.performClick();
        assertTrue(screen.isFinishing());
    }

    // The bottom panel (from the shortcut dialog's "find out details"): title in the bar, the
    // copied text as product title, error panel and Retry, close.
    @Test
    public void bottomPanelShowsPageWithTitle() throws Exception {
        floatButton(true, true);
        copy("保温杯");
        // The shortcut dialog is an activity, so its details link starts the bottom panel as a new
        // activity.
        CouponShortCutCreateDialog dialog = open(CouponShortCutCreateDialog.class);
        dialog.findOutDetailTxtView.performClick();
        BottomDialogWithTitleActivity panel = open(BottomDialogWithTitleActivity.class, nextStarted());
        WebView page = panel.mWebView;
        String pageUrl = url(page);
        assertTrue(pageUrl.endsWith("desktop_shortcut_intro.html"));
        assertNotNull(bridge(page));
        chrome(page).onReceivedTitle(page, "添加到桌面");
        assertEquals("添加到桌面", panel.mTxtviewTitle.getText().toString());
        chrome(page).onProgressChanged(page, 100);
        // This panel quotes the copied text with double quotes, while the search screens use
        // single quotes.
        assertEquals("javascript:productTitleFromApp=\"保温杯\";searchFromApp();", url(page));
        chrome(page).onReceivedTitle(page, "error");
        chrome(page).onReceivedTitle(page, "error");
        assertEquals(View.VISIBLE, panel.mErrorLayout.getVisibility());
        panel.mBtnRetry.performClick();
        assertEquals(View.GONE, panel.mErrorLayout.getVisibility());
        assertEquals(pageUrl, url(page));
        panel.closeBtn.performClick();
        assertTrue(panel.isFinishing());
    }

    // The help sheet asks for the overlay permission when missing; its six entries.
    @Test
    public void startUpHelpEntries() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        FloatCouponStartUpHelpActivity help = open(FloatCouponStartUpHelpActivity.class);
        // Missing the overlay permission makes the help sheet start the permission settings as
        // soon as it opens.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted().getAction());
        click(help, R.id.addDesktopTxtView);
        assertEquals(CouponShortCutCreateDialog.class.getName(), nextScreen());
        click(help, R.id.searchCouponLayout);
        assertTrue(nextStarted().getStringExtra("intent_param_url").endsWith("coupon_search_dialog_app.html"));
        click(help, R.id.getFlashCrystalLayout);
        assertTrue(nextStarted().getStringExtra("intent_param_url").endsWith("coupon_add_order_id_app.html"));
        click(help, R.id.openTaobaoLayout);
        // No launcher activity is registered yet for the target package, so the entry starts
        // nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        ComponentName tmall = new ComponentName("com.tmall.wireless", "com.tmall.wireless.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(tmall);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering a MAIN/LAUNCHER activity lets the package manager resolve a launch intent,
        // which the second tap then starts.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(tmall, launcher);
        click(help, R.id.openTaobaoLayout);
        assertEquals(tmall, nextStarted().getComponent());
        click(help, R.id.mainPageLayout);
        assertEquals(MainActivity.class.getName(), nextScreen());

        ShadowSettings.setCanDrawOverlays(true);
        FloatCouponStartUpHelpActivity again = open(FloatCouponStartUpHelpActivity.class);
        // With the permission granted, opening the sheet starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        click(again, R.id.closeBtn);
        assertTrue(again.isFinishing());
    }

    // The shortcut dialog: "go" opens the app's settings; "has permission" pins the shortcut to
    // the help sheet.
    @Test
    public void shortcutDialogCreatesShortcut() throws Exception {
        CouponShortCutCreateDialog dialog = open(CouponShortCutCreateDialog.class);
        dialog.confirmBtn.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.goBtn).performClick();
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        // Go closes only the ask dialog; the shortcut dialog stays open for a second try.
        assertFalse(ask.isShowing());
        assertFalse(dialog.isFinishing());

        dialog.confirmBtn.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.hasPermissionBtn).performClick();
        // Pinning work is posted to the looper, so it is run before the pinned shortcuts and the
        // MyReceiver broadcast are checked.
        idle();
        ShortcutInfo pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0);
        assertEquals(FloatCouponStartUpHelpActivity.class.getName(), pinned.getIntent().getComponent().getClassName());
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> i.getComponent() != null
                && MyReceiver.class.getName().equals(i.getComponent().getClassName())));
        assertTrue(dialog.isFinishing());
        CouponShortCutCreateDialog other = open(CouponShortCutCreateDialog.class);
        other.closeBtn.performClick();
        assertTrue(other.isFinishing());
    }

    /** The page's file chooser, camera option, photo taken: the page gets the photo's file URI. */
    private void cameraPhotoReachesPage(Activity screen, WebView page) throws IOException {
        // the device's shared storage, with its Pictures folder, as one root
        Path storage = RuntimeEnvironment.getTempDirectory().create("storage");
        // One temp folder with a Pictures subfolder serves as both the storage root and the public
        // directory, so the app's photo file lands inside it.
        Files.createDirectories(storage.resolve(Environment.DIRECTORY_PICTURES));
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A one-slot array lets the callback lambda store the chosen URIs.
        Uri[][] chosen = new Uri[1][];
        chrome(page).onShowFileChooser(page, uris -> chosen[0] = uris, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.selectCameraBtn).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        // RESULT_OK with no data: the page is expected to get the file the app prepared, as a
        // file: URI.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(chosen[0][0].toString().startsWith("file:"));
    }

    /** Sets the button switch and the overlay permission, then starts the service as the app does. */
    private ServiceController<FloatCouponService> floatButton(boolean on, boolean permitted) {
        // Both the permission and the switch are set before the service is built, because creation
        // and the start command read them.
        ShadowSettings.setCanDrawOverlays(permitted);
        VariableManager.INSTANCE.setCouponFloatBtnShow(on);
        ServiceController<FloatCouponService> service = Robolectric.buildService(FloatCouponService.class);
        // Flags 0 and start id 1; the idle then runs whatever the service posted.
        service.create().startCommand(0, 1);
        idle();
        return service;
    }

    private void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The idle lets the clipboard listener react before the test checks anything.
        clipboard.setPrimaryClip(ClipData.newPlainText("", text));
        idle();
    }

    private <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(app, screen));
    }

    /**
     * setup() takes the activity through create, start and resume.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private Intent page(Class<?> screen) {
        return new Intent(app, screen).putExtra("intent_param_url", PAGE);
    }

    private static MallInterface bridge(WebView page) {
        // Null when no bridge was added to the page, as outsidePagesLoadWithoutBridge expects.
        return (MallInterface) shadowOf(page).getJavascriptInterface("MallInterface");
    }

    private static WebChromeClient chrome(WebView page) {
        return shadowOf(page).getWebChromeClient();
    }

    private static String url(WebView page) {
        return shadowOf(page).getLastLoadedUrl();
    }

    /**
     * Null when the screen has added no CouponFloatView to mainContainer.
     */
    private static CouponFloatView floatView(JingDongMainActivity jd) {
        for (int i = 0; i < jd.mainContainer.getChildCount(); i++) {
            if (jd.mainContainer.getChildAt(i) instanceof CouponFloatView) {
                return (CouponFloatView) jd.mainContainer.getChildAt(i);
            }
        }
        return null;
    }

    private List<View> windowViews() {
        // The views added through WindowManager, such as the float button.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are 0; only the action and the position matter to
        // the button.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Down and up at the same point with no move between them, so it counts as a tap and not a
     * drag.
     */
    private static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 5, 5);
        touch(view, MotionEvent.ACTION_UP, 5, 5);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity started, waiting up to 5 s for answers from the stand-in server. */
    private Intent nextStarted() throws InterruptedException {
        // 100 rounds of a 50 ms sleep bound the wait at about 5 s.
        for (int i = 0; i < 100; i++) {
            idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no activity started");
    }

    /** The class name of the next activity started. */
    private String nextScreen() throws InterruptedException {
        return nextStarted().getComponent().getClassName();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Same 5 s bound; the final assert checks the condition once more, so a timeout fails the
        // test.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
