/*
 * Keeps app-wide settings and cached state for the whole process, stored in SharedPreferences
 * through SpManager as flags, counters, timestamps and objects serialized to JSON with fastjson.
 * Login state comes from the AppUtils auto-login setting. getUser loads the saved user once and
 * caches it, and logout clears the login flag, that cached user and its prefs file. Advertisement
 * messages come from the message prefs: getMessages parses all of them into a soft-referenced
 * list, getRandomMessage draws one weighted by level, and getMessageByType maps each local type
 * constant to a cached entry or a built-in fallback. Getters return a default or null when a key
 * is unset, so no call has to come first.
 */
package com.ixtetro.ttqian.config;

import android.text.TextUtils;

import com.ali.auth.third.core.model.Session;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixtetro.ttqian.TtApplication;
import com.ixtetro.ttqian.data.bean.FloatBtnPosition;
import com.ixtetro.ttqian.data.bean.UserAccount;
import com.ixtetro.ttqian.data.bean.Advertisement;
import com.ixtetro.ttqian.data.bean.User;
import com.ixtetro.util2.AppUtils;
import com.ixtetro.util2.Logger;
import com.ixtetro.util2.ProductUtils;
import com.ixtetro.util2.SpManager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The enum has one constant, so INSTANCE is the only holder, and the user and messageCache fields
 * are shared by every caller for the life of the process.
 */
public enum VariableManager {
    INSTANCE;

    /**
     * The parsed message list is soft-referenced, so the garbage collector may clear it under
     * memory pressure, and getMessages then rebuilds it from the message prefs. It starts as an
     * empty list, which getMessages treats the same as a cleared reference.
     */
    SoftReference<List<Advertisement>> messageCache = new SoftReference<>(new ArrayList<Advertisement>());

    public static final String CHARITY_URL = "http://h5.shop.example/h5/app/icontrol/charity_v2/index.html";//爱心联盟
    public static final String CHARITY_SHARE_URL = "http://h5.shop.example/h5/app/icontrol/charity_v2/charity.html";//分享爱心联盟

    public static final int LOAD_VIDEO_TYPE_XM = 2001;
    public static final int LOAD_VIDEO_TYPE_TT = 2002;

    /**
     * The local message types run consecutively from 10000 to 10014, and getMessageByType has a
     * switch case for each of them.
     */
    public static final int LOCAL_MSG_TYPE_NAVIGATOR1 = 10000;
    public static final String LOCAL_SOCKET_AD_URL = "http://h5.shop.example/h5/ads/ad_socket_v2/demo.html";
    public static final String LOCAL_SOCKET_DETAIL_URL = "http://h5.shop.example/h5/ads/ad_socket_detail/home.html";

    public static final int LOCAL_MSG_TYPE_NAVIGATOR2 = 10001;

    public static final int LOCAL_MSG_TYPE_NO_IR = 10002;

    public static final int LOCAL_MSG_TYPE_PLUG = 10003;

    public static final int LOCAL_MSG_TYPE_WIFI_SEARCH = 10004;

    public static final int LOCAL_MSG_TYPE_YAOYAO_SEARCH = 10005;

    public static final int LOCAL_MSG_TYPE_DIY = 10006;

    public static final int LOCAL_MSG_TYPE_USB = 10007;
    public static final String LOCAL_USB_AD_URL = "http://h5.shop.example/h5/ads/ad_usb_v2/demo.html";
    public static final String LOCAL_USB_DETAIL_URL = "http://h5.shop.example/h5/ads/ad_usb_detail/home.html";

    public static final int LOCAL_MSG_EDA = 10008;

    public static final int LOCAL_MSG_COOPERATION = 10009;

    public static final String COOPERATION_URL = "https://developer.vendor.example/promotion.html";
    public static final int LOCAL_MSG_CHARITY = 10010;

    public static final int LOCAL_MSG_SWITCH = 10011;

    public static final String LOCAL_SWITCH_DETAIL_URL = "http://h5.shop.example/h5/ads/ad_switch/info.html";
    public static final String LOCAL_UBANG_URL = "http://h5.shop.example/h5/ads/ad_ubang/index.html";
    public static final String LOCAL_YAOYAO_URL = "http://www.bilibili.com/video/av4060381/";
    public static final int LOCAL_MSG_UBANG = 10012;

    public static final int LOCAL_MSG_ELECTRICIAN = 10013;
    public static final String LOCAL_ELECTRICIAN_URL = "https://h5.shop.example/h5/app/icontrol/electrician/index.html";

    public static final int LOCAL_MSG_YAOYAO = 10014;
    public static final String LOCAL_SWITCH_AD_URL = "http://h5.shop.example/h5/ads/ad_switch/index.html";

    /**
     * These ids as strings, "5" and "6", match the message-prefs keys that getMessageByType reads
     * for the switch and ubang types. The switch fallback also uses 5 as its id.
     */
    public static final int TQ_MSG_SWITCH_ID = 5;

    public static final int TQ_MSG_UBANG_ID = 6;

    public static final int MSG_TYPE_IR_SERVICE_INFO_FLOW = 16;
    public static final int MSG_TYPE_IR_SERVICE_INFO_FLOW_WHEN_CHECK = 18;

