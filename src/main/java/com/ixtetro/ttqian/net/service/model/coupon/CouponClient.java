/*
 * Builds one Retrofit service for the coupon endpoints. It offers two lookups: one by product id
 * and name, and one by coupon link and search text. Each lookup packs its arguments into a JSON
 * object and turns that into form fields through ApiConfig.buildParams. It then subscribes the
 * caller's observer, with network work on the I/O scheduler and delivery on the main-thread
 * scheduler.
 */
package com.ixtetro.ttqian.net.service.model.coupon;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import com.alibaba.fastjson.JSONObject;
import com.ixtetro.ttqian.net.service.model.ApiConfig;
import com.ixtetro.ttqian.util.scheduler.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

public class CouponClient implements CouponApi{

    private Retrofit retrofit;
    private CouponService services;

    public CouponClient() {
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        httpBuilder.addInterceptor(new CouponHeaderInterceptor(this));
        httpBuilder.connectTimeout(5L, TimeUnit.SECONDS);
        httpBuilder.retryOnConnectionFailure(true);
        final Retrofit.Builder rBuilder = new Retrofit.Builder();
        rBuilder.client(httpBuilder.build());
        rBuilder.addConverterFactory(json.converter.fastjson.FastJsonConverterFactory.create(true));
        rBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        // Paths in CouponService resolve under this prefix. It lacks the common/ segment that
        // CommonClient adds, and it needs the trailing slash.
        rBuilder.baseUrl(ApiConfig.INSTANCE.getBaseUrl() + "/lb/api/");

        this.retrofit = rBuilder.build();
        this.services = this.retrofit.create(CouponService.class);
    }

    /**
     * Subscribing is what starts the HTTP call. subscribeOn moves that call to the I/O scheduler,
     * and observeOn moves the observer's callbacks to the main-thread scheduler.
     */
    private <T> void subscribe(SchedulerProvider scheduler, Observer observer, Observable<T> observable) {
        observable.subscribeOn(scheduler.ioScheduler())
                .unsubscribeOn(scheduler.ioScheduler())
                .observeOn(scheduler.mainThreadScheduler())
                .subscribe(observer);
    }

    public static final CouponClient getInstance(){ return CouponClient.SingletonHolder.INSTANCE;}

    private static class SingletonHolder{
        private static final CouponClient INSTANCE = new CouponClient();
    }

    /**
     * The keys skuId and goodsName go into the encoded params field exactly as written here, so
     * renaming them changes the request body.
     */
    public <T> void fetchJdCouponPrice(SchedulerProvider scheduler, Observer<T> observer, long skuId, String goodsName) {

        JSONObject params = new JSONObject();
        params.put("skuId", skuId);
        params.put("goodsName", goodsName);

        subscribe(scheduler, observer, services.findJdCoupon(ApiConfig.buildParams(params)));
    }

    /**
     * The link is sent under couponUrl and the text under searchStr, both inside the encoded
     * params field.
     */
    public <T> void fetchTaobaoCoupon(SchedulerProvider scheduler, Observer<T> observer, String url, String text) {
        JSONObject params = new JSONObject();
        params.put("couponUrl", url);
        params.put("searchStr", text);

        subscribe(scheduler, observer, services.findTaobaoCoupon(ApiConfig.buildParams(params)));
    }
}
