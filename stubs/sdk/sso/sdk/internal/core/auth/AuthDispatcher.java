/* Stand-in for the China Mobile one-click-login SDK's result dispatcher. */
package sso.sdk.internal.core.auth;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

import sso.sdk.internal.core.util.SdkLogger;

/** Hands the final login result of the SDK's screens to the listener the host app set. */
public class AuthDispatcher {
    private static final String TAG = "AuthDispatcher";
    private static AuthDispatcher instance;

    private ResultCallback listener;

    private AuthDispatcher() {
    }

    public static synchronized AuthDispatcher getInstance(Context context) {
        if (instance == null) instance = new AuthDispatcher();
        return instance;
    }

    /** Sets the host app's listener for final results (null for none). */
    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    /** Passes a final result to the host app's listener; with no listener it is only logged. */
    public void handleResult(String code, String msg, Bundle bundle, JSONObject result) {
        SdkLogger.info(TAG, "登录结果" + code);
        if (listener != null) listener.onResult(code, msg, bundle, result);
    }
}