    public static final String LOCAL_EDA_AD_URL = "http://h5.shop.example/h5/ads/ad_eda_v2/demo.html";

    public static final int MSG_TYPE_CROWD_FUNDING = 10;
    public static final int MSG_TYPE_MINE_PAGE_BANNER = 20;
    public static final int MSG_TYPE_MY_PAGE_AD = 21;

    /**
     * Holds the logged-in user after getUser first parses it from prefs. It stays null until then
     * and is reset to null by logout.
     */
    User user = null;

    public User getUser() {

        // The login flag is checked before the cache, so a cached user is hidden as soon as
        // setLoggedIn(false) runs.
        if (!isLoggedIn())
            return null;

        // The user is parsed only once. After a successful parse, later calls return the same
        // object without reading prefs again, so changes to the stored JSON are not picked up
        // until logout resets the field.
        if (user == null) {
            // Reads the key USER_SAVING from the prefs file of the same name. If the key is absent
            // the method returns null and tries again on the next call.
            String user_value_json = SpManager.getInstance().getPrefs("USER_SAVING").getString("USER_SAVING", null);
            if (user_value_json != null) {
                user = JSON.parseObject(user_value_json, User.class);
            }
        }
        return user;
    }

    /**
     * The location is stored as given, and getLocationForBigData returns an empty string rather
     * than null when nothing was set.
     */
    public void setLocationForBigData(String location) {
        SpManager.getInstance().getDefaultPrefs().edit().putString("location_for_big_data", location).apply();
    }
    public String getLocationForBigData() {
        return SpManager.getInstance().getDefaultPrefs().getString("location_for_big_data", "");
    }

    /**
     * Each of these UI flags defaults to false. Each setter writes through apply(), which updates
     * the in-memory prefs at once and persists to disk asynchronously.
     */
    public boolean isJdMainTipsShow() {
        return SpManager.getInstance().getDefaultPrefs().getBoolean("jdMainTipsShow", false);
    }
    public void setJdMainTipsShow(boolean show) {
        SpManager.getInstance().getDefaultPrefs().edit().putBoolean("jdMainTipsShow", show).apply();
    }

    public boolean isShortcutPermissionDialogShow() {
        return SpManager.getInstance().getDefaultPrefs().getBoolean("shortcutPermissionDialogShow", false);
    }
    public void setShortcutPermissionDialogShow(boolean show) {
        SpManager.getInstance().getDefaultPrefs().edit().putBoolean("shortcutPermissionDialogShow", show).apply();
    }

    public boolean isCouponFloatBtnShow() {
        return SpManager.getInstance().getDefaultPrefs().getBoolean("couponFloatBtnShow", false);
    }
    public void setCouponFloatBtnShow(boolean show) {
        SpManager.getInstance().getDefaultPrefs().edit().putBoolean("couponFloatBtnShow", show).apply();
    }

    public boolean isCouponShortcutDialogShow() {
        return SpManager.getInstance().getDefaultPrefs().getBoolean("couponShortcutDialogShow", false);
    }
    public void setCouponShortcutDialogShow(boolean show) {
        SpManager.getInstance().getDefaultPrefs().edit().putBoolean("couponShortcutDialogShow", show).apply();
    }

    /**
     * Returns null when no position has been saved, and otherwise parses the JSON written by
     * setElfFloatBtnPosition.
     */
    public FloatBtnPosition getElfFloatBtnPosition() {
        String pos = SpManager.getInstance().getDefaultPrefs().getString("elfFloatBtnPosition", null);
        if (pos == null) {
            return null;
        }
        return JSON.parseObject(pos, FloatBtnPosition.class);
    }
    /**
     * The ternary picks the editor change: remove the key for null, or put the JSON for a value.
     * apply() then runs once on whichever was chosen, and after a removal the getter returns null.
     */
    public void setElfFloatBtnPosition(FloatBtnPosition position) {
        (position == null ?
                SpManager.getInstance().getDefaultPrefs().edit().remove("elfFloatBtnPosition") :
                SpManager.getInstance().getDefaultPrefs().edit().putString("elfFloatBtnPosition", JSON.toJSONString(position))).apply();
    }

    /**
     * Uses the same remove-or-put pattern as setElfFloatBtnPosition, under the key lianbaoUser.
     */
    public void setLianbaoUser(UserAccount lianbaoUser) {
        (lianbaoUser == null ?
                SpManager.getInstance().getDefaultPrefs().edit().remove("lianbaoUser") :
                SpManager.getInstance().getDefaultPrefs().edit().putString("lianbaoUser", JSON.toJSONString(lianbaoUser))).apply();
    }
    public UserAccount getLianbaoUser() {
        String lianbaoUser = SpManager.getInstance().getDefaultPrefs().getString("lianbaoUser", null);
        // A stored empty string is treated like a missing key, so both cases return null without
        // attempting a parse.
        if (lianbaoUser == null || lianbaoUser.length() == 0) {
            return null;
        }
        return JSON.parseObject(lianbaoUser, UserAccount.class);
    }


