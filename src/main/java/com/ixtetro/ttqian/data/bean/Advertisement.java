/*
 * Holds one advertisement record mapped to and from JSON by fastjson: a display window of begin
 * and end dates, Chinese and English names, details and image URLs, a set of store-specific links,
 * and flags such as clicked, deleted, need_login and wifi_only. Beyond plain accessors,
 * getLocalizedLink reads the device locale through Language.fromLocale and checks for installed
 * apps through AppUtils to pick one link. loadShareData turns the shareData JSON string into a
 * ShareData object on demand. Nothing is cached, so every call recomputes from the current field
 * values.
 */
package com.ixtetro.ttqian.data.bean;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.ixtetro.util2.AppUtils;
import com.ixtetro.ttqian.data.bean.common.IJsonable;

import java.util.Date;

/**
 * Sets the order in which fastjson writes the nine listed keys; it does not change which keys are
 * read or written.
 */
@JSONType(orders = {"id", "name", "name_en", "type", "level", "begin", "end", "img_url", "img_url_en"})
public class Advertisement implements IJsonable {

    @JSONField(name = "ad_link")
    String ad_link;
    // app_page, page_params and user_tags carry no @JSONField, so their JSON keys come from
    // fastjson's default naming of their getters and setters.
    String app_page;
    // begin and end are parsed by fastjson into java.util.Date; a key missing from the input
    // leaves the field null, so callers must null-check before comparing dates.
    @JSONField(name = "begin")
    Date begin;

    // clicked, need_login, virtual_click and wifiOnly are private with is-prefixed getters; the
    // annotation on the field supplies the key, so wifiOnly, for example, is read and written as
    // "wifi_only".
    @JSONField(name = "clicked")
    private boolean clicked;
    @JSONField(name = "deleted")
    boolean deleted;
    @JSONField(name = "detail")
    String detail;
    @JSONField(name = "detail_en")
    String detail_en;
    @JSONField(name = "end")
    Date end;
    // group, level and type default to 0 when the JSON omits them, so a stored 0 cannot be told
    // apart from an absent value.
    @JSONField(name = "group")
    int group;
    @JSONField(name = "id")
    String id;
    @JSONField(name = "img_url")
    String img_url;
    @JSONField(name = "img_url_en")
    String img_url_en;
    @JSONField(name = "lang")
    String lang;

    @JSONField(name = "level")
    int level;

    // In getLocalizedLink, link is the fallback for Chinese locales and link_en the fallback for
    // every other locale; link_amazon is not consulted there.
    @JSONField(name = "link")
    String link;
    @JSONField(name = "link_aliexpress")
    String link_aliexpress;
    @JSONField(name = "link_amazon")
    String link_amazon;
    @JSONField(name = "link_ebay")
    String link_ebay;
    @JSONField(name = "link_en")
    String link_en;
    @JSONField(name = "link_jd")
    String link_jd;
    @JSONField(name = "link_taobao")
    String link_taobao;
    @JSONField(name = "link_tianmao")
    String link_tianmao;

    @JSONField(name = "name")
    String name;
    @JSONField(name = "name_en")
    String name_en;
    @JSONField(name = "need_login")
    private boolean need_login;
    String page_params;
    @JSONField(name = "pkg_names")
    String pkg_names;
    @JSONField(name = "remarks")
    String remarks;
    @JSONField(name = "share")
    String share;

    @JSONField(name = "shareData")
    String shareData;

    @JSONField(name = "type")
    int type;
    String user_tags;
    @JSONField(name = "virtual_click")
    private boolean virtual_click;
    @JSONField(name = "wifi_only")
    private boolean wifiOnly;


    public String getAd_link() {
        return ad_link;
    }

    public String getApp_page() {
        return app_page;
    }

    public Date getBegin() {
        return begin;
    }

    public String getDetail() {
        return detail;
    }

    public String getDetail_en() {
        return detail_en;
    }

    public Date getEnd() {
        return end;
    }

    public int getGroup() {
        return group;
    }

    public String getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getImg_url_en() {
        return img_url_en;
    }

    public String getLang() {
        return lang;
    }

    public int getLevel() {
        return level;
    }

    public String getLink() {
        return link;
    }

    public String getLink_aliexpress() {
        return link_aliexpress;
    }

    public String getLink_amazon() {
        return link_amazon;
    }

    public String getLink_ebay() {
        return link_ebay;
    }

    public String getLink_en() {
        return link_en;
    }

    public String getLink_jd() {
        return link_jd;
    }

    public String getLink_taobao() {
        return link_taobao;
    }

