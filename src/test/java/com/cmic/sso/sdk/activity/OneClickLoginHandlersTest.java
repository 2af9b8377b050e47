/*
 * Robolectric tests of the one-click login screens LoginAuthActivity, OAuthActivity and
 * BufferActivity, and of the callback classes that feed them answers. Each test builds a screen,
 * drives it by tapping views found by their text or by setting its fields, then passes results in
 * through the callbacks. It checks what reached the host app through the AuthDispatcher listener,
 * which activity was started next, and what the screen shows. Timeouts and countdowns are reached
 * by advancing the main looper's clock with idle.
 */
package com.cmic.sso.sdk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtetro.ttqian.AppState;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sso.sdk.internal.core.auth.AuthDispatcher;
import sso.sdk.internal.core.util.action.AuthAction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The handlers of the one-click-login SDK's three screens, run on the stand-in screens as
 * the SDK would run them (taps on the screens' views, answers through the callbacks).
 */
@RunWith(RobolectricTestRunner.class)
public class OneClickLoginHandlersTest {

    /** Results handed to the host app: code, message, bundle, result JSON. */
    private final List<Object[]> delivered = new ArrayList<>();

    /**
     * Resets AppState, then routes every dispatcher result into delivered. JUnit makes a new
     * instance for each test, so delivered starts empty each time.
     */
    @Before
    public void setUp() {
        AppState.reset();
        AuthDispatcher.getInstance(RuntimeEnvironment.getApplication())
                .setListener((code, msg, bundle, result) -> delivered.add(new Object[]{code, msg, bundle, result}));
    }

    @Test
    public void loginScreenReportsAnswerOrTimeout() {
        // Answer before the timeout: passed on unchanged and the screen closes.
        LoginAuthActivity screen = Robolectric.buildActivity(LoginAuthActivity.class).setup().get();
        // Tapping the one-click login view starts the timeout that the second case lets expire.
        tap(screen, "一键登录");
        Bundle bundle = new Bundle();
        JSONObject result = new JSONObject();
        // The exact bundle and JSON objects are passed in, so identity checks show they are handed
        // on without copying.
        new LoginAuthCallback(screen).onResult("103000", "成功", bundle, result);
        assertDelivered("103000", "成功");
        assertSame(bundle, delivered.get(0)[2]);
        assertSame(result, delivered.get(0)[3]);
        assertTrue(screen.isFinishing());

        // The timeout sets the flag; a late answer is reported as the timeout.
        screen = Robolectric.buildActivity(LoginAuthActivity.class).setup().get();
        tap(screen, "一键登录");
        // Advancing the clock by TIMEOUT_MS runs the timeout posted by the tap.
        idle(LoginAuthActivity.TIMEOUT_MS);
        assertTrue(screen.timedOut);
        delivered.clear();
        new LoginAuthCallback(screen).onResult("103000", "成功", new Bundle(), new JSONObject());
        // The late success code is replaced by the timeout code and message.
        assertDelivered("102507", "请求超时");

        // Refresh cancels the pending timeout.
        screen = Robolectric.buildActivity(LoginAuthActivity.class).setup().get();
        tap(screen, "一键登录");
        tap(screen, "刷新");
        idle(LoginAuthActivity.TIMEOUT_MS);
        assertFalse(screen.timedOut);
    }

    @Test
    public void loginScreenSwitchesToSmsLogin() {
        Intent intent = new Intent().putExtra("appid", "a1");
        LoginAuthActivity screen = Robolectric.buildActivity(LoginAuthActivity.class, intent).setup().get();
        tap(screen, "一键登录");
        // The terms dialog is opened first, so switching is also shown to close it.
        tap(screen, "认证服务条款");
        tap(screen, "短信验证码登录");

        assertFalse(screen.dialog.isShowing());
        assertTrue(screen.isFinishing());
        Intent started = nextStarted();
        assertEquals(OAuthActivity.class.getName(), started.getComponent().getClassName());
        // The appid extra of this screen is carried over to the SMS screen, together with the
        // switch flag.
        assertTrue(started.getBooleanExtra("isLoginSwitch", false));
        assertEquals("a1", started.getStringExtra("appid"));
        // Switching also cancels the timeout started by the login tap.
        idle(LoginAuthActivity.TIMEOUT_MS);
        assertFalse(screen.timedOut);
    }

    @Test
    public void termsDialogOpensOnTapAndClosesOnBack() {
        LoginAuthActivity login = Robolectric.buildActivity(LoginAuthActivity.class).setup().get();
        checkTermsDialog(login, login.dialog);
        OAuthActivity sms = Robolectric.buildActivity(OAuthActivity.class).setup().get();
        checkTermsDialog(sms, sms.dialog);
    }

    private void checkTermsDialog(Activity screen, Dialog dialog) {
        // Tapped twice and still showing, so a repeated tap does not toggle the dialog closed.
        tap(screen, "认证服务条款");
        tap(screen, "认证服务条款");
        assertTrue(dialog.isShowing());
        // A held back key (repeat) does not close it; a fresh press does.
        dialog.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1));
        assertTrue(dialog.isShowing());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void customViewRunsItsActionWithAppContext() {
        LoginAuthActivity screen = Robolectric.buildActivity(LoginAuthActivity.class).setup().get();
        List<Context> runs = new ArrayList<>();
        HashMap<String, Object> actions = new HashMap<>();
        actions.put("help", (AuthAction) runs::add);
        // The click runs the action stored under "help", passing the application context rather
        // than the activity. The view argument is null.
        new MapEntryClickListener(screen, actions, "help", screen).onClick(null);
        assertEquals(1, runs.size());
        assertSame(screen.getApplicationContext(), runs.get(0));
    }

    @Test
    public void smsScreenButtonsFollowPhoneAndCodeLengths() {
        OAuthActivity screen = Robolectric.buildActivity(OAuthActivity.class).setup().get();
        // Ten digits keep sending off but already show the clear button. Eleven digits, after
        // trimming spaces, turn sending on.
        screen.phoneInput.setText("1380013800");
        assertFalse(screen.sendCodeButton.isEnabled());
        assertEquals(View.VISIBLE, screen.clearButton.getVisibility());
        screen.phoneInput.setText(" 13800138000 ");
        assertTrue(screen.sendCodeButton.isEnabled());

        // Login turns on only for exactly six digits after trimming: five and seven both fail.
        screen.codeInput.setText("12345");
        assertFalse(screen.loginButton.isEnabled());
        screen.codeInput.setText("1234567");
        assertFalse(screen.loginButton.isEnabled());
        screen.codeInput.setText(" 123456 ");
        assertTrue(screen.loginButton.isEnabled());

        // Clear empties the number: both buttons off, clear hidden.
        screen.clearButton.performClick();
        assertEquals("", screen.phoneInput.getText().toString());
        assertFalse(screen.sendCodeButton.isEnabled());
        assertFalse(screen.loginButton.isEnabled());
        assertEquals(View.GONE, screen.clearButton.getVisibility());
        // With the number cleared, a valid code alone does not enable login.
        screen.codeInput.setText("654321");
        assertFalse(screen.loginButton.isEnabled());
    }

    @Test
    public void smsSendAnswersStartCountdownOrShowTheirMessage() {
        OAuthActivity screen = Robolectric.buildActivity(OAuthActivity.class).setup().get();
        screen.phoneInput.setText("13800138000");
        screen.sendCodeButton.performClick();
        // A success answer to the send starts the countdown and disables sending.
        new OAuthSmsSendCallback(screen).onResult("103000", "", null);
        assertTrue(screen.countdown > 0);
        assertFalse(screen.sendCodeButton.isEnabled());
        // A new 11-digit number does not enable sending while the countdown runs.
        screen.phoneInput.setText("13900139000");
        assertFalse(screen.sendCodeButton.isEnabled());
        // Once COUNTDOWN_SECONDS have passed, a valid number enables sending again.
        idle(OAuthActivity.COUNTDOWN_SECONDS * 1000L);
        screen.phoneInput.setText("13800138000");
        assertTrue(screen.sendCodeButton.isEnabled());

        // Each row holds a code, an answer message and the text expected on screen. The last row
        // shows that some texts join a fixed part with the answer's message.
        String[][] failures = {{"103125", "", "请输入正确的手机号码"}, {"103901", "", "短信验证码下发次数已达上限"},
                {"103111", "网关异常", "发送短信验证码失败网关异常"}};
        for (String[] failure : failures) {
            new OAuthSmsSendCallback(screen).onResult(failure[0], failure[1], new JSONObject());
            assertShown(screen, failure[2]);
        }
    }

    @Test
    public void verifyAnswerClosesWithTokenOrShowsItsMessage() throws Exception {
        OAuthActivity screen = Robolectric.buildActivity(OAuthActivity.class).setup().get();
        screen.phoneInput.setText("13800138000");
        screen.codeInput.setText("123456");
        String[][] failures = {{"103108", "", "验证码错误，请重新输入"}, {"103203", "", "缓存用户不存在"},
                {"103911", "", "验证码错误次数超过三次，请1分钟后获取新的验证码再试"}, {"103999", "未知", "103999未知"}};
        for (String[] failure : failures) {
            screen.loginButton.performClick();
            JSONObject result = new JSONObject().put("resultCode", failure[0]).put("desc", failure[1]);
            new OAuthVerifyCallback(screen).onResult(failure[0], failure[1], null, result);
            // Runs the tasks already queued on the main looper, so updates posted by the callback
            // are applied before the checks.
            idle(0);
            assertShown(screen, failure[2]);
            assertTrue(screen.verifyFailed);
            // Login is enabled again after each failure, so the loop can submit once more.
            assertTrue(screen.loginButton.isEnabled());
        }

        screen.loginButton.performClick();
        JSONObject ok = new JSONObject().put("resultCode", "103000").put("token", "t1").put("passid", "p1");
        new OAuthVerifyCallback(screen).onResult("103000", "", null, ok);
        // A second answer to the same submit is dropped.
        new OAuthVerifyCallback(screen).onResult("103108", "", null, new JSONObject().put("resultCode", "103108"));
        idle(0);
        assertFalse(screen.verifyFailed);
        assertEquals("p1", screen.passid);
        assertDelivered("103000", "");
        // On success the token from the result JSON travels in the delivered bundle, and passid is
        // kept on the screen.
        assertEquals("t1", ((Bundle) delivered.get(0)[2]).getString("token"));
        assertSame(ok, delivered.get(0)[3]);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void capaidsAnswerTakesBundleValueOrOffersRetry() {
        Intent intent = new Intent().putExtra("capaids", "c1");
        OAuthActivity screen = Robolectric.buildActivity(OAuthActivity.class, intent).setup().get();
        // A success answer takes capaids from the launch intent's extra.
        new OAuthCapaidsCallback(screen).onResult("103000", "", null, new JSONObject());
        assertEquals("c1", screen.capaids);

        new OAuthCapaidsCallback(screen).onResult("102101", "网络异常", null, new JSONObject());
        assertShown(screen, "网络异常");
        // Tapping retry hides both the error text and the retry view.
        tap(screen, "重试");
        assertFalse(find(screen.getWindow().getDecorView(), "网络异常").isShown());
        assertFalse(find(screen.getWindow().getDecorView(), "重试").isShown());
    }

    @Test
    public void bufferScreenRoutesResultByCode() throws Exception {
        // These two codes open the SMS screen as a fallback, with auth type "2", login type 2 and
        // a reason text.
        for (String code : new String[]{"200007", "200012"}) {
            BufferActivity screen = Robolectric.buildActivity(BufferActivity.class).setup().get();
            new BufferLoginCallback(screen).onResult(code, "", new Bundle(), null);
            Intent started = nextStarted();
            assertEquals(OAuthActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("2", started.getStringExtra("authtype"));
            assertEquals(2, started.getIntExtra("logintype", 0));
            assertEquals("登录失败，请尝试短信验证码登录", started.getStringExtra("reasondynamicsms"));
            assertTrue(screen.isFinishing());
        }
        // These codes are delivered at once, with the code also put into the bundle under
        // resultCode.
        for (String code : new String[]{"103000", "200003", "200004"}) {
            delivered.clear();
            BufferActivity screen = Robolectric.buildActivity(BufferActivity.class).setup().get();
            new BufferLoginCallback(screen).onResult(code, "", new Bundle(), null);
            assertEquals(code, delivered.get(0)[0]);
            assertEquals(code, ((Bundle) delivered.get(0)[2]).getString("resultCode"));
            assertTrue(screen.isFinishing());
        }

        // 200002 hands on the stored result.
        delivered.clear();
        BufferActivity screen = Robolectric.buildActivity(BufferActivity.class).setup().get();
        // For 200002 the stored resultJson itself is delivered, not the callback's JSON.
        screen.resultJson = new JSONObject();
        new BufferLoginCallback(screen).onResult("200002", "", new Bundle(), null);
        assertDelivered("200002", "");
        assertSame(screen.resultJson, delivered.get(0)[3]);
        assertTrue(screen.isFinishing());

        // 200006 waits again for the retried login with the new bundle.
        screen = Robolectric.buildActivity(BufferActivity.class).setup().get();
        Bundle retry = new Bundle();
        new BufferLoginCallback(screen).onResult("200006", "", retry, null);
        // The retry bundle is kept and the screen stays open without timing out, until the next
        // answer closes it.
        assertSame(retry, screen.retryBundle);
        assertFalse(screen.timedOut);
        assertFalse(screen.isFinishing());
        new BufferLoginCallback(screen).onResult("103000", "", retry, null);
        assertTrue(screen.isFinishing());

        // Any other code shows the failure; the button then hands it on.
        delivered.clear();
        screen = Robolectric.buildActivity(BufferActivity.class).setup().get();
        // The shown failure text joins a fixed prefix with the result message.
        JSONObject failure = new JSONObject().put("resultCode", "103111").put("resultString", "网关异常");
        new BufferLoginCallback(screen).onResult("103111", "网关异常", new Bundle(), failure);
        assertShown(screen, "登录失败：网关异常");
        assertFalse(screen.isFinishing());
        // The confirm view delivers the held failure and closes the screen.
        tap(screen, "确定");
        assertDelivered("103111", "网关异常");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bufferScreenTimeoutOrCancelDropsLateResult() {
        BufferActivity screen = Robolectric.buildActivity(BufferActivity.class).setup().get();
        // The timeout shows the failure instead of closing. A later success is then dropped, and
        // confirming delivers the timeout code.
        idle(BufferActivity.TIMEOUT_MS);
        assertShown(screen, "登录失败：请求超时");
        new BufferLoginCallback(screen).onResult("103000", "", new Bundle(), null);
        assertTrue(delivered.isEmpty());
        tap(screen, "确定");
        assertDelivered("102507", "请求超时");

        // Cancelled while waiting: a later result is not delivered, nor the SMS screen opened.
        for (String code : new String[]{"103000", "200007"}) {
            delivered.clear();
            screen = Robolectric.buildActivity(BufferActivity.class).setup().get();
            // After a cancel tap, neither a direct-delivery code nor an SMS-fallback code has any
            // effect.
            tap(screen, "取消");
            new BufferLoginCallback(screen).onResult(code, "", new Bundle(), null);
            assertTrue(delivered.isEmpty());
            assertNull(nextStarted());
        }
    }

    private void assertDelivered(String code, String msg) {
        assertEquals(1, delivered.size());
        assertEquals(code, delivered.get(0)[0]);
        assertEquals(msg, delivered.get(0)[1]);
    }

    /**
     * isShown also needs every ancestor visible, so text inside a hidden parent fails this check.
     */
    private static void assertShown(Activity screen, String text) {
        View view = find(screen.getWindow().getDecorView(), text);
        assertNotNull("not on screen: " + text, view);
        assertTrue(view.isShown());
    }

    private static void tap(Activity screen, String text) {
        View view = find(screen.getWindow().getDecorView(), text);
        assertNotNull("no view: " + text, view);
        // performClick returns true only when a click listener ran, so tapping a view without a
        // listener fails here.
        assertTrue(view.performClick());
    }

    private static View find(View view, String text) {
        // A depth-first search that returns the first match. contentEquals compares characters
        // only, so styled text still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Intent nextStarted() {
        // Each call removes one intent from the started-activity queue and returns null when that
        // queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void idle(long ms) {
        // Moves the main looper's clock forward and runs every task due by then. idle(0) runs only
        // tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
