/*
 * Turns the result of sending an SMS code into activity state. Code 103000 calls onSmsSent; any
 * other code logs the raw JSON, sets a user-facing errorMessage and calls onSmsSendFailed.
 */
package com.cmic.sso.sdk.activity;

import sso.sdk.internal.core.request.sms.SmsCallback;
import sso.sdk.internal.core.util.SdkLogger;

import org.json.JSONObject;

class OAuthSmsSendCallback implements SmsCallback {

    final OAuthActivity activity;

    OAuthSmsSendCallback(OAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String code, String message, JSONObject result) {
        if ("103000".equals(code)) {
            this.activity.onSmsSent();
            return;
        }
        SdkLogger.error(OAuthActivity.TAG, result.toString());
        // Codes 103125 and 103901 get fixed messages, for a wrong phone number and for the send
        // limit being reached.
        if ("103125".equals(code)) {
            this.activity.errorMessage = "请输入正确的手机号码";
            this.activity.onSmsSendFailed();
            return;
        }

        if ("103901".equals(code)) {
            this.activity.errorMessage = "短信验证码下发次数已达上限";
            this.activity.onSmsSendFailed();
            return;
        }

        // Other codes put a fixed prefix before the server's message, for example message "busy"
        // gives 发送短信验证码失败busy.
        this.activity.errorMessage = ("发送短信验证码失败" + message);
        this.activity.onSmsSendFailed();
    }
}
