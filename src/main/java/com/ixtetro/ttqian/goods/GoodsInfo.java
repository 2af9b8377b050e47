/*
 * Plain bean with one getter and setter per field and no logic; fastjson can fill it through the
 * no-argument constructor and the setters.
 */
package com.ixtetro.ttqian.goods;

import com.ixtetro.ttqian.data.bean.common.IJsonable;

/**
 * A JD item with its coupon, as the JD coupon look-up returns it. Prices are in yuan.
 */
public class GoodsInfo implements IJsonable {
    /**
     * skuId is a long, so ids above 2147483647 fit.
     */
    private long skuId;
    private String goodsName;
    /**
     * Yuan amounts are binary doubles, so arithmetic on them is not exact: 0.1 + 0.2 gives
     * 0.30000000000000004, so round a computed price before showing it.
     */
    private double price;
    private double couponAmount;
    private String couponLink;
    private double lowestPrice;

    public GoodsInfo() {
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getCouponLink() {
        return couponLink;
    }

    public void setCouponLink(String couponLink) {
        this.couponLink = couponLink;
    }

    public double getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(double lowestPrice) {
        this.lowestPrice = lowestPrice;
    }
}