    public long getFlushAds() {
        return SpManager.getInstance().getDefaultPrefs().getLong("flushAds", 0);
    }
    public void setTklStrsTime(long time) {
        SpManager.getInstance().getDefaultPrefs().edit().putLong("getTklStrsTime", time).apply();
    }
    /**
     * Returns 0 until setTklStrsTime has stored a value.
     */
    public long getTklStrsTime() {
        return SpManager.getInstance().getDefaultPrefs().getLong("getTklStrsTime", 0);
    }
    public String getTklDomain() {
        return SpManager.getInstance().getDefaultPrefs().getString("tklDomain", "tb.cn");
    }
    public void setTklDomain(String domain) {
        SpManager.getInstance().getDefaultPrefs().edit().putString("tklDomain", domain).apply();
    }
    /**
     * Returns the stored JSON array text without parsing it, and the default is an array literal
     * of the same form. setTklStrs replaces the whole string rather than merging into it.
     */
    public String getTklStrs() {
        return SpManager.getInstance().getDefaultPrefs().getString("tklStrs", "[\"\u7daf\u2121\u5bf3\",\"\u6dd8\u5b80\u2521\u0113\",\"\u6dd8\u706c\u5bf3\",\"\u6dd8\u5b9d\"]");
    }
    public void setTklStrs(String strs) {
        SpManager.getInstance().getDefaultPrefs().edit().putString("tklStrs", strs).apply();
    }
    public String getMainPageTabIndex() {
        // The tab index is kept as a string and defaults to "1003" when nothing is stored.
        return SpManager.getInstance().getDefaultPrefs().getString("mainPageTabIndex", "1003");
    }
    public void setMainPageTabIndex(String index) {
        SpManager.getInstance().getDefaultPrefs().edit().putString("mainPageTabIndex", index).apply();
    }

    final public static String VAR_KEY_FREE_ORDER_INFO = "var_key_free_order_info";
    final public static String VAR_KEY_FREE_ORDER_TIP_SHOWN = "var_key_free_order_tip_show";

    public boolean isNeedLogin() {
        return SpManager.getInstance().getDefaultPrefs().getBoolean("needLogin", false);
    }

    /**
     * The key is VAR_U_MONEY_TASK followed directly by the caller's key, with no separator. For
     * example, key "daily" becomes "u_money_taskdaily". Returns null when unset.
     */
    public String getTaskInfo(String key) {
        return SpManager.getInstance().getDefaultPrefs().getString(VAR_U_MONEY_TASK + key, null);
    }

    public void setTaskInfo(String key, String task_info) {
        SpManager.getInstance().getDefaultPrefs().edit().putString(VAR_U_MONEY_TASK + key, task_info).apply();
    }

    /**
     * Order matters here. Clearing the login flag first makes getUser return null immediately. The
     * cached user is then dropped, every entry in the USER_SAVING prefs file is cleared, and the
     * var_get_new_reward value in the default prefs is reset to 0.
     */
    public void logout() {
        setLoggedIn(false);
        user = null;
        SpManager.getInstance().getPrefs("USER_SAVING").edit().clear().apply();
        SpManager.getInstance().getDefaultPrefs().edit().putInt("var_get_new_reward", 0).apply();
    }

    /**
     * Looks up one message JSON by its id key in the message prefs. A missing key and JSON that
     * fastjson cannot parse both yield null, which is how getMessageByType knows to build its
     * fallback.
     */
    public Advertisement getCachedMessage(String cached_id) {
        String id_and_msg = SpManager.getInstance().getMessagePrefs().getString(cached_id, null);
        if (id_and_msg == null)
            return null;
        else {
            try {
                return JSON.parseObject(id_and_msg, Advertisement.class);
            } catch (Exception e) {
                return null;
            }
        }
    }

    public static final String VAR_KEY_ADTIPS = "var_adtips";
    public static final String VAR_KEY_ADTIPS_SAVE_TIME = "var_adtips_save_time";

    public static final String WIFI_HELP_URL = "http://h5.shop.example/h5/ott_box_help/otthelp.html";


    public static final String VAR_U_MONEY_TASK = "u_money_task";

    public static final String VAR_KEY_WX_LOGIN_COUNT = "var_key_wx_login_count";
    public static final String VAR_KEY_WX_LOGIN_TIME = "var_key_wx_login_time";

