/*
 * Drives the profile activity against the ApiStubServer that AccountTestSupport.setUp prepares.
 * storeAccount creates an account the server knows, and the test puts it into VariableManager
 * before building UserInfoActivity, because the screen shows the account's fields as soon as it is
 * set up. openNotice opens the removal dialog, which is then cancelled or confirmed. The test
 * reads the recorded UNREGISTER requests, the server's account, the stored account, the started
 * login screen and the toast.
 */
package com.ixtetro.ttqian.userInfo.login;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixtetro.stub.server.ApiStubServer;
import com.ixtetro.ttqian.AccountTestSupport;
import com.ixtetro.ttqian.config.VariableManager;
import com.ixtetro.ttqian.data.bean.UserAccount;
import com.ixtetro.ttqian.data.bean.UserInfo;
import com.shanjing.lianbao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.ixtetro.ttqian.AccountTestSupport.storeAccount;
import static com.ixtetro.ttqian.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile screen and account removal, against the API stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoJobsTest {

    private ApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.setUp();
    }

    /** Shows the account; the notice dialog's cancel sends nothing; confirming removes the account. */
    @Test
    public void unregisterRemovesAccountAndOpensLogin() throws Exception {
        // storeAccount returns an account whose id and token the server issued, so the UNREGISTER
        // request can match it.
        UserAccount account = storeAccount(server, "union-a5", "小明");
        UserInfo wx = new UserInfo();
        // Sex code 1 is attached through the WeChat profile; the gender view below is expected to
        // show the text the test gives for that code.
        wx.setSex(1);
        account.setUserWx(wx);
        VariableManager.INSTANCE.setLianbaoUser(account);
        // Built only after the account is stored, because the screen fills its views from
        // VariableManager during setup.
        UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("小明", ((TextView) screen.findViewById(R.id.nickNameTxtView)).getText().toString());
        assertEquals("女", ((TextView) screen.findViewById(R.id.genderTxtView)).getText().toString());

        Dialog notice = openNotice(screen);
        // Cancel only closes the dialog; the single UNREGISTER request counted further down proves
        // it sent nothing.
        notice.findViewById(R.id.cancelBtn).performClick();
        assertFalse(notice.isShowing());
        // openNotice clicks the row again, so a new dialog is shown before confirming.
        openNotice(screen).findViewById(R.id.unregistBtn).performClick();
        waitFor(screen::isFinishing);

        JSONObject sent = server.getRequests(ApiStubServer.UNREGISTER).get(0).params;
        // The request identifies the account by user_id and login_token, both taken from the
        // stored account.
        assertEquals(account.getId(), sent.getLongValue("user_id"));
        assertEquals(account.getToken(), sent.getString("login_token"));
        assertEquals(1, server.getRequests(ApiStubServer.UNREGISTER).size());
        assertNull(server.getAccount("union-a5"));
        assertNull(VariableManager.INSTANCE.getLianbaoUser());
        assertEquals(IxtetroLoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
        // The toast may be posted after the screen has begun finishing, so it is polled for
        // separately.
        waitFor(() -> "账号已注销".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** An account the server does not know (stale token) is refused; it stays stored, screen stays. */
    @Test
    public void unknownAccountIsRefused() throws Exception {
        UserAccount account = storeAccount(server, "union-stale", "小红");
        // Only the locally stored token changes; the server still holds the one it issued, so the
        // request carries a token the server does not match.
        account.setToken("stale-token");
        VariableManager.INSTANCE.setLianbaoUser(account);
        UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        openNotice(screen).findViewById(R.id.unregistBtn).performClick();
        waitFor(() -> "注销失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // After a refusal neither side loses the account: the server still has it and the stored
        // token is unchanged.
        assertNotNull(server.getAccount("union-stale"));
        assertEquals("stale-token", VariableManager.INSTANCE.getLianbaoUser().getToken());
    }

    /**
     * Clicks the removal row and drains the looper so the dialog is shown, then returns the latest
     * dialog; the showing check stops the test here if it did not open.
     */
    private static Dialog openNotice(UserInfoActivity screen) {
        screen.findViewById(R.id.unregistLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
