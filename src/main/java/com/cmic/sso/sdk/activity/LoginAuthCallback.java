/*
 * Adapts ResultCallback to the login activity by passing each auth result unchanged to
 * onAuthResult, where all decisions about codes are made.
 */
package com.cmic.sso.sdk.activity;

import android.os.Bundle;

import sso.sdk.internal.core.auth.ResultCallback;

import org.json.JSONObject;

class LoginAuthCallback implements ResultCallback {
    final LoginAuthActivity activity;

    LoginAuthCallback(LoginAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String code, String message, Bundle bundle, JSONObject result) {
        activity.onAuthResult(code, message, bundle, result);
    }
}
