/*
 * Robolectric tests of WelcomeActivity started from the launcher intent. A first launch shows the
 * three-page guide under a privacy dialog, while later launches move on by themselves after 300
 * ms. Whether VariableManager holds an account decides whether the screen hands over to login or
 * to the main screen. The helper started() drains the application shadow's queue of started
 * intents, so each check sees only the screens started since the previous drain.
 */
package com.ixtetro.ttqian.welcome;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.ixtetro.ttqian.AppState;
import com.ixtetro.ttqian.config.VariableManager;
import com.ixtetro.ttqian.data.bean.UserAccount;
import com.ixtetro.ttqian.main.MainActivity;
import com.ixtetro.ttqian.userInfo.login.IxtetroLoginActivity;
import com.ixtetro.ttqian.webact.WebBrowserWithTitleActivity;
import com.shanjing.lianbao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The welcome screen, started as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeJobsTest {

    private Application app;

    @Before
    public void setUp() {
        AppState.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private WelcomeActivity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms that the launcher entry of the package is WelcomeActivity, so the tests start
        // it as a user would.
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The screens started since the last call, by class name. */
    private List<String> started() {
        List<String> names = new ArrayList<>();
        // Each call takes one intent off the shadow's queue, and the loop stops when the queue
        // returns null.
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            names.add(next.getComponent().getClassName());
        }
        return names;
    }

    /**
     * Storing an account with id 7 is what turns the hand-off from login to the main screen in the
     * tests below.
     */
    private void storeAccount() {
        UserAccount account = new UserAccount();
        account.setId(7L);
        account.setName("测试");
        VariableManager.INSTANCE.setLianbaoUser(account);
    }

    @Test
    public void firstLaunchShowsGuideUnderPrivacyDialogAndAgreeCountsTheLaunch() {
        WelcomeActivity activity = launch();
        ViewPager pager = activity.findViewById(R.id.pager);
        // On a first launch the three guide pages and the privacy dialog are shown together.
        assertEquals(3, pager.getAdapter().getCount());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        TextView policy = dialog.findViewById(R.id.userAgreementAndPrivacyPolicy);
        Spanned text = (Spanned) policy.getText();
        // The policy text holds two links, and each one opens the titled browser with an https
        // address in intent_param_url.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            link.onClick(policy);
            Intent browser = nextStarted();
            assertEquals(WebBrowserWithTitleActivity.class.getName(), browser.getComponent().getClassName());
            assertTrue(browser.getStringExtra("intent_param_url").startsWith("https://"));
        }

        // Agreeing closes the dialog, keeps the activity open and clears the first-launch flag.
        dialog.findViewById(R.id.goBtn).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertFalse(VariableManager.INSTANCE.isFirstLaunch());
    }

    @Test
    public void exitFromPrivacyDialogFinishesWithoutCountingTheLaunch() {
        WelcomeActivity activity = launch();
        // Exiting finishes the activity and leaves the first-launch flag set, so the dialog comes
        // back on the next launch.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelBtn).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(VariableManager.INSTANCE.isFirstLaunch());
    }

    @Test
    public void selectingGuidePagesRunsTheirCountingNumbers() {
        WelcomeActivity activity = launch();
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        // Moving the main looper's clock 2 s forward lets the count-up on the selected page reach
        // its final value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("98.60", activity.runningNum1.getText().toString());
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("300", activity.runningNum5.getText().toString());
    }

    @Test
    public void laterLaunchEntersLoginOrMainAfter300ms() {
        // Counting one earlier run makes this launch a later one, so no dialog appears.
        VariableManager.INSTANCE.increaseLianbaoAppRunTimes();
        WelcomeActivity activity = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(nextStarted());
        // Nothing starts until 300 ms have passed; with no account stored, the login screen opens
        // and the welcome screen finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(IxtetroLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        storeAccount();
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void overscrollPastTheLastPageEntersAsTheAccountDecides() {
        // The first round runs with no account and expects login; the second stores one and
        // expects the main screen.
        for (Class<?> expected : new Class<?>[] {IxtetroLoginActivity.class, MainActivity.class}) {
            if (expected == MainActivity.class) {
                storeAccount();
            }
            WelcomeActivity activity = launch();
            ViewPager pager = activity.findViewById(R.id.pager);
            // The pager jumps to the last page without animation, then a fake drag of −200 px
            // pushes past its end.
            pager.setCurrentItem(2, false);
            pager.beginFakeDrag();
            pager.fakeDragBy(-200);
            pager.endFakeDrag();
            // Exactly one screen must start, and it must be the expected one.
            assertEquals(Arrays.asList(expected.getName()), started());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void enterButtonOnTheLastPageOpensLoginAndFinishes() {
        WelcomeActivity activity = launch();
        // The dialog is agreed to first so that it is closed before the enter button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.goBtn).performClick();
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(2, false);
        activity.findViewById(R.id.btn_enter).performClick();
        assertTrue(started().contains(IxtetroLoginActivity.class.getName()));
        assertTrue(activity.isFinishing());
    }
}
