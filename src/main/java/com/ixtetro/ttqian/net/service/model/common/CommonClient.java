package com.ixtetro.ttqian.net.service.model.common;

import c.c.a.a.a.g_2;

import com.alibaba.fastjson.JSONObject;
import com.ixtetro.ttqian.net.service.model.ApiConfig;
import com.ixtetro.ttqian.util.scheduler.SchedulerProvider;

import d.a.h_2;
import d.a.k;

import f.F;

import h.r;

import java.util.concurrent.TimeUnit;

/**
 * Builds its own HTTP stack once. The base path ends in /lb/api/common/, and service paths are
 * appended to it.
 */
public class CommonClient implements CommonApi{

    private r retrofit;

    private CommonService services;

    public CommonClient(){
        F.a_2 httpBuilder = new F.a_2();

        httpBuilder.a(new CommonHeaderInterceptor(this));
        httpBuilder.b(5L, TimeUnit.SECONDS);
        httpBuilder.Ja(true);

        final r.a_2 rBuilder = new r.a_2();
        rBuilder.a(httpBuilder.build());
        rBuilder.a(c.f.a.a.a_2.create(true));
        rBuilder.a(g_2.create());
        rBuilder.ub(ApiConfig.INSTANCE.getBaseUrl() + "/lb/api/common/");

        this.retrofit = rBuilder.build();
        this.services = this.retrofit.create(CommonService.class);
    }
    private <T> void subscribe(SchedulerProvider scheduler, k<T> observer, h_2<T> flowable) {
        flowable.b(scheduler.mainThreadScheduler())
                .c(scheduler.mainThreadScheduler())
                .a(scheduler.ioScheduler())
                .a(observer);
    }

    /**
     * The holder class is initialized on the first getInstance call, so exactly one client is
     * built without explicit locking.
     */
    public static final CommonClient getInstance(){ return CommonClient.SingletonHolder.INSTANCE;}

    private static class SingletonHolder{
        private static final CommonClient INSTANCE = new CommonClient();
    }

    public<T> void fetch(SchedulerProvider scheduler, k<T> observer){
        // The request has no fields of its own: params always carries the encoding of an empty
        // object.
        JSONObject list = new JSONObject();
        subscribe(scheduler, observer, services.getTklParams(ApiConfig.buildParams(list)));
    }
}
