/* Stand-in for the Alibaba Baichuan login SDK's login callback. */
package com.alibaba.baichuan.trade.biz.login;

/** Told the outcome of a Taobao sign-in. */
public interface AlibcLoginCallback {
    void onSuccess(int loginResult, String openId, String userNick);

    void onFailure(int code, String msg);
}
