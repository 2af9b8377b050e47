/*
 * Handles the result of the capaids request. On 103000 it copies capaids from the activity's
 * authBundle, not from the callback's bundle, and posts MSG_CAPAIDS_READY to the static handler.
 * Any other code logs the JSON, stores the message as errorMessage and calls onCapaidsFailed.
 */
package com.cmic.sso.sdk.activity;

import android.os.Bundle;

import sso.sdk.internal.core.auth.ResultCallback;
import sso.sdk.internal.core.util.SdkLogger;

import org.json.JSONObject;

class OAuthCapaidsCallback implements ResultCallback {

    final OAuthActivity activity;

    OAuthCapaidsCallback(OAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String code, String message, Bundle bundle, JSONObject result) {
        if ("103000".equals(code)) {
            this.activity.capaids = this.activity.authBundle.getString("capaids");
            OAuthActivity.handler.sendEmptyMessage(OAuthActivity.MSG_CAPAIDS_READY);
        } else {
            // result must be non-null on this path or toString throws.
            SdkLogger.error(OAuthActivity.TAG, result.toString());
            this.activity.errorMessage = message;
            this.activity.onCapaidsFailed();
        }
    }
}