    public String getLink_tianmao() {
        return link_tianmao;
    }

    // Chooses a link by locale language, then by store preference. For simplified or traditional
    // Chinese it takes the first non-null, non-empty value of link_tianmao and link_jd, otherwise
    // link_taobao, and falls back to link if that is null or empty. For every other language it
    // takes link_ebay when the eBay app is installed, else link_aliexpress, falling back to
    // link_en. Example: Chinese locale, link_tianmao "", link_jd null, link_taobao null and link
    // "L" yields "L". The result can still be null or empty when the fallback field is.
    public String getLocalizedLink(Context context) {
        Language language = Language.fromLocale();
        String link = null;
        if (language == Language.SIMPLIFIED_CHINESE || language == Language.TRADITIONAL_CHINESE) {
            AppUtils.isAppInstalled(context, "com.taobao.taobao");
            AppUtils.isAppInstalled(context, "com.tmall.wireless");
            if (getLink_tianmao() != null && !getLink_tianmao().equals("")) {
                link = this.getLink_tianmao();
            } else if (getLink_jd() != null && !getLink_jd().equals("")) {
                link = getLink_jd();
            } else {
                link = this.getLink_taobao();
            }

            if (link == null || link.equals("")) {
                // The local variable named link shadows the field, so this.link is needed to reach
                // the field; without this. the local would be assigned to itself and keep its
                // empty value.
                link = this.link;
            }
        } else {
            boolean hasEbay = AppUtils.isAppInstalled(context, "com.ebay.mobile");
            AppUtils.isAppInstalled(context, "com.alibaba.aliexpresshd");
            // Only the eBay check decides the branch: with eBay installed but link_ebay empty, the
            // result is link_en, not link_aliexpress.
            if (hasEbay) {
                link = this.getLink_ebay();
            } else {
                link = getLink_aliexpress();
            }

            if (link == null || link.equals("")) {
                link = this.link_en;
            }
        }
        return link;
    }

    public String getName() {
        return name;
    }

    public String getName_en() {
        return name_en;
    }

    public String getPage_params() {
        return page_params;
    }

    public String getPkg_names() {
        return pkg_names;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getShare() {
        return share;
    }

    public String getShareData() {
        return shareData;
    }

    public int getType() {
        return type;
    }

    public String getUser_tags() {
        return user_tags;
    }

    public boolean isClicked() {
        return clicked;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isNeed_login() {
        return need_login;
    }

    public boolean isVirtual_click() {
        return virtual_click;
    }

    public boolean isWifiOnly() {
        return wifiOnly;
    }

    // Parses shareData on each call and returns a fresh ShareData, or null when the string is null
    // or fastjson throws on it; callers get no error detail, so null means either absent or
    // unparseable.
    public ShareData loadShareData() {
        if (shareData == null) {
            return null;
        }

        try {
            return JSON.parseObject(shareData, ShareData.class);
        } catch (Exception e) {
            // malformed share data is treated as absent
        }

        return null;
    }

    public void setAd_link(String ad_link) {
        this.ad_link = ad_link;
    }

    public void setApp_page(String app_page) {
        this.app_page = app_page;
    }

    public void setBegin(Date begin) {
        this.begin = begin;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDetail_en(String detail_en) {
        this.detail_en = detail_en;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setImg_url_en(String img_url_en) {
        this.img_url_en = img_url_en;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLink_aliexpress(String link_aliexpress) {
        this.link_aliexpress = link_aliexpress;
    }

    public void setLink_amazon(String link_amazon) {
        this.link_amazon = link_amazon;
    }

    public void setLink_ebay(String link_ebay) {
        this.link_ebay = link_ebay;
    }

    public void setLink_en(String link_en) {
        this.link_en = link_en;
    }

    public void setLink_jd(String link_jd) {
        this.link_jd = link_jd;
    }

    public void setLink_taobao(String link_taobao) {
        this.link_taobao = link_taobao;
    }

    public void setLink_tianmao(String link_tianmao) {
        this.link_tianmao = link_tianmao;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public void setNeed_login(boolean need_login) {
        this.need_login = need_login;
    }

    public void setPage_params(String page_params) {
        this.page_params = page_params;
    }

    public void setPkg_names(String pkg_names) {
        this.pkg_names = pkg_names;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public void setShareData(String shareData) {
        this.shareData = shareData;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser_tags(String user_tags) {
        this.user_tags = user_tags;
    }

    public void setVirtual_click(boolean virtual_click) {
        this.virtual_click = virtual_click;
    }

    public void setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
    }
}
