package com.ixtetro.ttqian;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixtetro.share.ShareManager;
import com.ixtetro.stub.server.ApiStubServer;
import com.ixtetro.ttqian.config.VariableManager;
import com.ixtetro.ttqian.data.bean.UserAccount;

import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Shared set-up and waits of the account job tests (sign-in, settings, profile, legacy account). */
public final class AccountTestSupport {

    private AccountTestSupport() {
    }

    /** A new device, an empty server and no WeChat account named; returns the server. */
    public static ApiStubServer setUp() throws IOException {
        ApiStubServer server = ApiTestServer.start();
        server.reset();
        AppState.reset();
        ShareManager.setWeixinAccount(null, null, null, null, null);
        ShareManager.setWeixinSignInError(null);
        return server;
    }

    /** Names the WeChat account the stand-in signs in; its portrait is a missing file on the server. */
    public static void nameWeixinAccount(ApiStubServer server, String unionId, String name) {
        ShareManager.setWeixinAccount(unionId, "open-" + unionId, name,
                server.getBaseUrl() + "/portrait/" + unionId + ".png", "男");
    }

    /** An account known to the server and stored on the device, as a sign-in leaves it. */
    public static UserAccount storeAccount(ApiStubServer server, String unionId, String name) {
        JSONObject account = server.addAccount(unionId, name, server.getBaseUrl() + "/portrait/" + unionId + ".png");
        UserAccount stored = JSON.parseObject(account.toJSONString(), UserAccount.class);
        VariableManager.INSTANCE.setLianbaoUser(stored);
        return stored;
    }

    /** Runs the main looper until the condition holds (requests answer on it); fails after 5 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 5_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
        }
    }

    /** Waits for the push-token binding of this user: its id and no token (no push service runs). */
    public static void assertPushTokensSent(ApiStubServer server, long userId) throws InterruptedException {
        waitFor(() -> !server.getRequests(ApiStubServer.SET_PUSH_TOKEN).isEmpty());
        List<ApiStubServer.Request> sent = server.getRequests(ApiStubServer.SET_PUSH_TOKEN);
        assertEquals(1, sent.size());
        assertEquals(userId, sent.get(0).params.getLongValue("user_id"));
        assertFalse(sent.get(0).params.containsKey("push_token"));
    }
}
