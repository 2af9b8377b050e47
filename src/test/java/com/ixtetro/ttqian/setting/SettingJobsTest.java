/*
 * Robolectric tests of SettingActivity signed in and signed out, each against a fresh
 * ApiStubServer from AccountTestSupport. A test prepares the server by storing a signed-in
 * account, naming a WeChat account or refusing the next login. It then clicks through the screen
 * and checks shown texts, the next started activity, the user held by VariableManager and toasts.
 * Work that finishes off the main thread, such as Glide portrait loads and the sign-in request, is
 * awaited with waitFor. Rows bound through debounced clicks go through click, which idles the main
 * looper.
 */
package com.ixtetro.ttqian.setting;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.ixtetro.stub.server.ApiStubServer;
import com.ixtetro.ttqian.AccountTestSupport;
import com.ixtetro.ttqian.config.VariableManager;
import com.ixtetro.ttqian.data.bean.UserAccount;
import com.ixtetro.ttqian.main.MainActivity;
import com.ixtetro.ttqian.main.person.PersonFragment;
import com.ixtetro.ttqian.userInfo.login.IxtetroLoginActivity;
import com.ixtetro.ttqian.userInfo.login.UserInfoActivity;
import com.ixtetro.ttqian.utils.webview.MallInterface;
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
import static com.ixtetro.ttqian.AccountTestSupport.storeAccount;
import static com.ixtetro.ttqian.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen signed in and signed out, against the API stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    /**
     * Fresh per test from setUp. Tests add accounts to it or make it refuse a call, and read
     * accounts back to compare ids.
     */
    private ApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.setUp();
    }

    /** The "我的" page's bridge call opens the settings screen. */
    @Test
    public void bridgeOpensSettings() {
        // Clicks the person tab and idles the looper so the fragment transaction runs before its
        // view is searched.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rlayout_person).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PersonFragment person = (PersonFragment) main.getSupportFragmentManager()
                .findFragmentByTag(PersonFragment.class.getSimpleName());
        // The WebView is found by walking the fragment's view tree rather than by id.
        WebView page = findWebView(person.getView());
        ((MallInterface) shadowOf(page).getJavascriptInterface("MallInterface")).goToLianBaoSettingsPage();
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Signed in: account, id and version shown; profile and policy rows; logout clears and opens login. */
    @Test
    public void signedInShowsAccountAndLogsOut() throws Exception {
        UserAccount account = storeAccount(server, "union-a4", "小明");
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // the portrait URL is a missing file on the server: Glide's load ends failed, without a crash
        Request portrait = (Request) screen.findViewById(R.id.userImgView).getTag();
        // The settings screen stores its Glide request as the portrait view's tag, and waitFor
        // polls it until the load has failed.
        waitFor(portrait::isFailed);
        assertEquals("小明", text(screen, R.id.userNameView));
        assertEquals("ID：" + account.getS_id(), text(screen, R.id.userIdView));
        assertEquals("1.0", text(screen, R.id.versionTxtView));
        assertEquals("退出登录", text(screen, R.id.weixinLoginBtn));

        // The profile row starts UserInfoActivity at once. The policy rows open
        // WebBrowserWithTitleActivity with the page URL in the intent_param_url extra.
        screen.findViewById(R.id.userInfoLayout).performClick();
        assertEquals(UserInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(screen.findViewById(R.id.privacyLayout));
        assertBrowserOpened("https://h5.policy-pages.example/h5/flash_crystal/privacy_policy.html");
        click(screen.findViewById(R.id.userAgreementLayout));
        assertBrowserOpened("https://h5.policy-pages.example/h5/flash_crystal/user_agreement.html");

        // Logout clears the stored user, starts the login screen and finishes settings.
        screen.findViewById(R.id.weixinLoginBtn).performClick();
        assertNull(VariableManager.INSTANCE.getLianbaoUser());
        assertEquals(IxtetroLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /** Signed out: default portrait, inert profile row; WeChat sign-in then shows the account; back closes. */
    @Test
    public void signedOutSignsInWithWeixin() throws Exception {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Request portrait = (Request) screen.findViewById(R.id.userImgView).getTag();
        // Signed out, the portrait request completes, the name is empty and the profile row starts
        // nothing, so nextStarted returns null.
        waitFor(portrait::isComplete);
        assertEquals("", text(screen, R.id.userNameView));
        screen.findViewById(R.id.userInfoLayout).performClick();
        assertNull(nextStarted());

        nameWeixinAccount(server, "union-a4b", "小红");
        screen.findViewById(R.id.weixinLoginBtn).performClick();
        // Sign-in finishes asynchronously, so the test waits until the name view shows the WeChat
        // account's name.
        waitFor(() -> "小红".equals(text(screen, R.id.userNameView)));
        UserAccount stored = VariableManager.INSTANCE.getLianbaoUser();
        // The stored user's id must match the server's id for that union id, and the push tokens
        // must have been sent for that same id.
        assertEquals(server.getAccount("union-a4b").getLongValue("id"), stored.getId());
        assertEquals("退出登录", text(screen, R.id.weixinLoginBtn));
        assertPushTokensSent(server, stored.getId());

        click(screen.findViewById(R.id.rlayout_left_btn));
        assertTrue(screen.isFinishing());
    }

    /** A server refusal of the settings sign-in shows the failure toast and stays signed out. */
    @Test
    public void serverRefusalKeepsSignedOut() throws Exception {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        nameWeixinAccount(server, "union-refused", "小刚");
        // The server refuses the next LOGIN call with code 20001. The screen must show the failure
        // toast, keep no user and keep the WeChat sign-in label.
        server.refuseNext(ApiStubServer.LOGIN, 20001);
        screen.findViewById(R.id.weixinLoginBtn).performClick();
        waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(VariableManager.INSTANCE.getLianbaoUser());
        assertEquals("微信登录", text(screen, R.id.weixinLoginBtn));
    }

    private static String text(SettingActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        // the bound clicks are debounced until the main looper runs
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first WebView found, or null when the tree has none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Pops the next started activity and checks that it is the in-app browser opened on the given
     * URL.
     */
    private static void assertBrowserOpened(String url) {
        Intent intent = nextStarted();
        assertEquals(WebBrowserWithTitleActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("intent_param_url"));
    }

    /**
     * Pops the next started activity from the application shadow, or returns null when nothing
     * more was started.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
