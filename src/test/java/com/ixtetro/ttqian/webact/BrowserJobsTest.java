/*
 * Robolectric tests that open the mall browser and the titled browser the way a tab page does:
 * they call the tab's JavaScript bridge, then build the browser activity through
 * MainScreen.openStarted. Small helpers read each browser's WebView through its shadow, mainly the
 * last loaded URL and the chrome and web view clients. Each assertion therefore checks what the
 * page loaded after a lifecycle step or a client callback. Links on hosts other than the in-app
 * one are expected to leave as ACTION_VIEW intents, and a browser opened on such a host finishes
 * itself. AppState.reset runs before every test.
 */
package com.ixtetro.ttqian.webact;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ixtetro.ttqian.AppState;
import com.ixtetro.ttqian.main.MainScreen;
import com.ixtetro.ttqian.main.plant.PlantFragment;
import com.ixtetro.webact.WebBrowserWithTitleForAdWebActivity;
import com.shanjing.lianbao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Proxy;

import static com.ixtetro.ttqian.main.MainScreen.bridge;
import static com.ixtetro.ttqian.main.MainScreen.idle;
import static com.ixtetro.ttqian.main.MainScreen.launched;
import static com.ixtetro.ttqian.main.MainScreen.openStarted;
import static com.ixtetro.ttqian.main.MainScreen.tabPage;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The untitled mall browser and the titled browser, opened from a tab page's bridge. */
@RunWith(RobolectricTestRunner.class)
public class BrowserJobsTest {

    /**
     * IN_APP is on the host both browsers keep in their own WebView; OUTSIDE is on a host they
     * pass to the system.
     */
    private static final String IN_APP = "https://m.pubctoken.example/goods.html?id=1";
    private static final String OUTSIDE = "https://www.elsewhere.example/page.html";

    /**
     * The application's shadow records every started activity, so tests read outgoing intents from
     * it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppState.reset();
    }

    /**
     * Opens the main screen and returns the WebView of its PlantFragment tab, whose bridge is used
     * to start both browsers.
     */
    private static WebView tab() {
        return tabPage(MainScreen.open().get(), PlantFragment.class);
    }

    private static WebView page(Activity browser) {
        return browser.findViewById(R.id.webView);
    }

    private static WebChromeClient chrome(WebView page) {
        return shadowOf(page).getWebChromeClient();
    }

    /**
     * This is the last URL handed to the WebView to load, javascript: calls included, so the
     * splashscreen calls show up here too.
     */
    private static String url(WebView page) {
        return shadowOf(page).getLastLoadedUrl();
    }

    /**
     * Checks that the browser sent the URL out as a plain ACTION_VIEW intent and finished instead
     * of showing it.
     */
    private void assertHandedToSystem(Activity browser, String url) {
        Intent out = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals(url, out.getDataString());
        assertTrue(browser.isFinishing());
    }

    @Test
    public void mallBrowserLoadsInAppPageWithBridgeAndSplashCalls() {
        bridge(tab()).gotoProductDetail(IN_APP);
        // The controller is kept so the test can drive pause and resume by hand.
        ActivityController<MallBrowserActivity> controller = openStarted(MallBrowserActivity.class);
        MallBrowserActivity mall = controller.get();
        WebView page = page(mall);
        assertEquals(IN_APP, url(page));
        assertNotNull(bridge(page));
        assertTrue(mall.findViewById(R.id.rlayout_left_btn).isShown());

        // Pausing and resuming before the page reports full progress loads nothing new, so the URL
        // stays IN_APP.
        controller.pause().resume();
        assertEquals(IN_APP, url(page));
        // Once progress reaches 100, pause loads splashscreen(0) and resume loads splashscreen(1).
        chrome(page).onProgressChanged(page, 100);
        controller.pause();
        assertEquals("javascript:splashscreen(0)", url(page));
        controller.resume();
        assertEquals("javascript:splashscreen(1)", url(page));

        // Saving a page image first asks for the storage permission.
        bridge(page).saveImageToLocal("https://m.pubctoken.example/a.png");
        // The request must hold exactly one permission, the storage one.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(mall).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void mallBrowserHandsOtherHostsToSystemAndTakesViewLinks() {
        bridge(tab()).gotoProductDetail(OUTSIDE);
        assertHandedToSystem(openStarted(MallBrowserActivity.class).get(), OUTSIDE);

        // A VIEW intent aimed at the in-app host is loaded in the mall browser itself; the
        // expected URL shows the https link loaded as http.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.pubctoken.example/p/item.html?id=5"))
                .setClass(app, MallBrowserActivity.class);
        MallBrowserActivity mall = Robolectric.buildActivity(MallBrowserActivity.class, view).setup().get();
        assertEquals("http://m.pubctoken.example/p/item.html?id=5", url(page(mall)));
    }

