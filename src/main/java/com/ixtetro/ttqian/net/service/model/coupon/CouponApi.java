/*
 * A marker interface with no members, implemented by CouponClient and CouponRepository.
 */
package com.ixtetro.ttqian.net.service.model.coupon;

public interface CouponApi {

}
