/* Stand-in for the app's share library (WeChat/QQ sign-in and sharing through Umeng). */
package com.ixtetro.share;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WeChat sign-in and WeChat/QQ sharing. Sign-in answers with the WeChat account its settings
 * name: the one set by {@link #setWeixinAccount}, else the one given by the system properties
 * {@code share.weixin.unionid}, {@code .openid}, {@code .name}, {@code .portrait} and
 * {@code .gender}; with neither it reports a cancel. A share is recorded (see
 * {@link #getShares()}) and reported shared. Results are delivered on the calling thread.
 */
public class ShareManager {
    private static final String PROPERTY_PREFIX = "share.weixin.";
    private static final List<ShareRecord> SHARES = new ArrayList<>();

    private static Map<String, String> weixinAccount;
    private static Throwable signInError;

    /** The stand-in keeps nothing per screen. */
    public ShareManager(Activity activity) {
    }

    /**
     * Names the WeChat account sign-in answers with (set by tests); a null unionid names none,
     * so the system properties are used. Gender is the text WeChat gives, e.g. "男".
     */
    public static synchronized void setWeixinAccount(String unionid, String openid, String name,
                                                     String portrait, String gender) {
        weixinAccount = unionid == null ? null : account(unionid, openid, name, portrait, gender);
    }

    /** Makes sign-in report this error (set by tests); null turns it off. */
    public static synchronized void setWeixinSignInError(Throwable error) {
        signInError = error;
    }

    /** The shares made so far, oldest first. */
    public static synchronized List<ShareRecord> getShares() {
        return new ArrayList<>(SHARES);
    }

    /** Forgets the recorded shares. */
    public static synchronized void clearShares() {
        SHARES.clear();
    }

    /** Signs in with WeChat and reports the account's profile to the listener. */
    public void getWeixinUserInfo(Activity activity, UMAuthListener listener) {
        signInWeixin(listener);
    }

    /** Same as {@link #getWeixinUserInfo}. */
    public void loginWeixin(Activity activity, UMAuthListener listener) {
        signInWeixin(listener);
    }

    public void shareQq(Activity activity, String title, String content, String url,
                        String imageId, int iconRes, ShareCallback callback) {
        record(new ShareRecord("shareQq", 0, title, content, url, imageId, iconRes, null));
        callback.onShared(activity);
    }

    public void shareInfo(Activity activity, ShareInfo info, int scene, ShareCallback callback) {
        record(new ShareRecord("shareInfo", scene, info.title, info.content, info.url,
                info.imageId, info.iconRes, null));
        callback.onShared(activity);
    }

    public void shareWeixinWeb(int scene, Activity activity, String title, String content,
                               String url, String imageId, int iconRes, ShareCallback callback) {
        record(new ShareRecord("shareWeixinWeb", scene, title, content, url, imageId, iconRes,
                null));
        callback.onShared(activity);
    }

    public void shareWeixinImage(int type, Activity activity, String path, String url,
                                 ShareCallback callback) {
        record(new ShareRecord("shareWeixinImage", type, null, null, url, null, 0, path));
        callback.onShared(activity);
    }

    private static synchronized void record(ShareRecord share) {
        SHARES.add(share);
    }

    private static void signInWeixin(UMAuthListener listener) {
        Throwable error;
        Map<String, String> account;
        synchronized (ShareManager.class) {
            error = signInError;
            account = weixinAccount;
        }
        listener.onStart(SHARE_MEDIA.WEIXIN);
        if (error != null) {
            listener.onError(SHARE_MEDIA.WEIXIN, 0, error);
            return;
        }
        if (account == null) {
            account = propertyAccount();
        }
        if (account == null) {
            listener.onCancel(SHARE_MEDIA.WEIXIN, 0);
            return;
        }
        listener.onComplete(SHARE_MEDIA.WEIXIN, 0, new HashMap<>(account));
    }

    /** The account named by the system properties, or null when no unionid is given. */
    private static Map<String, String> propertyAccount() {
        String unionid = System.getProperty(PROPERTY_PREFIX + "unionid");
        if (unionid == null || unionid.isEmpty()) {
            return null;
        }
        return account(unionid, System.getProperty(PROPERTY_PREFIX + "openid"),
                System.getProperty(PROPERTY_PREFIX + "name"),
                System.getProperty(PROPERTY_PREFIX + "portrait"),
                System.getProperty(PROPERTY_PREFIX + "gender"));
    }

    /** The profile map in the keys WeChat sign-in reports; absent values are left out. */
    private static Map<String, String> account(String unionid, String openid, String name,
                                               String portrait, String gender) {
        Map<String, String> map = new HashMap<>();
        map.put("unionid", unionid);
        putIfPresent(map, "openid", openid);
        putIfPresent(map, "name", name);
        putIfPresent(map, "profile_image_url", portrait);
        putIfPresent(map, "gender", gender);
        return map;
    }

    private static void putIfPresent(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
