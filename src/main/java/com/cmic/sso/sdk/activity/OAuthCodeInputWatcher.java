/*
 * Text watcher for OAuthActivity that acts only in onTextChanged, re-checking the login button on
 * every edit of the watched field; on each edit it also copies phoneInput's trimmed text into
 * activity.phoneNumber.
 */
package com.cmic.sso.sdk.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Enables the login button only when phoneInput is non-empty and the watched text has exactly six
 * characters after trimming.
 */
class OAuthCodeInputWatcher implements TextWatcher {
    final OAuthActivity activity;

    OAuthCodeInputWatcher(OAuthActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // phoneNumber is refreshed on every keystroke of the watched field, even when the button
        // state ends up unchanged.
        this.activity.phoneNumber = this.activity.phoneInput.getText().toString().trim();
        if (!TextUtils.isEmpty(this.activity.phoneNumber)) {
            if (!TextUtils.isEmpty(text.toString().trim())) {
                // Length is counted after trim: " 123456 " enables the button, while "12345" or
                // "1234567" falls through and disables it.
                if (text.toString().trim().length() == 6) {
                    this.activity.loginButton.setEnabled(true);
                    return;
                }
            }
        }
        this.activity.loginButton.setEnabled(false);
    }
}
