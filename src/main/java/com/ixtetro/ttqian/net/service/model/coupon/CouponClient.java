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
        // The base path is /lb/api/, one level above the common client's, so CouponService paths
        // carry their own jd_coupon or taobao_coupon prefix.
        rBuilder.baseUrl(ApiConfig.INSTANCE.getBaseUrl() + "/lb/api/");

        this.retrofit = rBuilder.build();
        this.services = this.retrofit.create(CouponService.class);
    }

    /**
     * Each fetch builds a fresh request for the observer passed in. Nothing is cached or shared
     * between calls.
     */
    private <T> void subscribe(SchedulerProvider scheduler, Observer observer, Observable<T> flowable) {
        flowable.subscribeOn(scheduler.ioScheduler())
                .unsubscribeOn(scheduler.ioScheduler())
                .observeOn(scheduler.mainThreadScheduler())
                .subscribe(observer);
    }

    public static final CouponClient getInstance(){ return CouponClient.SingletonHolder.INSTANCE;}

    private static class SingletonHolder{
        private static final CouponClient INSTANCE = new CouponClient();
    }

    /**
     * A null goodsName is left out of params, because JSON serialization skips null values by
     * default.
     */
    public <T> void fetchJdCouponPrice(SchedulerProvider scheduler, Observer<T> observer, long skuId, String goodsName) {

        JSONObject list = new JSONObject();
        list.put("skuId", skuId);
        list.put("goodsName", goodsName);

        subscribe(scheduler, observer, services.findJdCoupon(ApiConfig.buildParams(list)));
    }

    /**
     * url and text are sent as couponUrl and searchStr. A null value is left out of params
     * entirely.
     */
    public <T> void fetchTaobaoCoupon(SchedulerProvider scheduler, Observer<T> observer, String url, String text) {
        JSONObject list = new JSONObject();
        list.put("couponUrl", url);
        list.put("searchStr", text);

        subscribe(scheduler, observer, services.findTaobaoCoupon(ApiConfig.buildParams(list)));
    }
}
