/*
 * Drives the login activity under Robolectric against the ApiStubServer that
 * AccountTestSupport.setUp prepares, by clicking its sign-in button, agreement box and links, and
 * the back key. Each test then reads the server's recorded requests, the account VariableManager
 * holds, toasts, and the intents the application started. setUp builds a fresh activity for every
 * test. The server round trip is awaited by polling through waitFor, while work that only needs
 * the main looper is drained with a single idle. nextStarted takes started intents one at a time
 * in start order, so each call consumes one.
 */
package com.ixtetro.ttqian.userInfo.login;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONObject;
import com.ixtetro.stub.server.ApiStubServer;
import com.ixtetro.ttqian.AccountTestSupport;
import com.ixtetro.ttqian.config.VariableManager;
import com.ixtetro.ttqian.data.bean.UserAccount;
import com.ixtetro.ttqian.main.MainActivity;
import com.ixtetro.ttqian.setting.SettingActivity;
import com.ixtetro.ttqian.webact.WebBrowserWithTitleActivity;
import com.shanjing.lianbao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.ixtetro.ttqian.AccountTestSupport.assertPushTokensSent;
import static com.ixtetro.ttqian.AccountTestSupport.nameWeixinAccount;
import static com.ixtetro.ttqian.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login screen: WeChat sign-in with the push-token binding, the agreement, double back; against
 * the API stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private ApiStubServer server;
    private IxtetroLoginActivity login;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.setUp();
        // setup() runs the activity through create, start and resume, so its views exist and their
        // click handlers are bound before any test clicks them.
        login = Robolectric.buildActivity(IxtetroLoginActivity.class).setup().get();
    }

    /** WeChat sign-in logs in on the server, stores the account, binds push tokens, opens main. */
    @Test
    public void weixinSignInStoresAccountAndOpensMain() throws Exception {
        // Gives the WeChat sign-in an account to return; without this call the sign-in yields
        // none, as weixinCancelStaysSilently shows.
        nameWeixinAccount(server, "union-a1", "小明");
        login.findViewById(R.id.weixinLoginBtn).performClick();
        // The login request completes asynchronously, so the test polls until the activity
        // finishes rather than idling once.
        waitFor(login::isFinishing);

        // The first LOGIN request recorded by the server; its params hold the fields the app sent.
        JSONObject sent = server.getRequests(ApiStubServer.LOGIN).get(0).params;
        assertEquals("union-a1", sent.getString("union_id"));
        assertEquals("open-union-a1", sent.getString("open_id"));
        assertEquals("小明", sent.getString("name"));
        // The expected portrait address is built from the server's base URL and the union id, for
        // example the base URL followed by /portrait/union-a1.png.
        assertEquals(server.getBaseUrl() + "/portrait/union-a1.png", sent.getString("portrait"));
        UserAccount stored = VariableManager.INSTANCE.getLianbaoUser();
        // The stored id and token must be the ones the server issued for this union id, not values
        // made up by the app.
        assertEquals(server.getAccount("union-a1").getLongValue("id"), stored.getId());
        assertEquals(server.getAccount("union-a1").getString("token"), stored.getToken());
        assertEquals("open-union-a1", stored.getUserWx().getOpenid());
        // MainActivity opens here because a freshly built activity is the task root; the next test
        // clears that flag.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertPushTokensSent(server, stored.getId());
    }

    /** Below another screen the login screen only closes, returning to it. */
    @Test
    public void signInBelowAnotherScreenOnlyFinishes() throws Exception {
        nameWeixinAccount(server, "union-a1b", "小红");
        // Marking the login activity as not the task root makes it behave as if another screen
        // lies below it.
        shadowOf(login).setIsTaskRoot(false);
        login.findViewById(R.id.weixinLoginBtn).performClick();
        waitFor(login::isFinishing);
        // nextStarted returns null when nothing was started, so this checks that no screen opened.
        assertNull(nextStarted());
    }

    /** A server refusal shows the failure toast and stays; nothing is stored or bound. */
    @Test
    public void serverRefusalShowsToastAndStays() throws Exception {
        nameWeixinAccount(server, "union-refused", "小刚");
        // Makes the next LOGIN request fail with refusal code 20001.
        server.refuseNext(ApiStubServer.LOGIN, 20001);
        login.findViewById(R.id.weixinLoginBtn).performClick();
        // The toast appears only after the asynchronous reply, so the test polls for its text.
        waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(VariableManager.INSTANCE.getLianbaoUser());
        // Push tokens are sent only after a successful login, so a refusal must leave this list
        // empty.
        assertTrue(server.getRequests(ApiStubServer.SET_PUSH_TOKEN).isEmpty());
    }

    /** A WeChat cancel (no account) stays silently and sends nothing. */
    @Test
    public void weixinCancelStaysSilently() {
        login.findViewById(R.id.weixinLoginBtn).performClick();
        // Nothing reaches the server on cancel, so draining the main looper once is enough.
        shadowOf(Looper.getMainLooper()).idle();
        // getRequests with no endpoint covers every endpoint, so this proves no request of any
        // kind was sent.
        assertTrue(server.getRequests().isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    /** The checked agreement box gates the WeChat button; the links open the titled browser. */
    @Test
    public void agreementGatesSignInAndLinksOpenPolicies() {
        CheckBox box = login.findViewById(R.id.checkboxAgree);
        View button = login.findViewById(R.id.weixinLoginBtn);
        // The box starts checked and the button enabled; each click below toggles both together.
        assertTrue(box.isChecked() && button.isEnabled());
        click(box);
        assertFalse(box.isChecked() || button.isEnabled());
        click(box);
        assertTrue(box.isChecked() && button.isEnabled());

        // Each link starts one browser intent, which assertBrowserOpened consumes before the next
        // link is clicked.
        click(login.findViewById(R.id.agreeTips));
        assertBrowserOpened("https://h5.app.example/h5/app/user_agreement.html");
        click(login.findViewById(R.id.agreeTips2));
        assertBrowserOpened("https://h5.app.example/h5/app/privacy_policy.html");
    }

    /** Back shows the hint and stays; a second back within 2 s closes every screen of the app. */
    @Test
    public void doubleBackExits() {
        // A second screen is opened so the test can check that the second back closes every
        // screen, not only the login screen.
        SettingActivity other = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The first back only shows the hint toast and leaves the screen open.
        login.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // Called right away, so it falls well within the 2 s window.
        login.onBackPressed();
        assertTrue(login.isFinishing() && other.isFinishing());
    }

    private void click(View view) {
        view.performClick();
        // the bound clicks are debounced until the main looper runs
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Consumes the next started intent and checks that it targets the titled browser with the
     * address under the "intent_param_url" extra.
     */
    private void assertBrowserOpened(String url) {
        Intent intent = nextStarted();
        assertEquals(WebBrowserWithTitleActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("intent_param_url"));
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