    @Test
    public void hostsThatOnlyContainAKnownNameGoToSystemFromBothBrowsers() {
        // The host only begins with the in-app name and belongs to another domain, so both
        // browsers must treat it as outside.
        String other = "https://pubctoken.elsewhere.example/page.html";
        WebView tab = tab();
        bridge(tab).gotoProductDetail(other);
        assertHandedToSystem(openStarted(MallBrowserActivity.class).get(), other);
        bridge(tab).gotoWebBrowserWithTitle(other);
        assertHandedToSystem(openStarted(WebBrowserWithTitleActivity.class).get(), other);

        bridge(tab).gotoProductDetail(IN_APP);
        assertLinkGoesToSystem(page(openStarted(MallBrowserActivity.class).get()), other);
        bridge(tab).gotoWebBrowserWithTitle(IN_APP);
        // Here the in-app name appears only in the path, which must not count as the in-app host.
        assertLinkGoesToSystem(page(openStarted(WebBrowserWithTitleActivity.class).get()),
                "https://www.elsewhere.example/pubctoken.html");
    }

    /**
     * Follows a link through the web view client, expects it sent to the system, and expects the
     * page to keep its prior URL.
     */
    private void assertLinkGoesToSystem(WebView page, String link) {
        String shown = url(page);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link);
        assertEquals(link, shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals(shown, url(page));
    }

