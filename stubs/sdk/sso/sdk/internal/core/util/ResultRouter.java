/* Stand-in for the China Mobile one-click-login SDK's result router. */
package sso.sdk.internal.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cmic.sso.sdk.activity.OAuthActivity;

import org.json.JSONException;
import org.json.JSONObject;

import sso.sdk.internal.core.auth.AuthDispatcher;

/** Sends the flow on from an SDK screen: to the SMS-code screen, or to the host app as a result. */
public class ResultRouter {
    private static final String TAG = "ResultRouter";

    private ResultRouter() {
    }

    /** Opens the SMS-code login screen with the flow's bundle. */
    public static void switchToSmsLogin(Context context, Bundle bundle) {
        Intent intent = new Intent(context, OAuthActivity.class);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Delivers the result named by the bundle's "resultCode": every bundle entry goes into the
     * result JSON, which is passed to AuthDispatcher.
     */
    public static void deliverResult(Context context, Bundle bundle) {
        JSONObject result = new JSONObject();
        for (String key : bundle.keySet()) {
            try {
                result.put(key, JSONObject.wrap(bundle.get(key)));
            } catch (JSONException e) {
                SdkLogger.error(TAG, e.toString());
            }
        }
        AuthDispatcher.getInstance(context).handleResult(bundle.getString("resultCode"),
                result.optString("resultString"), bundle, result);
    }
}
