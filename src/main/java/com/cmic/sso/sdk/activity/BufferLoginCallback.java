/*
 * Routes a login result into the buffer activity's next step, acting only on a result that arrives
 * before timedOut is set. Codes 200007 and 200012 turn the bundle into an SMS-code login request.
 * Codes 200004, 200003 and 103000 are delivered as resultCode. Code 200002 goes to the shared
 * dispatcher, and 200006 stores the bundle and retries. Any other code keeps the JSON and shows
 * the failure screen.
 */
package com.cmic.sso.sdk.activity;

import android.os.Bundle;

import sso.sdk.internal.core.auth.AuthDispatcher;
import sso.sdk.internal.core.auth.ResultCallback;
import sso.sdk.internal.core.util.ResultRouter;
import sso.sdk.internal.core.util.SdkLogger;

import org.json.JSONObject;

class BufferLoginCallback implements ResultCallback {
    final BufferActivity activity;

    BufferLoginCallback(BufferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String code, String message, Bundle bundle, JSONObject result) {
        SdkLogger.debug(BufferActivity.TAG, "登录返回" + code + "是否已经超时" + this.activity.timedOut);
        // timedOut doubles as a done flag: once the timeout task or an earlier result has set it,
        // this result is dropped.
        if (!this.activity.timedOut) {
            // Cancelling the pending timeout and then setting the flag means a late timeout and
            // any repeat callback both become no-ops.
            if (this.activity.timeoutRunnable != null) this.activity.handler.removeCallbacks(this.activity.timeoutRunnable);
            this.activity.timedOut = true;
            if ((code.equals("200007")) || (code.equals("200012"))) {
                // A cancelled activity still has timedOut set above, so the result is consumed
                // silently with no routing and no finishLogin.
                if (this.activity.cancelled) return;
                SdkLogger.info(BufferActivity.TAG, "跳到短信验证码登录");
                bundle.putString("authtype", "2");
                bundle.putString("reasondynamicsms", "登录失败，请尝试短信验证码登录");
                bundle.putInt("logintype", 2);
                ResultRouter.switchToSmsLogin(this.activity, bundle);
                this.activity.finishLogin();
                return;
            }
            if ("200004".equals(code)) {
                if (this.activity.cancelled) return;
                bundle.putString("resultCode", code);
                ResultRouter.deliverResult(this.activity, bundle);
                this.activity.finishLogin();
                return;
            }
            if ("200003".equals(code)) {
                if (this.activity.cancelled) return;
                bundle.putString("resultCode", code);
                ResultRouter.deliverResult(this.activity, bundle);
                this.activity.finishLogin();
                return;
            }
            if ("103000".equals(code)) {
                if (this.activity.cancelled) return;
                bundle.putString("resultCode", code);
                ResultRouter.deliverResult(this.activity, bundle);
                this.activity.finishLogin();
                return;
            }
            // Unlike the branches above, 200002 and 200006 are handled even when cancelled is set.
            if ("200002".equals(code)) {
                AuthDispatcher.getInstance(this.activity).handleResult(code, message, bundle, this.activity.resultJson);
                this.activity.finishLogin();
                return;
            }
            if ("200006".equals(code)) {
                // The bundle is kept on the activity so that retryLogin can reuse it.
                this.activity.retryBundle = bundle;
                this.activity.retryLogin();
                return;
            }
            // Any other code, including an unknown one, leaves the raw result in resultJson for
            // showFailure to use.
            this.activity.resultJson = result;
            this.activity.showFailure();
        }
    }
}
