/* Stand-in for the Alibaba Baichuan login SDK (AlibcLogin). */
package com.alibaba.baichuan.trade.biz.login;

import com.ali.auth.third.core.model.Session;

/**
 * Taobao sign-in. It signs in the account named by {@link #setAccount(String, String)} and
 * fails when none is named. Results are delivered on the calling thread.
 */
public class AlibcLogin {
    /** Result code passed to onSuccess. */
    public static final int LOGIN_SUCCESS = 0;
    /** Failure code when no Taobao account is named. */
    public static final int ERROR_NO_ACCOUNT = -1;
    /** How long a session stays valid, in milliseconds (24 hours). */
    static final long SESSION_LIFETIME_MS = 24L * 60 * 60 * 1000;

    private static final AlibcLogin INSTANCE = new AlibcLogin();
    private static String accountOpenId;
    private static String accountNick;

    private Session session;

    private AlibcLogin() {
    }

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    /**
     * Names the Taobao account that sign-in signs in (set by tests); a null openId names none.
     * Changing the account ends the current session.
     */
    public static void setAccount(String openId, String nick) {
        accountOpenId = openId;
        accountNick = nick;
        INSTANCE.session = null;
    }

    /** Signs in the named account, or reports failure when none is named. */
    public void showLogin(AlibcLoginCallback callback) {
        if (accountOpenId == null) {
            callback.onFailure(ERROR_NO_ACCOUNT, "未登录淘宝账号");
            return;
        }
        Session signedIn = new Session();
        signedIn.openId = accountOpenId;
        signedIn.nick = accountNick;
        signedIn.topExpireTime = String.valueOf(SESSION_LIFETIME_MS);
        session = signedIn;
        callback.onSuccess(LOGIN_SUCCESS, signedIn.openId, signedIn.nick);
    }

    /** The session of the last successful sign-in, or null. */
    public Session getSession() {
        return session;
    }
}