    /**
     * 获取推荐和广告消息
     */
    public Advertisement getMessageByType(int type) {
        // Each call returns an object that is either freshly parsed from prefs or built here, so
        // callers can modify it without changing the stored JSON.
        Advertisement msg = null;

        // Several types share cache keys. NAVIGATOR1, DIY and USB read "1"; NAVIGATOR2, NO_IR,
        // PLUG and WIFI_SEARCH read "3"; EDA reads "4", SWITCH reads "5" and UBANG reads "6". A
        // cached entry is returned as stored, so its type and id may not match the requested type.
        switch (type) {
            case LOCAL_MSG_TYPE_NAVIGATOR1:
                msg = getCachedMessage("1");
                // The fallback is built only when no cached entry exists. It fills one product
                // link per store-specific field and points the image at a drawable resource
                // reference.
                if (msg != null)
                    return msg;
                else {
                    msg = new Advertisement();
                    msg.setType(LOCAL_MSG_TYPE_NAVIGATOR1);
                    msg.setId("" + LOCAL_MSG_TYPE_NAVIGATOR1);
                    msg.setAd_link(LOCAL_SOCKET_AD_URL);
                    msg.setImg_url("@drawable/welcomepage3_1");
                    msg.setLink("http://h5.m.taobao.com/awp/core/detail.htm?id=20325736252");
                    msg.setLink_en("http://www.ebay.com/itm/331785952774?ssPageName=STRK:MESELX:IT&_trksid=p3984.m1558.l2649");
                    msg.setLink_tianmao("https://detail.tmall.com/item.htm?spm=a220o.1000855.w4023-14776824992.6.G2BF0b&id=536506141953");
                    msg.setLink_jd("http://item.jd.com/1653837162.html");
                    msg.setLink_taobao("https://s.click.taobao.com/GQPChNx");
                    msg.setLink_ebay("http://www.ebay.com/itm/331785952774?ssPageName=STRK:MESELX:IT&_trksid=p3984.m1558.l2649");
                    msg.setLink_aliexpress("http://www.aliexpress.com/store/product/Free-shipping-New-Mini-Universal-Remote-Adapter-for/528609_32585672508.html");
                    msg.setLink_amazon("https://www.amazon.com/dp/B01MXNWX6H");
                }
                break;
            case LOCAL_MSG_TYPE_NAVIGATOR2:
                msg = getCachedMessage("3");
                if (msg != null)
                    return msg;
                else {
                    msg = new Advertisement();
                    msg.setType(LOCAL_MSG_TYPE_NAVIGATOR2);
                    msg.setId("" + LOCAL_MSG_TYPE_NAVIGATOR2);
                    msg.setAd_link(LOCAL_SOCKET_AD_URL);
                    msg.setImg_url("@drawable/welcomepage3_2");

                    msg.setLink("http://h5.m.taobao.com/awp/core/detail.htm?id=526051050559");
                    msg.setLink_en("http://h5.m.taobao.com/awp/core/detail.htm?id=526051050559");
                    msg.setLink_tianmao("https://detail.tmall.com/item.htm?spm=a220o.1000855.w4023-14776824992.3.R1jDEy&id=536497281814");
                    msg.setLink_jd("http://item.jd.com/10135438692.html");
                    msg.setLink_taobao("https://s.click.taobao.com/XP1ChNx");
                    msg.setLink_ebay("http://h5.m.taobao.com/awp/core/detail.htm?id=526051050559");
                    msg.setLink_aliexpress("http://h5.m.taobao.com/awp/core/detail.htm?id=526051050559");
                    msg.setLink_amazon("http://h5.m.taobao.com/awp/core/detail.htm?id=526051050559");
                }
                break;
            // NO_IR is the only fallback here that sets both img_url and img_url_en, and both use
            // the same remote image.
            case LOCAL_MSG_TYPE_NO_IR:
                msg = getCachedMessage("3");
                if (msg != null)
                    return msg;
                else {
                    msg = new Advertisement();
                    msg.setType(LOCAL_MSG_TYPE_NO_IR);
                    msg.setId("" + LOCAL_MSG_TYPE_NO_IR);
                    msg.setAd_link(LOCAL_SOCKET_AD_URL);
                    msg.setImg_url("http://images.vendor.example/ads/airplug1.jpg");
                    msg.setImg_url_en("http://images.vendor.example/ads/airplug1.jpg");

                    msg.setLink("http://h5.m.taobao.com/awp/core/detail.htm?id=20325736252");
                    msg.setLink_en("http://www.ebay.com/itm/331785952774?ssPageName=STRK:MESELX:IT&_trksid=p3984.m1558.l2649");
                    msg.setLink_tianmao("https://detail.tmall.com/item.htm?spm=a220o.1000855.w4023-14776824992.3.R1jDEy&id=536497281814");
                    msg.setLink_jd("http://item.jd.com/1653837162.html");
                    msg.setLink_taobao("https://s.click.taobao.com/XP1ChNx");
                    msg.setLink_ebay("http://www.ebay.com/itm/331785952774?ssPageName=STRK:MESELX:IT&_trksid=p3984.m1558.l2649");
                    msg.setLink_aliexpress("http://www.aliexpress.com/store/product/Free-shipping-New-Mini-Universal-Remote-Adapter-for/528609_32585672508.html");
                    msg.setLink_amazon("http://www.amazon.com/dp/B01CNL4QVW");

                }
                break;
            case LOCAL_MSG_TYPE_PLUG:
                msg = getCachedMessage("3");
                if (msg != null)
                    return msg;
                else {
                    msg = new Advertisement();
                    msg.setType(LOCAL_MSG_TYPE_PLUG);
                    msg.setId("" + LOCAL_MSG_TYPE_PLUG);
                    msg.setAd_link(LOCAL_SOCKET_AD_URL);

                    msg.setLink("http://h5.m.taobao.com/awp/core/detail.htm?id=526051050559");
                    msg.setLink_en("http://h5.m.taobao.com/awp/core/detail.htm?id=526051050559");
                    msg.setLink_tianmao("https://detail.tmall.com/item.htm?spm=a220o.1000855.w4023-14776824992.3.R1jDEy&id=536497281814");
                    msg.setLink_jd("http://item.jd.com/10135438692.html");
                    msg.setLink_taobao("https://s.click.taobao.com/XP1ChNx");
                    msg.setLink_ebay("http://h5.m.taobao.com/awp/core/detail.htm?id=526051050559");
                    msg.setLink_aliexpress("http://h5.m.taobao.com/awp/core/detail.htm?id=526051050559");
                    msg.setLink_amazon("http://h5.m.taobao.com/awp/core/detail.htm?id=526051050559");
                }
                break;
            case LOCAL_MSG_TYPE_WIFI_SEARCH:
                msg = getCachedMessage("3");
                if (msg != null)
                    return msg;
                else {
                    msg = new Advertisement();
                    msg.setType(LOCAL_MSG_TYPE_WIFI_SEARCH);
                    msg.setId("" + LOCAL_MSG_TYPE_WIFI_SEARCH);
                    msg.setAd_link(LOCAL_SOCKET_AD_URL);

                    msg.setLink("http://h5.m.taobao.com/awp/core/detail.htm?id=526051050559");
                    msg.setLink_en("http://h5.m.taobao.com/awp/core/detail.htm?id=526051050559");
                    msg.setLink_tianmao("https://detail.tmall.com/item.htm?spm=a220o.1000855.w4023-14776824992.3.R1jDEy&id=536497281814");
                    msg.setLink_jd("http://item.jd.com/10135438692.html");
                    msg.setLink_taobao("https://s.click.taobao.com/XP1ChNx");
                    msg.setLink_ebay("http://h5.m.taobao.com/awp/core/detail.htm?id=526051050559");
                    msg.setLink_aliexpress("http://h5.m.taobao.com/awp/core/detail.htm?id=526051050559");
                    msg.setLink_amazon("http://h5.m.taobao.com/awp/core/detail.htm?id=526051050559");
                }
                break;

            // YAOYAO_SEARCH never checks the cache and always returns this built-in message.
            case LOCAL_MSG_TYPE_YAOYAO_SEARCH:
                msg = new Advertisement();
                msg.setType(LOCAL_MSG_TYPE_YAOYAO_SEARCH);
                msg.setId("" + LOCAL_MSG_TYPE_YAOYAO_SEARCH);
                msg.setAd_link(LOCAL_SOCKET_AD_URL);

                msg.setLink("http://item.jd.com/10030975097.html");
                msg.setLink_en("http://www.aliexpress.com/store/product/Tim-home-air-conditioning-universal-infrared-remote-control-TV-shake/528609_2008318319.html");
                msg.setLink_tianmao("https://detail.tmall.com/item.htm?spm=a220o.1000855.w4023-14776824992.12.yiGpPD&id=536401075087");
                msg.setLink_jd("http://item.jd.com/10030975097.html");
                msg.setLink_taobao("https://s.click.taobao.com/CYeBhNx");
                msg.setLink_ebay("http://www.ebay.com/itm/231853440538?ssPageName=STRK:MESELX:IT&_trksid=p3984.m1555.l2649");
                msg.setLink_aliexpress("http://www.aliexpress.com/store/product/Tim-home-air-conditioning-universal-infrared-remote-control-TV-shake/528609_2008318319.html");
                msg.setLink_amazon("http://www.amazon.com/dp/B01CNTBB26");


                break;

            case LOCAL_MSG_TYPE_DIY:
                msg = getCachedMessage("1");
                if (msg != null)
                    return msg;
                else {
                    msg = new Advertisement();
                    msg.setId("" + LOCAL_MSG_TYPE_DIY);
                    msg.setType(LOCAL_MSG_TYPE_DIY);
                    msg.setAd_link(LOCAL_SOCKET_AD_URL);

                    msg.setLink("http://h5.m.taobao.com/awp/core/detail.htm?id=20325736252");
                    msg.setLink_en("http://www.ebay.com/itm/331785952774?ssPageName=STRK:MESELX:IT&_trksid=p3984.m1558.l2649");
                    msg.setLink_tianmao("https://detail.tmall.com/item.htm?spm=a220o.1000855.w4023-14776824992.6.G2BF0b&id=536506141953");
                    msg.setLink_jd("http://item.jd.com/1653837162.html");
                    msg.setLink_taobao("https://s.click.taobao.com/GQPChNx");
                    msg.setLink_ebay("http://www.ebay.com/itm/331785952774?ssPageName=STRK:MESELX:IT&_trksid=p3984.m1558.l2649");
                    msg.setLink_aliexpress("http://www.aliexpress.com/store/product/Free-shipping-New-Mini-Universal-Remote-Adapter-for/528609_32585672508.html");
                    msg.setLink_amazon("https://www.amazon.com/dp/B01MXNWX6H");
                }

                break;

            case LOCAL_MSG_TYPE_USB:
                msg = getCachedMessage("1");
                if (msg != null)
                    return msg;
                else {
                    msg = new Advertisement();
                    msg.setId("" + LOCAL_MSG_TYPE_USB);
                    msg.setType(LOCAL_MSG_TYPE_USB);
                    msg.setAd_link(LOCAL_USB_AD_URL);

                    msg.setLink("http://h5.m.taobao.com/awp/core/detail.htm?id=20325736252");
                    msg.setLink_en("http://www.aliexpress.com/store/product/Free-shipping-New-Mini-Universal-Remote-Adapter-for/528609_32585672508.html");
                    msg.setLink_tianmao("https://detail.tmall.com/item.htm?spm=a220o.1000855.w4023-14776824992.6.G2BF0b&id=536506141953");
                    msg.setLink_jd("http://item.jd.com/1653837162.html");
                    msg.setLink_taobao("https://s.click.taobao.com/GQPChNx");
                    msg.setLink_ebay("http://www.ebay.com/itm/331785952774?ssPageName=STRK:MESELX:IT&_trksid=p3984.m1558.l2649");
                    msg.setLink_aliexpress("http://www.aliexpress.com/store/product/Free-shipping-New-Mini-Universal-Remote-Adapter-for/528609_32585672508.html");
                    msg.setLink_amazon("https://www.amazon.com/dp/B01MXNWX6H");
                }

                break;

            // The EDA fallback sets only four of the link fields, so the others keep whatever
            // defaults Advertisement has.
            case LOCAL_MSG_EDA:
                msg = getCachedMessage("4");
                if (msg != null)
                    return msg;
                else {
                    msg = new Advertisement();
                    msg.setId("" + LOCAL_MSG_EDA);
                    msg.setType(LOCAL_MSG_EDA);
                    msg.setAd_link(LOCAL_EDA_AD_URL);

                    msg.setLink("http://z.jd.com/project/details/65297.html");
                    msg.setLink_jd("http://z.jd.com/project/details/65297.html");
                    msg.setLink_aliexpress("https://it.aliexpress.com/store/product/super-remote-control-all-kinds-of-infrared-appliances/528609_32751001244.html");
                    msg.setLink_amazon("https://www.amazon.com/dp/B01M6UPF1P");
                }
                break;
            // Cooperation, charity, electrician and yaoyao messages are built fresh on every call,
            // with only id, type and ad link set.
            case LOCAL_MSG_COOPERATION:
                msg = new Advertisement();
                msg.setId("" + LOCAL_MSG_COOPERATION);
                msg.setType(LOCAL_MSG_COOPERATION);
                msg.setAd_link(COOPERATION_URL);
                break;

            case LOCAL_MSG_CHARITY:
                msg = new Advertisement();
                msg.setId("" + LOCAL_MSG_CHARITY);
                msg.setType(LOCAL_MSG_CHARITY);
                msg.setAd_link(CHARITY_URL);
                break;

            // The fallback id is TQ_MSG_SWITCH_ID (5) rather than the local type, which matches
            // the cache key "5" it would otherwise have been read from.
            case LOCAL_MSG_SWITCH:
                msg = getCachedMessage("5");
                if (msg != null)
                    return msg;
                else {
                    msg = new Advertisement();
                    msg.setId("" + TQ_MSG_SWITCH_ID);
                    msg.setType(LOCAL_MSG_SWITCH);
                    msg.setAd_link(LOCAL_SWITCH_AD_URL);
                    msg.setLink("https://detail.tmall.com/item.htm?spm=a1z10.3-b.w4011-14798173850.59.Vv2KnN&id=542550221934&rn=d8b31a243cabc75987fcfe31757c6930&abbucket=5");
                    msg.setLink_en("https://www.amazon.com/dp/B01N6ELVS5");
                    msg.setLink_tianmao("https://detail.tmall.com/item.htm?spm=a1z10.3-b.w4011-14798173850.59.Vv2KnN&id=542550221934&rn=d8b31a243cabc75987fcfe31757c6930&abbucket=5");
                    msg.setLink_jd("https://item.jd.com/11191136545.html");
                    msg.setLink_taobao("https://item.taobao.com/item.htm?spm=2013.1.0.0.vYGsn9&id=542542202367");
                    msg.setLink_aliexpress("https://www.aliexpress.com/store/product/smart-home-switch-Removable-switch-without-wires-remote-control-up-to-30m-signal-wear-walls/528609_32777876538.html?spm=2114.12010608.0.0.9Apqxq");
                    msg.setLink_amazon("https://www.amazon.com/dp/B01N6ELVS5");
                }
                break;

            case LOCAL_MSG_UBANG:
                msg = getCachedMessage("6");
                // A cached ubang entry with no ad link gets LOCAL_UBANG_URL filled in on the
                // returned object only. The stored JSON is not rewritten, so this happens again on
                // every call.
                if (msg != null) {
                    if (TextUtils.isEmpty(msg.getAd_link())) {
                        msg.setAd_link(LOCAL_UBANG_URL);
                    }
                    return msg;
                } else {
                    msg = new Advertisement();
                    msg.setId("" + LOCAL_MSG_UBANG);
                    msg.setType(LOCAL_MSG_UBANG);
                    msg.setAd_link(LOCAL_UBANG_URL);
                }
                break;

            case LOCAL_MSG_ELECTRICIAN:
                msg = new Advertisement();
                msg.setId("" + LOCAL_MSG_ELECTRICIAN);
                msg.setType(LOCAL_MSG_ELECTRICIAN);
                // The user id is appended only when the user is logged in and has a non-null
                // token. For example, id 42 gives LOCAL_ELECTRICIAN_URL + "?userid=42", and
                // otherwise the plain URL is used. Repeated getUser() calls return the same cached
                // object.
                if (isLoggedIn() && getUser() != null && getUser().getToken() != null) {
                    msg.setAd_link(LOCAL_ELECTRICIAN_URL + "?userid=" + getUser().getId());
                } else {
                    msg.setAd_link(LOCAL_ELECTRICIAN_URL);
                }
                break;

            case LOCAL_MSG_YAOYAO:
                msg = new Advertisement();
                msg.setId("" + LOCAL_MSG_YAOYAO);
                msg.setType(LOCAL_MSG_YAOYAO);
                msg.setAd_link(LOCAL_YAOYAO_URL);
                break;
            // Any type outside the local constants yields null.
            default:
                msg = null;
                break;
        }

        return msg;
    }