    @Test
    public void secureDownloadLinksOpenOutsideFromBothBrowsers() {
        String file = "https://m.pubctoken.example/app.apk";
        WebView tab = tab();
        bridge(tab).gotoProductDetail(IN_APP);
        WebView mall = page(openStarted(MallBrowserActivity.class).get());
        // A download started inside the page is opened outside as an intent carrying the file URL,
        // with the mime type and length given but not checked.
        shadowOf(mall).getDownloadListener().onDownloadStart(file, "", "", "application/octet-stream", 1);
        assertEquals(file, shadowOf(app).getNextStartedActivity().getDataString());
        bridge(tab).gotoWebBrowserWithTitle(IN_APP);
        WebView titled = page(openStarted(WebBrowserWithTitleActivity.class).get());
        shadowOf(titled).getDownloadListener().onDownloadStart(file, "", "", "application/octet-stream", 1);
        assertEquals(file, shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void mallBrowserBackWalksInAppHistory() {
        bridge(tab()).gotoProductDetail(IN_APP);
        MallBrowserActivity mall = openStarted(MallBrowserActivity.class).get();
        WebView page = page(mall);
        WebViewClient client = shadowOf(page).getWebViewClient();
        String first = "https://m.pubctoken.example/a.html";
        String second = "https://m.pubctoken.example/b.html";
        // The two in-app links load in place, giving the history IN_APP, a, b; the outside link
        // goes to the system and the page stays on b.
        client.shouldOverrideUrlLoading(page, first);
        client.shouldOverrideUrlLoading(page, second);
        client.shouldOverrideUrlLoading(page, OUTSIDE);
        assertEquals(OUTSIDE, shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals(second, url(page));

        // The left button and the back key each step one page back, b to a and then a to IN_APP.
        // Only at the first page does back finish the activity.
        mall.findViewById(R.id.rlayout_left_btn).performClick();
        assertEquals(first, url(page));
        mall.onBackPressed();
        assertEquals(IN_APP, url(page));
        assertFalse(mall.isFinishing());
        mall.onBackPressed();
        assertTrue(mall.isFinishing());
    }

    @Test
    public void titledBrowserShowsPageTitleAndBackCloses() {
        WebView tab = tab();
        bridge(tab).gotoWebBrowserWithTitle(IN_APP);
        // Built with create() only, so the first start and resume can be checked on their own.
        ActivityController<WebBrowserWithTitleActivity> controller = Robolectric.buildActivity(
                WebBrowserWithTitleActivity.class, shadowOf(app).getNextStartedActivity()).create();
        WebBrowserWithTitleActivity browser = controller.get();
        WebView page = page(browser);
        assertEquals(IN_APP, url(page));
        assertNotNull(bridge(page));
        // This browser calls splashscreen on every resume, the first included.
        controller.start().resume();
        assertEquals("javascript:splashscreen(1)", url(page));
        // The page title from the chrome client is copied into the title bar.
        chrome(page).onReceivedTitle(page, "商品详情");
        assertEquals("商品详情", ((TextView) browser.findViewById(R.id.txtview_title)).getText().toString());
        controller.pause();
        assertEquals("javascript:splashscreen(0)", url(page));
        controller.resume();
        assertEquals("javascript:splashscreen(1)", url(page));
        // In this browser the left button closes the activity rather than walking history.
        browser.findViewById(R.id.rlayout_left_btn).performClick();
        assertTrue(browser.isFinishing());

        bridge(tab).gotoWebBrowserWithTitle(OUTSIDE);
        assertHandedToSystem(openStarted(WebBrowserWithTitleActivity.class).get(), OUTSIDE);
    }

    @Test
    public void errorTitleShowsErrorPanelAndRetryReloadsInBothBrowsers() {
        WebView tab = tab();
        bridge(tab).gotoProductDetail(IN_APP);
        assertErrorAndRetry(openStarted(MallBrowserActivity.class).get());
        bridge(tab).gotoWebBrowserWithTitle(IN_APP);
        assertErrorAndRetry(openStarted(WebBrowserWithTitleActivity.class).get());
    }

    private static void assertErrorAndRetry(Activity browser) {
        WebView page = page(browser);
        View error = browser.findViewById(R.id.errorLaout);
        TextView title = browser.findViewById(R.id.txtview_title);
        // A failed image of a page that loads is no page error.
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false);
        shadowOf(page).getWebViewClient().onReceivedError(page, image, null);
        assertEquals(View.GONE, error.getVisibility());
        // This title makes the browser hide the page, show the error panel and put "网页加载失败" in the
        // title bar.
        chrome(page).onReceivedTitle(page, "网页无法打开");
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, page.getVisibility());
        assertTrue(title.isShown());
        assertEquals("网页加载失败", title.getText().toString());

        // Retry reverses the panel swap and loads IN_APP again.
        browser.findViewById(R.id.btnRetry).performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(IN_APP, url(page));
    }

    @Test
    public void returningAdPageSetsAdStatusInBothBrowsers() {
        WebView tab = tab();
        bridge(tab).gotoProductDetail(IN_APP);
        assertAdReturn(openStarted(MallBrowserActivity.class).get());
        bridge(tab).gotoWebBrowserWithTitle(IN_APP);
        assertAdReturn(openStarted(WebBrowserWithTitleActivity.class).get());
    }

    private static void assertAdReturn(Activity browser) {
        WebView page = page(browser);
        bridge(page).goToAdWatchPage("https://ad.example/a.html", "9");
        ShadowActivity.IntentForResult started = launched(browser);
        // The browser starts the ad page for result with request code 103, and the results below
        // are delivered under that request.
        assertEquals(103, started.requestCode);
        // An ad page that ends with no result leaves the page as it was.
        String shown = url(page);
        shadowOf(browser).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals(shown, url(page));
        // The ad activity is built from the same intent, and its back press sets the result that
        // is passed back to the browser once idle() has run.
        WebBrowserWithTitleForAdWebActivity ad =
                Robolectric.buildActivity(WebBrowserWithTitleForAdWebActivity.class, started.intent).setup().get();
        ad.onBackPressed();
        idle();
        shadowOf(browser).receiveResult(started.intent, shadowOf(ad).getResultCode(), shadowOf(ad).getResultIntent());
        // The id "9" given to goToAdWatchPage comes back in the setAdClickecStatus call.
        assertEquals("javascript:setAdClickecStatus(9)", url(page));
    }
}
