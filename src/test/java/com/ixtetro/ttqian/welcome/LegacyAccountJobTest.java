/*
 * Robolectric tests of how the welcome screen moves an account saved by an older version. That
 * account is a JSON record under the key USER_SAVING in the preferences file of the same name,
 * plus the logged-in flag in VariableManager. Each test writes that state, launches
 * WelcomeActivity through the launcher intent against the ApiStubServer from AccountTestSupport,
 * and then checks the login requests the server received, the stored account and the record.
 */
package com.ixtetro.ttqian.welcome;

import android.app.Application;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.ixtetro.stub.server.ApiStubServer;
import com.ixtetro.ttqian.AccountTestSupport;
import com.ixtetro.ttqian.config.VariableManager;
import com.ixtetro.ttqian.data.bean.UserAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ixtetro.ttqian.AccountTestSupport.assertPushTokensSent;
import static com.ixtetro.ttqian.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The first launch moves an older version's account to a server login. */
@RunWith(RobolectricTestRunner.class)
public class LegacyAccountJobTest {

    /** The record an older version kept under USER_SAVING: its WeChat profile under "uWx". */
    private static final String LEGACY_USER = "{\"id\":7,\"name\":\"老用户\",\"uWx\":{\"unionid\":\"union-w4\","
            + "\"openid\":\"open-w4\",\"name\":\"老用户\",\"portrait\":\"http://127.0.0.1:1/old.png\",\"sex\":1}}";

    /**
     * This is the stub server from AccountTestSupport.setUp, and it records the login and
     * push-token requests checked below.
     */
    private ApiStubServer server;
    private SharedPreferences legacy;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.setUp();
        // Mode 0 is MODE_PRIVATE, and the record is read and written under the same key name as
        // its file.
        legacy = RuntimeEnvironment.getApplication().getSharedPreferences("USER_SAVING", 0);
    }

    /** Logs in with the legacy WeChat ids, stores the account, clears the record, binds push tokens. */
    @Test
    public void firstLaunchMovesLegacyAccount() throws Exception {
        // commit() writes at once, so the record is in place before the activity starts.
        legacy.edit().putString("USER_SAVING", LEGACY_USER).commit();
        VariableManager.INSTANCE.setLoggedIn(true);
        launch();
        // The login finishes off the main thread, so the test polls until an account is stored.
        waitFor(() -> VariableManager.INSTANCE.getLianbaoUser() != null);

        JSONObject sent = server.getRequests(ApiStubServer.LOGIN).get(0).params;
        assertEquals("union-w4", sent.getString("union_id"));
        assertEquals("open-w4", sent.getString("open_id"));
        assertEquals("老用户", sent.getString("name"));
        UserAccount stored = VariableManager.INSTANCE.getLianbaoUser();
        // The stored id must be the id the server gave the account for this union id.
        assertEquals(server.getAccount("union-w4").getLongValue("id"), stored.getId());
        assertEquals(1, stored.getUserWx().getSex());
        // The record is emptied, so a later launch does not log in again.
        assertTrue(legacy.getAll().isEmpty());
        assertNull(VariableManager.INSTANCE.getUser());
        assertPushTokensSent(server, stored.getId());
    }

    /** No legacy record, one without the logged-in flag, or one without a WeChat profile sends no login. */
    @Test
    public void noLegacyAccountSendsNoLogin() throws Exception {
        // Three launches: with no record, with a record but the flag false, and with the flag true
        // but no "uWx" profile.
        launch();
        legacy.edit().putString("USER_SAVING", LEGACY_USER).commit();
        VariableManager.INSTANCE.setLoggedIn(false);
        launch();
        legacy.edit().putString("USER_SAVING", "{\"id\":7,\"name\":\"老用户\"}").commit();
        VariableManager.INSTANCE.setLoggedIn(true);
        launch();
        // The pause gives any stray login time to reach the server before the test checks that
        // none arrived.
        Thread.sleep(300);
        assertTrue(server.getRequests().isEmpty());
        assertFalse(legacy.getAll().isEmpty());
        assertNull(VariableManager.INSTANCE.getLianbaoUser());
    }

    private static void launch() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(WelcomeActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
    }
}
