/* Stand-in for the China Mobile one-click-login SDK's result callback. */
package sso.sdk.internal.core.auth;

import android.os.Bundle;

import org.json.JSONObject;

/** Receives the result of an authorization step: its code, message, flow bundle and result JSON. */
public interface ResultCallback {
    void onResult(String code, String msg, Bundle bundle, JSONObject result);
}
