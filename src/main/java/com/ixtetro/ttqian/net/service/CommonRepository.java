/*
 * Passes common-endpoint requests to a shared CommonClient. getInstance lazily builds one
 * process-wide instance that uses the default scheduler provider. fetchTklParams fills in that
 * stored scheduler and forwards to fetch, and fetch lets a caller supply its own scheduler
 * instead.
 */
package com.ixtetro.ttqian.net.service;

import com.ixtetro.ttqian.net.service.model.ApiResponse;
import com.ixtetro.ttqian.net.service.model.common.CommonApi;
import com.ixtetro.ttqian.net.service.model.common.CommonClient;
import com.ixtetro.ttqian.util.scheduler.DefaultSchedulerProvider;
import com.ixtetro.ttqian.util.scheduler.SchedulerProvider;

import io.reactivex.Observer;

public class CommonRepository implements CommonApi {
    private static CommonRepository INSTANCE = null;

    private final CommonClient client;
    private final SchedulerProvider scheduler;

    public CommonRepository(CommonClient client, SchedulerProvider scheduler) {
        this.client = client;
        this.scheduler = scheduler;
    }

    /**
     * Builds the instance on the first call only, and later calls return the same object. The
     * constructor stays public, so separately built instances with other clients are still
     * possible.
     */
    public static CommonRepository getInstance() {
        if (INSTANCE == null) {
            CommonClient client = CommonClient.getInstance();
            SchedulerProvider scheduler = DefaultSchedulerProvider.getInstance();
            INSTANCE = new CommonRepository(client, scheduler);
        }
        return INSTANCE;
    }


    public <T> void fetch(SchedulerProvider scheduler, Observer<T> observer) {
        client.fetch(scheduler, observer);
    }

    public void fetchTklParams(Observer<ApiResponse> observer){
        fetch(scheduler,observer);
    }



}
