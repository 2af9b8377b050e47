/*
 * Process-wide singleton that turns copied text into a coupon lookup. onTextCopied checks the text
 * for the cached domain and any keyword. A hit goes to loadCoupon, whose CouponFetchObserver
 * stores coupon and then calls openCouponDetail or openSearchDialog. A miss may start a parameter
 * refresh whose CouponCheckObserver updates VariableManager, calls reloadConfig and retries the
 * match. keywords and tklDomain are copies of VariableManager values and change only in
 * reloadConfig.
 */
package com.ixtetro.ttqian.coupon;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.android.permission.PermissionManager;
import com.ixtetro.ttqian.TtApplication;
import com.ixtetro.ttqian.data.bean.TaokeGoods;
import com.ixtetro.ttqian.net.service.CommonRepository;
import com.ixtetro.ttqian.net.service.CouponRepository;
import com.ixtetro.ttqian.config.VariableManager;

import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CouponSearchManager {

    private String copiedText = null;

    /**
     * Matches "http" plus every following non-space character, so a link ends at the first
     * whitespace.
     */
    String pattern = "http\\S*";

    TaokeGoods coupon;

    boolean enabled = false;

    CommonRepository commonRepository;

    List<String> keywords;
    String tklDomain;

    CouponRepository couponRepository = CouponRepository.getInstance();


    private CouponSearchManager() {
        reloadConfig();
    }

    public static CouponSearchManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class initialization
     * makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final CouponSearchManager INSTANCE = new CouponSearchManager();
    }

    /**
     * Returns true on the first keyword found as a substring of text; a null or empty list gives
     * false.
     */
    final boolean containsKeyword(String text) {

        if (keywords == null) {
            return false;
        }
        for (String key : keywords) {
            if (text.contains(key)) {
                return true;
            }
        }
        return false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * A null or empty stored string keeps the previous keywords, while tklDomain is always
     * overwritten, even with null.
     */
    final void reloadConfig() {

        String s = VariableManager.INSTANCE.getTklStrs();
        if (s != null && s.length() > 0) {
            keywords = JSON.parseArray(s, String.class);
        }
        tklDomain = VariableManager.INSTANCE.getTklDomain();
    }


    public void onTextCopied(final String text) {

        // Does nothing unless the float button setting is on and overlay permission is granted.
        if (!VariableManager.INSTANCE.isCouponFloatBtnShow() ||!PermissionManager.getInstance().hasOverlayPermission()){
            return;
        }

        if (keywords == null || keywords.size() == 0)
            reloadConfig();

            if (text.contains(tklDomain) && containsKeyword(text)) {
                loadCoupon(text);
            }
            else {
                if (commonRepository == null) {
                    commonRepository = CommonRepository.getInstance();
                }
                // refresh the check parameters at most once an hour
                if (Calendar.getInstance().getTimeInMillis() - VariableManager.INSTANCE.getTklStrsTime() > 1000*60*60) {
                    // Example: a stamp 3,000,000 ms old (50 minutes) sends nothing, while one over
                    // 3,600,000 ms old sends the request. The observer restamps on failure too, so
                    // a failed request also waits an hour.
                    commonRepository.fetchTklParams(new CouponCheckObserver(this, text));
                }

            }

    }

    /**
     * Sends the first link, trimmed, along with the whole text; text without "http" is ignored and
     * no screen opens.
     */
    final void loadCoupon(final String text) {
        this.copiedText = text;
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(copiedText);
        // the first link in the copied text is sent for the price lookup
        if (m.find()) {
            String link = m.group(0);
            link = link.trim();
            couponRepository.fetchCouponPrice(new CouponFetchObserver(this), link, text);
        }
    }

    /**
     * Started from the application context, hence NEW_TASK. coupon must be non-null because its
     * num_iid goes into the page URL, and a missing user gives user_id=0.
     */
    final void openCouponDetail(boolean fromClick){
        Intent intent = new Intent(TtApplication.getAppContext(), FloatCouponDetailActivity.class);
        intent.putExtra("taobao_coupon", JSON.toJSONString(coupon));
        intent.putExtra("fromClick", fromClick);
        intent.putExtra("intent_param_url", "https://h5.app-portal.example/h5/flash_crystal/coupon_and_price_app.html?goods_id="+coupon.getNum_iid() + "&user_id=" + (VariableManager.INSTANCE.getUser() == null ? 0L:VariableManager.INSTANCE.getUser().getId()));
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
        TtApplication.getAppContext().startActivity(intent);
    }

    public void openStartUpHelp(){
        Intent intent = new Intent(TtApplication.getAppContext(), FloatCouponStartUpHelpActivity.class);
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
        TtApplication.getAppContext().startActivity(intent);
    }

    public void openSearchDialog(){
        Intent intent = new Intent(TtApplication.getAppContext(), CouponSearchDialogActivity.class);
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("intent_param_url", "https://h5.app-portal.example/h5/flash_crystal/coupon_search_dialog_app.html");
        TtApplication.getAppContext().startActivity(intent);
    }
}
