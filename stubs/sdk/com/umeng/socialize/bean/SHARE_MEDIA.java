/* Stand-in for the Umeng social SDK's platform enum. */
package com.umeng.socialize.bean;

/** The social platforms. */
public enum SHARE_MEDIA {
    WEIXIN,
    QQ
}
