package com.ixtetro.ttqian.net.service.model.coupon;

/**
 * Declares no methods. CouponClient and CouponRepository share it only as a type.
 */
public interface CouponApi {

}
