/* Stand-in for the China Mobile one-click-login SDK's SMS-code send callback. */
package sso.sdk.internal.core.request.sms;

import org.json.JSONObject;

/** Receives the result of sending an SMS verification code. */
public interface SmsCallback {
    void onResult(String code, String msg, JSONObject result);
}
