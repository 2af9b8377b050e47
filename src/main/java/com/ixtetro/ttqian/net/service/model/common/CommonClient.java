/*
 * Builds one Retrofit service for the common endpoints and runs its calls as RxJava observables.
 * The constructor sets up an OkHttp client with a header interceptor, a 5-second connect timeout,
 * retry on connection failure and fastjson conversion. fetch wraps an empty JSON object as the
 * params and subscribes the caller's observer. Network work runs on the I/O scheduler, and results
 * arrive on the main-thread scheduler.
 */
package com.ixtetro.ttqian.net.service.model.common;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import com.alibaba.fastjson.JSONObject;
import com.ixtetro.ttqian.net.service.model.ApiConfig;
import com.ixtetro.ttqian.util.scheduler.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

public class CommonClient implements CommonApi{

    private Retrofit retrofit;

    private CommonService services;

    public CommonClient(){
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();

        httpBuilder.addInterceptor(new CommonHeaderInterceptor(this));
        httpBuilder.connectTimeout(5L, TimeUnit.SECONDS);
        httpBuilder.retryOnConnectionFailure(true);

        final Retrofit.Builder rBuilder = new Retrofit.Builder();
        rBuilder.client(httpBuilder.build());
        rBuilder.addConverterFactory(json.converter.fastjson.FastJsonConverterFactory.create(true));
        rBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        // Relative paths in CommonService resolve under this prefix, so get_tkl_params becomes the
        // base address plus /lb/api/common/get_tkl_params. Retrofit requires the trailing slash.
        rBuilder.baseUrl(ApiConfig.INSTANCE.getBaseUrl() + "/lb/api/common/");

        this.retrofit = rBuilder.build();
        this.services = this.retrofit.create(CommonService.class);
    }
    private <T> void subscribe(SchedulerProvider scheduler, Observer observer, Observable<T> observable) {
        observable.subscribeOn(scheduler.ioScheduler())
                .unsubscribeOn(scheduler.ioScheduler())
                .observeOn(scheduler.mainThreadScheduler())
                .subscribe(observer);
    }

    /**
     * The holder class is initialized on the first call, so the client is created lazily and only
     * once, with class loading providing the thread safety.
     */
    public static final CommonClient getInstance(){ return CommonClient.SingletonHolder.INSTANCE;}

    private static class SingletonHolder{
        private static final CommonClient INSTANCE = new CommonClient();
    }

    public<T> void fetch(SchedulerProvider scheduler, Observer<T> observer){
        JSONObject params = new JSONObject();
        subscribe(scheduler, observer, services.getTklParams(ApiConfig.buildParams(params)));
    }
}
