/*
 * Describes one goods item as a mutable bean: prices and rates as doubles, sale and stock counts
 * as ints, two long identifiers, the start and end dates of an activity window, several boolean
 * flags and a few strings. It has no logic. Each private field has exactly one getter, is-prefixed
 * for booleans, and one setter that stores the value unchanged, so any parsing, conversion or
 * validation happens in the code that fills or reads it.
 */
package com.ixtetro.ttqian.data.bean;

import com.ixtetro.ttqian.data.bean.common.IJsonable;

import java.util.Date;

/**
 * Plain bean for one goods item.
 */
public class TaokeGoods implements IJsonable {
    /**
     * Prices, rates and crystal amounts are binary doubles, so sums or differences of them, such
     * as origin_goods_price minus after_goods_price, can carry rounding error and should not be
     * compared with ==.
     */
    private double after_goods_price;

    /**
     * Unset numeric fields stay 0 and unset booleans stay false, so a reader cannot tell an
     * explicit 0 or false from a missing value.
     */
    private int appid;

    private int comments_count;                     //商品评论数。

    private double commission_rate;

    private String desc;

    private int download;

    /**
     * start_time and end_time are mutable Date objects stored and returned by reference, so
     * changing a returned Date also changes this item's value.
     */
    private Date end_time;                          //活动结束时间。

    /**
     * favorites_id and num_iid are long, so values beyond the int range, such as 3000000000, fit
     * without overflow.
     */
    private long favorites_id;   					//收藏夹ID

    private double flash_crystal;

    private boolean goods;

    private String goods_pic;                       //商品图片链接

    private int hour_sale;

    private String label;

    /**
     * link is returned exactly as stored; need_convert_url is only a flag here, and this class
     * never converts link.
     */
    private String link;

    private int monthly_sale;                       //月销量

    private boolean need_convert_url;

    private boolean nice;                           //是否推荐

    private long num_iid;                           //商品ID

    private double origin_goods_price;

    private boolean perfect;

    private int platform;

    private boolean postage_free;                   //是否包邮

    private int priceStatus;

    private int rank;

    private int remain;                             //剩余个数。

    private double share_flash_crystal;

    private Date start_time;                         //活动开始时间。

    private boolean taoke;

    private String tkl;

    private int total;

    private int type;

    private double value;

    /**
     * The explicit no-argument constructor keeps a no-arg way to build the bean, which
     * reflection-based JSON mappers rely on, even if other constructors are added later.
     */
    public TaokeGoods() {
    }

    public double getAfter_goods_price() {
        return after_goods_price;
    }

    public int getAppid() {
        return appid;
    }

    public int getComments_count() {
        return comments_count;
    }

    public double getCommission_rate() {
        return commission_rate;
    }

    public String getDesc() {
        return desc;
    }

    public int getDownload() {
        return download;
    }

    public Date getEnd_time() {
        return end_time;
    }

    public long getFavorites_id() {
        return favorites_id;
    }

    public double getFlash_crystal() {
        return flash_crystal;
    }

    public String getGoods_pic() {
        return goods_pic;
    }

    public int getHour_sale() {
        return hour_sale;
    }

    public String getLabel() {
        return label;
    }

    public String getLink() {
        return link;
    }

    public int getMonthly_sale() {
        return monthly_sale;
    }

    public long getNum_iid() {
        return num_iid;
    }

    public double getOrigin_goods_price() {
        return origin_goods_price;
    }

    public int getPlatform() {
        return platform;
    }

    public int getPriceStatus() {
        return priceStatus;
    }

    public int getRank() {
        return rank;
    }

    /**
     * Returns the stored count without checking it against total; nothing here keeps remain at or
     * below total.
     */
    public int getRemain() {
        return remain;
    }

    public double getShare_flash_crystal() {
        return share_flash_crystal;
    }

    public Date getStart_time() {
        return start_time;
    }

    public String getTkl() {
        return tkl;
    }

    public int getTotal() {
        return total;
    }

    public int getType() {
        return type;
    }

    public double getValue() {
        return value;
    }

    public boolean isGoods() {
        return goods;
    }

    public boolean isNeed_convert_url() {
        return need_convert_url;
    }

    public boolean isNice() {
        return nice;
    }

    public boolean isPerfect() {
        return perfect;
    }

    public boolean isPostage_free() {
        return postage_free;
    }

    public boolean isTaoke() {
        return taoke;
    }

    /**
     * Setters accept any value, including negative prices or NaN, without checks.
     */
    public void setAfter_goods_price(double after_goods_price) {
        this.after_goods_price = after_goods_price;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public void setComments_count(int comments_count) {
        this.comments_count = comments_count;
    }

    public void setCommission_rate(double commission_rate) {
        this.commission_rate = commission_rate;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDownload(int download) {
        this.download = download;
    }

    public void setEnd_time(Date end_time) {
        this.end_time = end_time;
    }

    public void setFavorites_id(long favorites_id) {
        this.favorites_id = favorites_id;
    }

    public void setFlash_crystal(double flash_crystal) {
        this.flash_crystal = flash_crystal;
    }

    public void setGoods(boolean goods) {
        this.goods = goods;
    }

    public void setGoods_pic(String goods_pic) {
        this.goods_pic = goods_pic;
    }

    public void setHour_sale(int hour_sale) {
        this.hour_sale = hour_sale;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMonthly_sale(int monthly_sale) {
        this.monthly_sale = monthly_sale;
    }

    public void setNeed_convert_url(boolean need_convert_url) {
        this.need_convert_url = need_convert_url;
    }

    public void setNice(boolean nice) {
        this.nice = nice;
    }

    public void setNum_iid(long num_iid) {
        this.num_iid = num_iid;
    }

    public void setOrigin_goods_price(double origin_goods_price) {
        this.origin_goods_price = origin_goods_price;
    }

    public void setPerfect(boolean perfect) {
        this.perfect = perfect;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setPostage_free(boolean postage_free) {
        this.postage_free = postage_free;
    }

    public void setPriceStatus(int priceStatus) {
        this.priceStatus = priceStatus;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public void setShare_flash_crystal(double share_flash_crystal) {
        this.share_flash_crystal = share_flash_crystal;
    }

    public void setStart_time(Date start_time) {
        this.start_time = start_time;
    }

    public void setTaoke(boolean taoke) {
        this.taoke = taoke;
    }

    public void setTkl(String tkl) {
        this.tkl = tkl;
    }


    public void setTotal(int total) {
        this.total = total;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
