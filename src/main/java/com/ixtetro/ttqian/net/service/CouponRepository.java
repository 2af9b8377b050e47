/*
 * Forwards coupon and price lookups to a shared CouponClient. Each lookup has two forms: one takes
 * an explicit SchedulerProvider, and a shorter one passes the scheduler stored at construction.
 * getInstance sets that stored scheduler to the default provider. Results reach the caller's
 * Observer as ApiResponse objects.
 */
package com.ixtetro.ttqian.net.service;

import com.ixtetro.ttqian.net.service.model.ApiResponse;
import com.ixtetro.ttqian.net.service.model.coupon.CouponApi;
import com.ixtetro.ttqian.net.service.model.coupon.CouponClient;
import com.ixtetro.ttqian.util.scheduler.DefaultSchedulerProvider;
import com.ixtetro.ttqian.util.scheduler.SchedulerProvider;

import io.reactivex.Observer;

public class CouponRepository implements CouponApi {
    private static CouponRepository INSTANCE = null;

    private final CouponClient client;
    private final SchedulerProvider scheduler;

    public CouponRepository(CouponClient client, SchedulerProvider scheduler) {
        this.client = client;
        this.scheduler = scheduler;
    }

    public static CouponRepository getInstance() {
        if (INSTANCE == null) {
            CouponClient client = CouponClient.getInstance();
            SchedulerProvider scheduler = DefaultSchedulerProvider.getInstance();
            INSTANCE = new CouponRepository(client, scheduler);
        }
        return INSTANCE;
    }

    /**
     * Sends the product id and name to the client's sku-based coupon and low-price lookup.
     */
    public <T> void fetchGoodsPrice(SchedulerProvider scheduler, Observer<T> observer, long skuId, String goodsName) {
        client.fetchJdCouponPrice(scheduler, observer, skuId, goodsName);
    }

    /**
     * Sends a coupon link and search text to the client's link-based lookup.
     */
    public <T> void fetchCouponPrice(SchedulerProvider scheduler, Observer<T> observer, String url, String text) {
        client.fetchTaobaoCoupon(scheduler, observer, url, text);
    }

    /**
     * The id is called commodityId here but is passed on as the skuId argument of the
     * explicit-scheduler form.
     */
    public void fetchGoodsPrice(Observer<ApiResponse> observer, final long commodityId, final String goodsName) {
        fetchGoodsPrice(scheduler, observer, commodityId, goodsName);
    }

    public void fetchCouponPrice(Observer<ApiResponse> observer, final String url, final String text) {
        fetchCouponPrice(scheduler, observer, url, text);
    }
}
