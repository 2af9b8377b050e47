/*
 * Robolectric tests that drive MainActivity through the MainScreen helper by clicking tab buttons
 * or feeding the activity's own started intents back to it. Each check reads a tab's WebView
 * shadow: its last loaded URL, its WebChromeClient and the MallInterface bridge. Each row of TABS
 * links a tab button, its fragment class and the URL that page must load, and the loops walk all
 * four rows in order. setUp resets AppState first, so the first-start plant tab and the remembered
 * last tab are judged from the same starting state in every test.
 */
package com.ixtetro.ttqian.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ixtetro.ttqian.AppState;
import com.ixtetro.ttqian.config.VariableManager;
import com.ixtetro.ttqian.coupon.FloatCouponService;
import com.ixtetro.ttqian.main.classify.ClassifyFragment;
import com.ixtetro.ttqian.main.main.MainFragment;
import com.ixtetro.ttqian.main.person.PersonFragment;
import com.ixtetro.ttqian.main.plant.PlantFragment;
import com.ixtetro.util.HomeKeyService;
import com.shanjing.lianbao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.ixtetro.ttqian.main.MainScreen.bridge;
import static com.ixtetro.ttqian.main.MainScreen.tabPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen, its four tab pages, tab switches by intent and the services it starts. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    /** Tab button, tab page, page URL. */
    private static final Object[][] TABS = {
            {R.id.rlayout_home, MainFragment.class, "https://h5.example/h5/flash_crystal/fragment_main_app.html"},
            {R.id.rlayout_classify, ClassifyFragment.class, "https://h5.example/h5/flash_crystal/fragment_classify_app.html?"},
            {R.id.rlayout_plant, PlantFragment.class, "https://h5.app.example/h5/flash_crystal/fragment_plant_app.html"},
            {R.id.rlayout_person, PersonFragment.class, "https://h5.app.example/h5/flash_crystal/fragment_person_app.html"},
    };

    /**
     * The Robolectric application whose shadow records the activities and services the screen
     * starts, which the tests pop one at a time.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before each test so a test does not depend on what an earlier one left in AppState,
        // such as the last opened tab.
        AppState.reset();
    }

    /**
     * Column 1 of a TABS row is typed Object, so the cast restores the class type that tabPage
     * needs. Every row's second entry is a Fragment subclass.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Fragment> tab(Object[] row) {
        return (Class<? extends Fragment>) row[1];
    }

    @Test
    public void tabsShowTheirPagesWithTheBridgeAndTheLastTabReopens() {
        // A first start shows the plant tab. The loop then clicks home, classify, plant and person
        // in that order, and each page must load its URL, carry the bridge and be shown.
        MainActivity main = MainScreen.open().get();
        // First start: the plant tab ("1003").
        assertEquals(TABS[2][2], shadowOf(tabPage(main, PlantFragment.class)).getLastLoadedUrl());
        for (Object[] row : TABS) {
            main.findViewById((Integer) row[0]).performClick();
            WebView page = tabPage(main, tab(row));
            assertEquals(row[2], shadowOf(page).getLastLoadedUrl());
            assertNotNull(bridge(page));
            assertTrue(page.isShown());
        }
        // After the loop the person tab is in front, so the plant page, shown at start, must now
        // be hidden.
        assertFalse(tabPage(main, PlantFragment.class).isShown());

        // A second open in the same test lands on person, the last clicked tab, so the chosen tab
        // outlives the activity.
        MainActivity again = MainScreen.open().get();
        assertTrue(tabPage(again, PersonFragment.class).isShown());

        // The first back press only shows the toast and keeps the activity. The second press
        // finishes it.
        again.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void errorTitleShowsErrorPanelAndRetryReloads() {
        MainActivity main = MainScreen.open().get();
        for (Object[] row : TABS) {
            main.findViewById((Integer) row[0]).performClick();
            WebView page = tabPage(main, tab(row));
            // Fragments are tagged with their simple class name, the same key tabPage uses to find
            // them.
            View tabView = main.getSupportFragmentManager().findFragmentByTag(tab(row).getSimpleName()).getView();
            View error = tabView.findViewById(R.id.errorLaout);
            // A plain title keeps the error panel hidden. A title such as "404 Error" swaps the
            // panel in for the page, and retry swaps them back and reloads the tab's own URL.
            shadowOf(page).getWebChromeClient().onReceivedTitle(page, "商品");
            assertEquals(View.GONE, error.getVisibility());

            shadowOf(page).getWebChromeClient().onReceivedTitle(page, "404 Error");
            assertEquals(View.VISIBLE, error.getVisibility());
            assertEquals(View.GONE, page.getVisibility());
            tabView.findViewById(R.id.btnRetry).performClick();
            assertEquals(View.GONE, error.getVisibility());
            assertEquals(View.VISIBLE, page.getVisibility());
            assertEquals(row[2], shadowOf(page).getLastLoadedUrl());
        }
    }

    @Test
    public void tabIntentSwitchesTabAndClassIndexReachesLoadedPage() {
        // The controller is kept so the intents the bridge starts can be delivered back through
        // newIntent, as the system would to the running activity.
        ActivityController<MainActivity> controller = MainScreen.open();
        MainActivity main = controller.get();
        WebView plant = tabPage(main, PlantFragment.class);

        bridge(plant).goToClassifyPage(3);
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        WebView classify = tabPage(main, ClassifyFragment.class);
        assertTrue(classify.isShown());
        assertFalse(plant.isShown());
        assertEquals(TABS[1][2], shadowOf(classify).getLastLoadedUrl());
        // Until progress reaches 100 the requested index (3) is held, so the last URL is still the
        // page itself. At 100 it is sent as selectMenu(3).
        shadowOf(classify).getWebChromeClient().onProgressChanged(classify, 100);
        assertEquals("javascript:selectMenu(3)", shadowOf(classify).getLastLoadedUrl());

        // Once loaded, the index is sent at once.
        bridge(classify).goToClassifyPage(5);
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        assertEquals("javascript:selectMenu(5)", shadowOf(classify).getLastLoadedUrl());

        // The coupon call switches the screen to the home tab and hides classify.
        bridge(classify).goToCouponPage();
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        assertTrue(tabPage(main, MainFragment.class).isShown());
        assertFalse(classify.isShown());
    }

    @Test
    public void startsHomeKeyServiceAndFloatCouponServiceOrAsksForOverlay() {
        MainScreen.open();
        // Advances the fake clock by one second so that starts posted within that second have run.
        // On a first open only HomeKeyService is started, and the second pop finds nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(HomeKeyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());

        // With the float button on but no overlay permission, the screen asks for the overlay
        // permission screen instead of starting FloatCouponService.
        VariableManager.INSTANCE.setCouponFloatBtnShow(true);
        ShadowSettings.setCanDrawOverlays(false);
        MainScreen.open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        // Drops this open's recorded service starts so the next checks see only the third open's
        // starts.
        shadowOf(app).clearStartedServices();

        ShadowSettings.setCanDrawOverlays(true);
        MainScreen.open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With permission granted, HomeKeyService starts first and then FloatCouponService.
        assertEquals(HomeKeyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(FloatCouponService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void restoredTabPagesAreReusedAfterRecreation() {
        ActivityController<MainActivity> controller = MainScreen.open();
        controller.get().findViewById(R.id.rlayout_home).performClick();
        MainScreen.idle();
        MainActivity main = controller.recreate().get();
        MainScreen.idle();
        // The two pages are plant, from the first start, and home, from the click. Recreation must
        // restore them rather than add new ones.
        assertEquals(2, main.getSupportFragmentManager().getFragments().size());
        main.findViewById(R.id.rlayout_plant).performClick();
        MainScreen.idle();
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            // Clicking plant after recreation reuses the restored page, and only it is visible.
            assertEquals(page instanceof PlantFragment, page.isVisible());
        }
    }

    @Test
    public void adPageResultWithoutIntentAndFullScreenVideo() {
        MainActivity main = MainScreen.open().get();
        for (Object[] row : TABS) {
            main.findViewById((Integer) row[0]).performClick();
            WebView page = tabPage(main, tab(row));
            // A cancelled result for request code 103 with no data intent must leave every tab on
            // its own URL without failing.
            main.onActivityResult(103, Activity.RESULT_CANCELED, null);
            assertEquals(row[2], shadowOf(page).getLastLoadedUrl());

            WebChromeClient chrome = shadowOf(page).getWebChromeClient();
            View video = new View(main);
            // Showing a custom view puts the video on screen in landscape. Hiding it detaches the
            // video, shows the page again and sets the orientation back to unspecified.
            chrome.onShowCustomView(video, () -> { });
            assertTrue(video.isShown());
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
            chrome.onHideCustomView();
            assertNull(video.getParent());
            assertTrue(page.isShown());
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, main.getRequestedOrientation());
        }
    }
}