    /**
     * 获取随机消息广告数据
     */
    public Advertisement getRandomMessage(int msgType) {

        // getMessages may return null, or the soft-cached list, which may be empty. Both cases end
        // here with a warning and a null result.
        List<Advertisement> msgs = getMessages();

        if (msgs == null || msgs.size() == 0) {
            Logger.warn("VariableManager", "getMessage............######..............无推送消息（欢迎页面广告）");

            return null;
        }

        // Only messages of the requested type take part in the weighted draw.
        List<Advertisement> msgs_validate = ProductUtils.filterByType(msgs, msgType);

        // The total weight is the sum of getLevel() over the filtered messages. For example,
        // levels 3 and 1 give a total of 4.
        int msg_weights = 0;
        for (int i = msgs_validate.size() - 1; i >= 0; i--) {
            Advertisement msg = msgs_validate.get(i);
            msg_weights += msg.getLevel();
        }

        Logger.debug("VariableManager", "getMessage............######.............." + "过滤无效数据后 msgs.size = " + msgs.size() + " , msg_weights = " + msg_weights);

        int msg_index = 0;
        Random rand = new Random();
        // With two or more candidates and a positive total, the loop walks the list cyclically
        // using msg_index modulo the size. A candidate is picked when a draw from 0.00 to 0.99
        // falls below level/total. With levels 3 and 1, the first is taken on draws below 0.75;
        // otherwise the second is tried against 0.25, then the first again, until one succeeds. A
        // level-0 entry is visited but never picked.
        if (msgs_validate.size() > 1 && msg_weights > 0) {
            // 按权重随机选取一条消息
            while (true) {
                Advertisement msg = msgs_validate.get(msg_index % msgs_validate.size());
                float msg_level_rate = msg.getLevel() * 1.0f / msg_weights;

                if (rand.nextInt(100) * 1.0f / 100 < msg_level_rate) {
                    Logger.info("VariableManager", "getMessage............######..............msg: " + msg.getName() + " 被随机选中，返回");
                    return msg;
                } else {
                    msg_index++;
                }
            }
        } else if (msgs_validate.size() == 1) {
            // A single candidate is returned whatever its level. With two or more candidates and a
            // total that is not positive, or with no candidates at all, the else branch returns
            // null.
            Logger.info("VariableManager", "getMessage............######..............只有一个推送消息数据，返回 ");
            return msgs_validate.get(0);
        } else {
            Logger.warn("VariableManager", "getMessage............@@@@@@@......返回空");
            return null;
        }
    }

