package com.cmic.sso.sdk.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.RelativeLayout;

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
        // onTextChanged runs after the change, so getText already holds the new text.
        this.activity.phoneNumber = this.activity.phoneInput.getText().toString().trim();
        RelativeLayout loginButton = this.activity.loginButton;
        if (!TextUtils.isEmpty(this.activity.phoneNumber)) {
            if (!TextUtils.isEmpty(text.toString().trim())) {
                // For example, " 123456 " enables the button, while "12345" and "1234567" disable
                // it.
                if (text.toString().trim().length() == 6) {
                    loginButton.setEnabled(true);
                    return;
                }
            }
        }
        loginButton.setEnabled(false);
    }
}
