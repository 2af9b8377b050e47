/*
 * Retrofit declaration of the two coupon endpoints. Both are form-encoded POSTs whose fields come
 * from the map that ApiConfig.buildParams builds, and both answer with an ApiResponse observable.
 */
package com.ixtetro.ttqian.net.service.model.coupon;

import com.ixtetro.ttqian.net.service.model.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.POST;

import java.util.Map;

public interface CouponService {


    /**
     * The product-id lookup. Its path sits under the client's /lb/api/ prefix.
     */
    @retrofit2.http.FormUrlEncoded
    @POST("jd_coupon/find_coupon_and_low_price")
    Observable<ApiResponse> findJdCoupon(@retrofit2.http.FieldMap Map<String, String> params);


    /**
     * The link-based lookup, sent to the v2 path.
     */
    @retrofit2.http.FormUrlEncoded
    @POST("taobao_coupon/find_coupon_and_low_price_v2")
    Observable<ApiResponse> findTaobaoCoupon(@retrofit2.http.FieldMap Map<String, String> params);

}