    /**
     * 获取营销推送消息
     */
    public List<Advertisement> getMessages() {

        // A non-empty soft-cached list is reused. It goes through filterValidProducts on every
        // call, and the same list object is returned, so all callers share it.
        if (messageCache.get() != null && messageCache.get().size() > 0) {
            List<Advertisement> messages = messageCache.get();
            ProductUtils.filterValidProducts(messages);
            return messages;
        }

        List<Advertisement> msgs = new ArrayList<>();

        // getAll() returns every entry in the message prefs. These are the same id-keyed JSON
        // strings that getCachedMessage reads one at a time.
        Map msgMap = SpManager.getInstance().getMessagePrefs().getAll();

        Logger.debug("VariableManager", "getMessage............######.............." + "msgMap = " + msgMap);

        // An empty prefs file returns null rather than an empty list, so callers must null-check
        // the result, as getRandomMessage does.
        if (msgMap == null || msgMap.size() == 0) {
            Logger.warn("VariableManager", "getMessage............######..............无推送消息（欢迎页面广告）");
            return null;
        }

        Logger.debug("VariableManager", "getMessage............######.............." + "msgMap.size = " + msgMap.size());

        for (Object msg_json : msgMap.values()) {
            Logger.debug("VariableManager", "getMessage............######.............." + "msg_json = " + msg_json);
            // Non-string values are skipped. A string that fastjson cannot parse throws here,
            // because unlike getCachedMessage this loop has no try/catch.
            if (msg_json != null && msg_json instanceof String) {
                Advertisement msg = JSON.parseObject((String) msg_json, Advertisement.class);
                msgs.add(msg);
                Logger.debug("VariableManager", "getMessage............######.............." + "msg = " + msg + " , msgs.size = " + msgs.size());
            }
        }

        ProductUtils.filterValidProducts(msgs);
        // The list is cached only when it is built from prefs. An empty result is cached too, but
        // the next call ignores it because the reuse check needs size > 0, so prefs are read
        // again.
        messageCache = new SoftReference<List<Advertisement>>(msgs);
        ProductUtils.filterValidProducts(msgs);

        return msgs;
    }

