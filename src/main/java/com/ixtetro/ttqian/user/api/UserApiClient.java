package com.ixtetro.ttqian.user.api;

import c.c.a.a.a.g_2;

import com.alibaba.fastjson.JSONObject;
import com.ixtetro.ttqian.net.service.model.ApiConfig;
import com.ixtetro.ttqian.util.scheduler.SchedulerProvider;

import d.a.h_2;
import d.a.k;

import f.F;

import h.r;

import java.util.concurrent.TimeUnit;

public class UserApiClient implements UserApi {
    private r retrofit;
    private UserService services;

    public UserApiClient() {

        F.a_2 builder = new F.a_2();
        builder.a(new HeaderInterceptor(this));
        builder.b(5L, TimeUnit.SECONDS);
        builder.Ja(true);

        r.a_2 rebuilder = new r.a_2();
        rebuilder.a(builder.build());
        rebuilder.a(c.f.a.a.a_2.create(true));
        rebuilder.a(g_2.create());
        rebuilder.ub(ApiConfig.INSTANCE.getBaseUrl() + "/lb/api/user/");
        this.retrofit = rebuilder.build();
        this.services = retrofit.create(UserService.class);

    }

    private <T> void subscribe(SchedulerProvider provider, k<T> subscriber, h_2<T> observable) {
        observable.b(provider.mainThreadScheduler())
                .c(provider.mainThreadScheduler())
                .a(provider.ioScheduler())
                .a(subscriber);
    }

    private static class SingletonHolder {
        private static final UserApiClient INSTANCE = new UserApiClient();
    }

    public static final UserApiClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public <T> void bindPushToken(SchedulerProvider schedule, k<T> subscriber, long user_id, String push_token, String xm_token, String hw_token) {
        JSONObject _params = new JSONObject();
        _params.put("user_id", user_id);
        _params.put("push_token", push_token);
        _params.put("xm_token", xm_token);
        _params.put("hw_token", hw_token);
        this.subscribe(schedule, subscriber, this.services.setPushToken(ApiConfig.buildParams(_params)));
    }

    public <T> void loginThirdParty(SchedulerProvider schedule, k<T> subscriber, String union_id, String open_id, String name, String portrait) {

        JSONObject _params = new JSONObject();
        _params.put("union_id", union_id);
        _params.put("open_id", open_id);
        _params.put("name", name);
        _params.put("portrait", portrait);

        this.subscribe(schedule, subscriber, this.services.loginThirdParty(ApiConfig.buildParams(_params)));
    }

    public <T> void logoutUser(SchedulerProvider schedule, k<T> subscriber, long user_id, String login_token) {

        JSONObject _params = new JSONObject();
        _params.put("user_id", user_id);
        _params.put("login_token", login_token);
        this.subscribe(schedule, subscriber, this.services.unregister(ApiConfig.buildParams(_params)));
    }
}
