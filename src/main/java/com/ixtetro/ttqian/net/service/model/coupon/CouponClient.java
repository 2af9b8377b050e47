package com.ixtetro.ttqian.net.service.model.coupon;

import c.c.a.a.a.g_2;

import com.alibaba.fastjson.JSONObject;
import com.ixtetro.ttqian.net.service.model.ApiConfig;
import com.ixtetro.ttqian.util.scheduler.SchedulerProvider;

import d.a.h_2;
import d.a.k;

import f.F;

import h.r;

import java.util.concurrent.TimeUnit;

public class CouponClient implements CouponApi{

    private r retrofit;
    private CouponService services;

    public CouponClient() {
        F.a_2 httpBuilder = new F.a_2();
        httpBuilder.a(new CouponHeaderInterceptor(this));
        httpBuilder.b(5L, TimeUnit.SECONDS);
        httpBuilder.Ja(true);
        final r.a_2 rBuilder = new r.a_2();
        rBuilder.a(httpBuilder.build());
        rBuilder.a(c.f.a.a.a_2.create(true));
        rBuilder.a(g_2.create());
        // The base path is /lb/api/, one level above the common client's, so CouponService paths
        // carry their own jd_coupon or taobao_coupon prefix.
        rBuilder.ub(ApiConfig.INSTANCE.getBaseUrl() + "/lb/api/");

        this.retrofit = rBuilder.build();
        this.services = this.retrofit.create(CouponService.class);
    }

    /**
     * Each fetch builds a fresh request for the observer passed in. Nothing is cached or shared
     * between calls.
     */
    private <T> void subscribe(SchedulerProvider scheduler, k<T> observer, h_2<T> flowable) {
        flowable.b(scheduler.mainThreadScheduler())
                .c(scheduler.mainThreadScheduler())
                .a(scheduler.ioScheduler())
                .a(observer);
    }

    public static final CouponClient getInstance(){ return CouponClient.SingletonHolder.INSTANCE;}

    private static class SingletonHolder{
        private static final CouponClient INSTANCE = new CouponClient();
    }

    /**
     * A null goodsName is left out of params, because JSON serialization skips null values by
     * default.
     */
    public <T> void fetchJdCouponPrice(SchedulerProvider scheduler, k<T> observer, long skuId, String goodsName) {

        JSONObject list = new JSONObject();
        list.put("skuId", skuId);
        list.put("goodsName", goodsName);

        subscribe(scheduler, observer, services.findJdCoupon(ApiConfig.buildParams(list)));
    }

    /**
     * url and text are sent as couponUrl and searchStr. A null value is left out of params
     * entirely.
     */
    public <T> void fetchTaobaoCoupon(SchedulerProvider scheduler, k<T> observer, String url, String text) {
        JSONObject list = new JSONObject();
        list.put("couponUrl", url);
        list.put("searchStr", text);

        subscribe(scheduler, observer, services.findTaobaoCoupon(ApiConfig.buildParams(list)));
    }
}
