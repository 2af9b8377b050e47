/*
 * Runs the app under Robolectric as a walk-through that prints what it shows, rather than a check.
 * It starts the shared API stub server, fills any share.weixin.* system properties not already
 * set, and starts the launcher activity. It then replays the comma-separated taps property one
 * entry at a time. After the launch and after every tap, settle() advances the main looper, opens
 * each activity the app asked to start and calls print(). The screens map and the current field
 * are shared: open() records every controller there, and find, findPager, Back and print all work
 * on current.
 */
package com.ixtetro.ttqian;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command of the README (kept out of the test run). It does the device's part: starts
 * the API stand-in server and points the app at it, names the stand-in WeChat account, starts the
 * launcher activity from the manifest's MAIN/LAUNCHER intent, runs the main looper, brings up
 * each screen the app starts and prints the screen shown with the visible texts of its views.
 * {@code -Dtaps=goBtn,swipe,swipe,btn_enter,...} taps those views (by id name) in turn; {@code swipe}
 * turns the guide's page and {@code back} presses Back.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Controllers keyed by activity class name. Because open() removes a key before putting it
     * back, LinkedHashMap order runs from least to most recently opened, and print() relies on
     * that order to pick the top screen.
     */
    private final Map<String, ActivityController<? extends Activity>> screens = new LinkedHashMap<>();
    /**
     * The activity that taps, swipes and Back act on. open() sets it to the screen just opened,
     * and print() moves it to the last screen in the map that is not finishing.
     */
    private Activity current;

    @Test
    public void start() throws Exception {
        String serverUrl = ApiTestServer.start().getBaseUrl();
        // Only properties not already given with -D are filled in, so the command line can name
        // another account; the portrait address sits under the stub server's base URL.
        String[][] account = {{"unionid", "wx-union-demo"}, {"openid", "wx-open-demo"}, {"name", "链宝用户"},
                {"portrait", serverUrl + "/portrait.png"}, {"gender", "男"}};
        for (String[] entry : account) {
            if (System.getProperty("share.weixin." + entry[0]) == null) {
                System.setProperty("share.weixin." + entry[0], entry[1]);
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent is resolved from the manifest's MAIN/LAUNCHER filter and carries a
        // component, which open() needs to find the class.
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        // With no taps property the empty default splits into one blank entry, which the trim
        // check skips, so only the launch screen gets printed.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.trim().isEmpty()) {
                continue;
            }
            System.out.println("> tap " + tap.trim());
            if ("back".equals(tap.trim())) {
                current.onBackPressed();
            } else if ("swipe".equals(tap.trim())) {
                // Moves to the next page of the first ViewPager found depth-first under the
                // current screen's decor view.
                ViewPager pager = findPager(current.getWindow().getDecorView());
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            } else {
                // An id name that is missing from the resources or from both the showing dialog
                // and the current screen gives null; it is reported and skipped without a settle.
                View view = find(tap.trim());
                if (view == null) {
                    System.out.println("  no view '" + tap.trim() + "' on this screen");
                    continue;
                }
                view.performClick();
            }
            settle();
        }
    }

    /**
     * Runs the looper for a few seconds, giving requests on other threads time to answer, and
     * brings up what the app started; then prints the screen on top.
     */
    private void settle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Fifteen rounds of 200 ms looper time and a 50 ms real sleep give the app 3 s of
        // scheduled time and 0.75 s of wall time for answers from other threads.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
            // Drains every queued start, including ones queued by activities that open() creates
            // inside this same loop.
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null;
                    next = shadowOf(app).getNextStartedActivity()) {
                // An intent without a component, such as a view link, has no class to build, so it
                // is only printed.
                if (next.getComponent() == null) {
                    System.out.println("  handed to the system: " + next.getAction() + " " + next.getDataString());
                } else {
                    open(next);
                }
            }
        }
        print();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        ActivityController<? extends Activity> running = screens.get(name);
        // A screen that is already open and not finishing gets the intent through onNewIntent;
        // otherwise a new instance is built and setup() takes it through create, start and resume.
        if (running != null && !running.get().isFinishing()) {
            running.newIntent(intent);
        } else {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            running = Robolectric.buildActivity(type, intent).setup();
        }
        // Removing before putting moves the key to the end of the map, so the screen just opened
        // counts as the newest.
        screens.remove(name);
        screens.put(name, running);
        current = running.get();
    }

    private ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        // The instanceof test comes first, so a plain View ends the loop before the cast and the
        // method returns null for it.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager pager = findPager(((ViewGroup) view).getChildAt(i));
            if (pager != null) {
                return pager;
            }
        }
        return null;
    }

    private View find(String idName) {
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog is searched first, so when both the dialog and the screen have the id,
        // the tap goes to the dialog's view.
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        return view != null ? view : current.findViewById(id);
    }

    private void print() {
        // Ends on the last screen in open order that is not finishing; if all have finished,
        // current stays as it was and is marked closed.
        for (ActivityController<? extends Activity> screen : screens.values()) {
            if (!screen.get().isFinishing()) {
                current = screen.get();
            }
        }
        System.out.println("Screen: " + current.getClass().getName() + (current.isFinishing() ? " (closed)" : ""));
        printTexts(current.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  Dialog:");
            printTexts(dialog.getWindow().getDecorView(), "    ");
        }
    }

    private void printTexts(View view, String indent) {
        // isShown is false when the view or any ancestor is hidden, so a whole hidden subtree is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof WebView) {
            // A WebView's content is not rendered here, so the last URL the shadow recorded is
            // printed instead.
            System.out.println(indent + "[page] " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