    public void setTaobaoSession(Session session) {
        // A null session is stored as an empty string with time 0, which the getter below treats
        // as no session. Otherwise the JSON and the current epoch milliseconds are saved through
        // two separate edits, each applied on its own.
        String taobao_session = session == null ? "" : JSON.toJSONString(session);
        SpManager.getInstance().getDefaultPrefs().edit().putString("taobaoSession", taobao_session).apply();
        long get_time = session == null ? 0 : new Date().getTime();
        SpManager.getInstance().getDefaultPrefs().edit().putLong("taobaoSessionGetTime", get_time).apply();
    }

    public Session getTaobaoSession() {
        long ost = SpManager.getInstance().getDefaultPrefs().getLong("taobaoSessionGetTime", 0);
        String str = SpManager.getInstance().getDefaultPrefs().getString("taobaoSession", "");
        // An empty string, whether the key was never set or was cleared by a null save, means
        // there is no session.
        if (str.length() == 0) {
            return null;
        }
        long now = new Date().getTime();
        Session session = JSON.parseObject(str, Session.class);
        // The session expires at the save time plus topExpireTime, which is added as milliseconds.
        // For example, saved at 1,000,000 with topExpireTime "3600000", it expires at 4,600,000. A
        // non-numeric topExpireTime makes Long.parseLong throw NumberFormatException, which this
        // method does not catch.
        if (now >= ost + Long.parseLong(session.topExpireTime)) {
            return null;
        }
        return session;
    }
    public void setTaobaoNewUserKouLing(String taobaoNewUserKouLing) {
        SpManager.getInstance().getDefaultPrefs().edit().putString("taobaoNewUserKouLing", taobaoNewUserKouLing).apply();
    }
    /**
     * Returns an empty string, not null, when nothing has been stored.
     */
    public String getTaobaoNewUserKouLing() {
        return SpManager.getInstance().getDefaultPrefs().getString("taobaoNewUserKouLing", "");
    }

