/*
 * Single shared client for the user endpoints. The constructor builds an OkHttp client with
 * HeaderInterceptor, a 5-second connect timeout and connection retry, wraps it in Retrofit with a
 * fastjson converter and an RxJava 2 call adapter, and creates UserService under the base URL plus
 * /lb/api/user/. Each public method packs its arguments into a JSON object, turns it into form
 * fields through ApiConfig.buildParams, and passes the resulting Observable to subscribe, which
 * runs the request on the provider's io scheduler and delivers results on its main-thread
 * scheduler.
 */
package com.ixtetro.ttqian.user.api;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import com.alibaba.fastjson.JSONObject;
import com.ixtetro.ttqian.net.service.model.ApiConfig;
import com.ixtetro.ttqian.util.scheduler.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

public class UserApiClient implements UserApi {
    private Retrofit retrofit;
    private UserService services;

    public UserApiClient() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new HeaderInterceptor(this));
        builder.connectTimeout(5L, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);

        Retrofit.Builder rebuilder = new Retrofit.Builder();
        rebuilder.client(builder.build());
        rebuilder.addConverterFactory(json.converter.fastjson.FastJsonConverterFactory.create(true));
        rebuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        // The base URL is read once, at construction, so the singleton keeps whatever ApiConfig
        // returned then; the trailing slash Retrofit requires comes from the suffix.
        rebuilder.baseUrl(ApiConfig.INSTANCE.getBaseUrl() + "/lb/api/user/");
        this.retrofit = rebuilder.build();
        this.services = retrofit.create(UserService.class);

    }

    /**
     * Subscription and disposal both run on the io scheduler, so the network call never blocks the
     * main thread; only the subscriber's callbacks run on the main-thread scheduler.
     */
    private <T> void subscribe(SchedulerProvider provider, Observer subscriber, Observable<T> observable) {
        observable.subscribeOn(provider.ioScheduler())
                .unsubscribeOn(provider.ioScheduler())
                .observeOn(provider.mainThreadScheduler())
                .subscribe(subscriber);
    }

    /**
     * The holder defers construction until getInstance is first called, and class initialization
     * creates the instance only once, even across threads.
     */
    private static class SingletonHolder {
        private static final UserApiClient INSTANCE = new UserApiClient();
    }

    public static final UserApiClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Sends the user id with the three push tokens to the setPushToken endpoint.
     */
    public <T> void bindPushToken(SchedulerProvider scheduler, Observer<T> subscriber, long user_id, String push_token, String xm_token, String hw_token) {
        JSONObject params = new JSONObject();
        params.put("user_id", user_id);
        params.put("push_token", push_token);
        params.put("xm_token", xm_token);
        params.put("hw_token", hw_token);
        this.subscribe(scheduler, subscriber, this.services.setPushToken(ApiConfig.buildParams(params)));
    }

    /**
     * Sends the third-party identity fields with the display name and portrait to the login
     * endpoint.
     */
    public <T> void loginThirdParty(SchedulerProvider scheduler, Observer<T> subscriber, String union_id, String open_id, String name, String portrait) {

        JSONObject params = new JSONObject();
        params.put("union_id", union_id);
        params.put("open_id", open_id);
        params.put("name", name);
        params.put("portrait", portrait);

        this.subscribe(scheduler, subscriber, this.services.loginThirdParty(ApiConfig.buildParams(params)));
    }

    /**
     * Sends the user id and login token to the unregister endpoint.
     */
    public <T> void unregister(SchedulerProvider scheduler, Observer<T> subscriber, long user_id, String login_token) {

        JSONObject params = new JSONObject();
        params.put("user_id", user_id);
        params.put("login_token", login_token);
        this.subscribe(scheduler, subscriber, this.services.unregister(ApiConfig.buildParams(params)));
    }
}
