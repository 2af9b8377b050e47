/* Stand-in for the Alibaba account SDK's session model. */
package com.ali.auth.third.core.model;

/** A signed-in Taobao account (plain fastjson bean). */
public class Session {
    public String openId;
    public String nick;
    /** How long the session stays valid after sign-in, in milliseconds, as text. */
    public String topExpireTime;

    public Session() {
    }
}
