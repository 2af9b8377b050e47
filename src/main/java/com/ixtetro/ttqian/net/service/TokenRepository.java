/*
 * Sends account requests through a shared UserApiClient: third-party login, unregister and
 * push-token binding. It also decides whether the device's push tokens must be sent again.
 * fetchPushTokens reads the current tokens from StringCache. When asked to refresh only, it
 * compares them with a JSON record in the "tokens_SAVING" preferences before binding them with an
 * observer that ignores the result.
 */
package com.ixtetro.ttqian.net.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixtetro.cache.StringCache;
import com.ixtetro.ttqian.TtApplication;
import com.ixtetro.ttqian.net.service.model.ApiResponse;
import com.ixtetro.ttqian.user.api.UserApi;
import com.ixtetro.ttqian.user.api.UserApiClient;
import com.ixtetro.ttqian.util.scheduler.DefaultSchedulerProvider;
import com.ixtetro.ttqian.util.scheduler.SchedulerProvider;

import io.reactivex.Observer;

import java.util.Date;

public class TokenRepository implements UserApi {
    private static TokenRepository INSTANCE = null;

    private final UserApiClient client;
    private final SchedulerProvider scheduler;

    public TokenRepository(UserApiClient client, SchedulerProvider scheduler) {
        this.client = client;
        this.scheduler = scheduler;
    }

    public static TokenRepository getInstance() {
        if (INSTANCE == null) {
            UserApiClient client = UserApiClient.getInstance();
            SchedulerProvider scheduler = DefaultSchedulerProvider.getInstance();
            INSTANCE = new TokenRepository(client, scheduler);
        }
        return INSTANCE;
    }

    /**
     * Returns true in four cases: there is no saved record, the record is older than seven days,
     * any non-null token differs from its saved value, or reading or parsing fails. A null token
     * never counts as changed. Example: a record saved 8 days ago gives true even when every token
     * matches, and one saved 2 days ago with identical tokens gives false.
     */
    private boolean needsTokenRefresh(String pushToken, String xmToken, String hwToken) {
        try {
            SharedPreferences sp = TtApplication.getAppContext().getSharedPreferences("tokens_SAVING",Context.MODE_PRIVATE);

            // The preference file and the key inside it share one name. A missing key yields null,
            // which forces a refresh.
            String tokens_str = sp.getString("tokens_SAVING", null);
            if(tokens_str == null){
                return true;
            }else {
                JSONObject obj = JSON.parseObject(tokens_str);
                // fastjson's getLongValue gives 0 when save_time is absent. The age check then far
                // exceeds seven days and forces a refresh.
                long save_time = obj.getLongValue("save_time");

                // Saved tokens older than seven days are sent again
                if (new Date().getTime() - save_time > 7L * 24 * 60 * 60 * 1000) {
                    return true;
                }
                // Any token that differs from the saved one needs to be sent
                if ((pushToken != null && !pushToken.equals(obj.getString("push_token"))) ||
                    (xmToken != null && !xmToken.equals(obj.getString("xm_token"))) ||
                    (hwToken != null && !hwToken.equals(obj.getString("hw_token")))
                ) {
                    return true;
                }


            }
            return false;
        } catch (Exception e) {

            // Errors such as malformed JSON fall through to the final return, so an unreadable
            // record counts as needing a refresh.
            e.printStackTrace();
        }
        return true;
    }

    public <T> void bindPushToken(SchedulerProvider scheduler, Observer<T> observer,
                                  final long userId, final String pushToken, final String xmToken, String hwToken) {
        client.bindPushToken(scheduler, observer, userId, pushToken, xmToken, hwToken);
    }

    public <T> void login(SchedulerProvider scheduler, Observer<T> observer, final String unionId, final String openId, final String name, final String portrait) {
        client.loginThirdParty(scheduler, observer, unionId, openId, name, portrait);
    }

    /**
     * Uses the scheduler stored at construction, which getInstance sets to the default provider.
     */
    public void login(Observer<ApiResponse> observer, final String unionId, final String openId, final String name, final String portrait) {
        login(scheduler, observer, unionId, openId, name, portrait);
    }

    public <T> void unregister(SchedulerProvider scheduler, Observer<T> subscriber, long userId, String token) {
        client.unregister(scheduler, subscriber, userId, token);
    }

    public void unregister(Observer<ApiResponse> observer, long userId, String token) {
        unregister(scheduler, observer, userId, token);
    }

    /**
     * With refresh_only false, the tokens are always bound. With it true, the method returns early
     * unless needsTokenRefresh reports a change, an expired record or a read failure. The binding
     * result goes to an EmptyObserver, so neither success nor failure reaches the caller.
     */
    public void fetchPushTokens(final long userId, boolean refresh_only) {
        final String token = StringCache.getPushToken();
        String xm_token = StringCache.getXmToken();
        String hw_token = StringCache.getHwToken();

        if(refresh_only) {
            if(!needsTokenRefresh(token, xm_token, hw_token)){
                return ;
            }
        }

        EmptyObserver observer = new EmptyObserver(this);
        bindPushToken(scheduler, observer, userId, token, xm_token, hw_token);
    }
}
