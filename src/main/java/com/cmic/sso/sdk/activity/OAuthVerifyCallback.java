/*
 * Handles the verification result for the OAuth activity, acting only while verifying is set. The
 * flag is cleared first, so a second callback is ignored. Success (103000) stores the token,
 * passid and full result, puts the token into authBundle and posts MSG_VERIFIED. Failure picks an
 * errorMessage and posts MSG_VERIFY_FAILED.
 */
package com.cmic.sso.sdk.activity;

import android.os.Bundle;

import sso.sdk.internal.core.auth.ResultCallback;

import org.json.JSONObject;

class OAuthVerifyCallback implements ResultCallback {

    final OAuthActivity activity;

    OAuthVerifyCallback(OAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String code, String message, Bundle bundle, JSONObject result) {
        if (this.activity.verifying) {
            // Cleared before branching so that both outcomes end the verifying state.
            this.activity.verifying = false;

            if ("103000".equals(code)) {
                this.activity.verifyFailed = false;
                // optString gives a default value instead of throwing when token or passid is
                // missing.
                this.activity.token = result.optString("token");
                this.activity.passid = result.optString("passid");
                this.activity.resultJson = result;
                this.activity.authBundle.putString("token", this.activity.token);
                OAuthActivity.handler.sendEmptyMessage(OAuthActivity.MSG_VERIFIED);
                return;
            }


            // Failures branch on resultCode inside the JSON, not on the code argument, so result
            // must be non-null here.
            if (result.optString("resultCode").equals("103108")) {
                this.activity.errorMessage = "验证码错误，请重新输入";
            } else if (result.optString("resultCode").equals("103203")) {
                this.activity.errorMessage = "缓存用户不存在";
            } else if (result.optString("resultCode").equals("103911")) {
                this.activity.errorMessage = "验证码错误次数超过三次，请1分钟后获取新的验证码再试";
            } else {
                // Unknown codes show resultCode followed by desc, for example 103999 with desc "x"
                // gives 103999x.
                this.activity.errorMessage = (result.optString("resultCode") + result.optString("desc"));
            }
            OAuthActivity.handler.sendEmptyMessage(OAuthActivity.MSG_VERIFY_FAILED);
        }
    }
}