    /**
     * Reads, increments and writes back the run counter, so the first call moves it from 0 to 1.
     * isFirstLaunch reads the same key.
     */
    public void increaseLianbaoAppRunTimes() {
        int times = SpManager.getInstance().getDefaultPrefs().getInt("lianbao_app_run_times", 0);
        SpManager.getInstance().getDefaultPrefs().edit().putInt("lianbao_app_run_times", ++times).apply();
    }


    /**
     * Returns null when user_verify has never been stored.
     */
    public String getUserVerify() {
        return SpManager.getInstance().getDefaultPrefs().getString("user_verify", null);
    }

    /**
     * Auth ids are stored per user under "mewAuthId" plus the user id. For example, id 42 uses the
     * key mewAuthId42. With no logged-in user the setter does nothing.
     */
    public void setMewAuthId(int authId) {
        if (getUser() == null)
            return;
        SpManager.getInstance().getDefaultPrefs().edit().putInt("mewAuthId".concat("" + INSTANCE.getUser().getId()), authId).apply();
    }
    /**
     * Returns 0 both when no user is logged in and when nothing was stored for the current user,
     * so a caller cannot tell these cases apart.
     */
    public int getMewAuthId() {
        if (getUser() == null)
            return 0;
        return SpManager.getInstance().getDefaultPrefs().getInt("mewAuthId".concat("" + INSTANCE.getUser().getId()), 0);
    }

    /**
     * 大数据数据导入指引
     */
    public void markBigDataGuideShown() {
        // The flag is only ever set to true in this class, and hasShowBigDataGuide reads it with a
        // default of false.
        SpManager.getInstance().getDefaultPrefs().edit().putBoolean("has_show_big_data_guide", true).apply();
    }

    public boolean hasShowBigDataGuide() {
        return SpManager.getInstance().getDefaultPrefs().getBoolean("has_show_big_data_guide", false);
    }

    /**
     * Starts from 2, drops to 0 when the stored time is within interval_day days of now, then ORs
     * in the stored value. For example, interval_day 3 gives a window of 259,200,000 ms; with
     * value 1 the result is 1 inside the window and 3 outside it.
     */
    public int getBigDataGuideFlags(int interval_day) {
        int flags = 2;
        String val = SpManager.getInstance().getDefaultPrefs().getString("bigdata_guide", "");
        try {
            // Expects a JSON object with an integer value field and a time field that fastjson can
            // read as a Date.
            JSONObject obj = JSON.parseObject(val);
            int value = obj.getIntValue("value");
            Date time = obj.getDate("time");
            Date now = new Date();
            // The 24L factors make the product a long, so a large interval_day does not overflow
            // int arithmetic.
            if (now.getTime() - time.getTime() <= interval_day * 24L * 3600L * 1000L) {
                flags = 0;
            }
            flags = value | flags;
        } catch (Exception e) {
            flags = 2;
        }
        return flags;
    }

    /**
     * Login state is the auto-login setting that AppUtils keeps for the application context, not a
     * field here. getUser and the electrician link both depend on it.
     */
    public boolean isLoggedIn() {
        return AppUtils.isAutoLoginEnabled(TtApplication.getAppContext());
    }

    public void setLoggedIn(boolean loggedIn) {
        AppUtils.setAutoLogin(TtApplication.getAppContext(), loggedIn);
    }

    /**
     * Returns true until increaseLianbaoAppRunTimes has been called at least once, because the run
     * counter defaults to 0.
     */
    public boolean isFirstLaunch() {
        return SpManager.getInstance().getDefaultPrefs().getInt("lianbao_app_run_times", 0) < 1;
    }
}
