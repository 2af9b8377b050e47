/*
 * Tests the ad-watch screen WebBrowserWithTitleForAdWebActivity, built from an intent by open.
 * touch stands in for the page's script by calling the GetTimeInterface object with an epoch
 * second as text. Leaving the screen sets a result code from is_jump and a "type" from the last
 * touch, and the opening tab reacts to that result. Download links open outside the screen, and
 * link loads are blocked with a warning once "flushAds" falls on today. An "Error" page title
 * swaps in a retry layout.
 */
package com.ixtetro.webact;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixtetro.ttqian.AppState;
import com.ixtetro.ttqian.main.MainActivity;
import com.ixtetro.ttqian.main.MainScreen;
import com.ixtetro.ttqian.main.plant.PlantFragment;
import com.ixtetro.ttqian.utils.webview.GetTimeInterface;
import com.ixtetro.util2.SpManager;
import com.shanjing.lianbao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.ixtetro.ttqian.main.MainScreen.bridge;
import static com.ixtetro.ttqian.main.MainScreen.findText;
import static com.ixtetro.ttqian.main.MainScreen.launched;
import static com.ixtetro.ttqian.main.MainScreen.tabPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ad-watch page, its touch tracking, its result for the page that opened it and its warning. */
@RunWith(RobolectricTestRunner.class)
public class AdPageJobsTest {

    private static final String AD = "https://ad.example/watch.html";

    @Before
    public void setUp() {
        AppState.reset();
        // The device's clock starts in 1970, the day the "flushAds" default (0) falls on.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    private static WebBrowserWithTitleForAdWebActivity open(Intent intent) {
        // setup() runs create, start and resume, so the WebView is already set up when the test
        // looks at it.
        return Robolectric.buildActivity(WebBrowserWithTitleForAdWebActivity.class, intent).setup().get();
    }

    private static WebView page(Activity ad) {
        return ad.findViewById(R.id.webView);
    }

    /** The page's touch script reports a touch made at the given epoch second. */
    private static void touch(WebView page, long second) {
        ((GetTimeInterface) shadowOf(page).getJavascriptInterface("GetTimeInterface")).onTouch(String.valueOf(second));
    }

    @Test
    public void adPageTracksTouchesAndReturnsItsResultToTheTab() {
        MainActivity main = MainScreen.open().get();
        WebView tab = tabPage(main, PlantFragment.class);
        // The ad id goes in as the text "12" and comes back in the result as the int 12.
        bridge(tab).goToAdWatchPage(AD, "12");
        ShadowActivity.IntentForResult started = launched(main);
        // 103 is the request code for the ad screen started from the tab; the same number comes
        // back as its result code.
        assertEquals(103, started.requestCode);
        WebBrowserWithTitleForAdWebActivity ad = open(started.intent);
        WebView page = page(ad);
        assertEquals(AD, shadowOf(page).getLastLoadedUrl());

        // Full progress, followed by 100 ms of main-looper time, lets the page's touch script be
        // evaluated; the script must call GetTimeInterface.onTouch.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("GetTimeInterface.onTouch("));
        // A touch made five seconds before leaving is what yields type 1 below.
        touch(page, System.currentTimeMillis() / 1000 - 5);

        // The left title button leaves the screen the same way the back key does, setting the
        // result first.
        ad.findViewById(R.id.rlayout_left_btn).performClick();
        assertTrue(ad.isFinishing());
        Intent result = shadowOf(ad).getResultIntent();
        assertEquals(103, shadowOf(ad).getResultCode());
        assertEquals(1, result.getIntExtra("type", 0));
        assertEquals(12, result.getIntExtra("ad_id", 0));
        // Handing the result back to the tab with code 103 makes the tab page load
        // setAdClickecStatus with the ad id, here 12.
        shadowOf(main).receiveResult(started.intent, 103, result);
        assertEquals("javascript:setAdClickecStatus(12)", shadowOf(tab).getLastLoadedUrl());
    }

