package com.ixtetro.ttqian.net.service.model.coupon;

import com.ixtetro.ttqian.net.service.model.ApiResponse;

import d.a.h_2;

import h.a.l;

import java.util.Map;

public interface CouponService {


    /**
     * Resolves to /lb/api/jd_coupon/find_coupon_and_low_price under the base URL.
     */
    @h.a.d_2
    @l("jd_coupon/find_coupon_and_low_price")
    h_2<ApiResponse> findJdCoupon(@h.a.c_2 Map<String, String> params);


    /**
     * The Taobao lookup uses the v2 endpoint path.
     */
    @h.a.d_2
    @l("taobao_coupon/find_coupon_and_low_price_v2")
    h_2<ApiResponse> findTaobaoCoupon(@h.a.c_2 Map<String, String> params);

}