    @Test
    public void resultCodeFollowsIsJumpAndTypeTheAgeOfTheLastTouch() {
        long now = System.currentTimeMillis() / 1000;
        // is_jump, touch second (0: none), result code, type
        long[][] cases = {{0, 0, 103, 2}, {1, now - 5, 104, 1}, {3, now, 105, 2}};
        // Traced cases: is_jump 0 with no touch gives 103 and type 2; is_jump 1 with a touch 5 s
        // old gives 104 and type 1; is_jump 3 with a touch at the current second gives 105 and
        // type 2.
        for (long[] c : cases) {
            WebBrowserWithTitleForAdWebActivity ad = open(new Intent(RuntimeEnvironment.getApplication(),
                    WebBrowserWithTitleForAdWebActivity.class).putExtra("intent_param_url", AD)
                    .putExtra("ad_id", "4").putExtra("is_jump", (int) c[0]));
            // A zero touch second in a case means no touch is reported at all.
            if (c[1] != 0) {
                touch(page(ad), c[1]);
            }
            // The back key takes the same result path as the left title button.
            ad.onBackPressed();
            assertEquals(c[2], shadowOf(ad).getResultCode());
            assertEquals(c[3], shadowOf(ad).getResultIntent().getIntExtra("type", 0));
            // Each case passes the ad id as the text "4", and it comes back as the int 4.
            assertEquals(4, shadowOf(ad).getResultIntent().getIntExtra("ad_id", 0));
        }
    }

    @Test
    public void secureDownloadLinkOpensOutside() {
        WebView page = page(open(new Intent(RuntimeEnvironment.getApplication(),
                WebBrowserWithTitleForAdWebActivity.class).putExtra("intent_param_url", AD).putExtra("ad_id", "4")));
        String file = "https://ad.example/app.apk";
        // An https download makes the screen start an activity whose data is the file address, so
        // the download happens outside the screen.
        shadowOf(page).getDownloadListener().onDownloadStart(file, "", "", "application/octet-stream", 1);
        assertEquals(file, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void linkOnFlushedDayShowsWarningAndErrorTitleShowsRetry() {
        WebBrowserWithTitleForAdWebActivity ad = open(new Intent(RuntimeEnvironment.getApplication(),
                WebBrowserWithTitleForAdWebActivity.class).putExtra("intent_param_url", AD).putExtra("ad_id", "4"));
        WebView page = page(ad);
        String link = "https://ad.example/next.html";
        // Before "flushAds" is set, an overridden link loads in the same page.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link);
        assertEquals(link, shadowOf(page).getLastLoadedUrl());

        // Storing the current time makes today the flushed day.
        SpManager.getInstance().getDefaultPrefs().edit().putLong("flushAds", System.currentTimeMillis()).apply();
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://ad.example/third.html");
        // The third address is not loaded, so the last loaded address stays the earlier link.
        assertEquals(link, shadowOf(page).getLastLoadedUrl());
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertNotNull(findText(warning.getWindow().getDecorView(), "严禁点广告刷金沙的行为，您今天不再有金沙"));
        // The confirm button is found by its text and closes the warning.
        findText(warning.getWindow().getDecorView(), "确定").performClick();
        assertFalse(warning.isShowing());

        View error = ad.findViewById(R.id.errorLaout);
        TextView title = ad.findViewById(R.id.txtview_title);
        // Any title other than "Error" is shown as it is.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "广告");
        assertEquals("广告", title.getText().toString());
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "Error");
        // The "Error" title hides the page behind the error layout and replaces the title with a
        // load-failed message.
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, page.getVisibility());
        assertEquals("网页加载失败", title.getText().toString());
        ad.findViewById(R.id.btnRetry).performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, page.getVisibility());
        // Retry brings the page back and reloads the last address it loaded.
        assertEquals(link, shadowOf(page).getLastLoadedUrl());
    }
}
