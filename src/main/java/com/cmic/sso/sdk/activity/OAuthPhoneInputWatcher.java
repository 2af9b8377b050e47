/*
 * On each edit of the watched field it recomputes three controls of OAuthActivity: the login
 * button, the clear button, and the send-code button with its colour. Each check reads the current
 * field contents rather than the changed range, so pasting or deleting several characters at once
 * gives the same result as typing them.
 */
package com.cmic.sso.sdk.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 手机号码输入框的监听
 */
class OAuthPhoneInputWatcher implements TextWatcher {

    final OAuthActivity activity;

    OAuthPhoneInputWatcher(OAuthActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence text, int start,
                                  int count, int after) {
    }

    public void onTextChanged(CharSequence text, int start,
                              int before, int count) {
        // smsCode is refreshed from codeInput first, so the login check below uses the current
        // code text.
        this.activity.smsCode = this.activity.codeInput.getText().toString().trim();
        if ((!TextUtils.isEmpty(this.activity.smsCode))
                && (!TextUtils.isEmpty(text.toString().trim()))) {
            this.activity.loginButton.setEnabled(true);
        } else {
            this.activity.loginButton.setEnabled(false);
        }
        // Visibility is decided from phoneInput, not from the callback's text.
        if (!TextUtils.isEmpty(this.activity.phoneInput.getText().toString().trim())) {
            this.activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            this.activity.clearButton.setVisibility(View.GONE);
        }

        // Example: 11 characters with countdown 0 enables sending, while 11 characters with
        // countdown 30, or 10 characters, leaves it disabled. The next line repeats the same test
        // so the colour always matches the enabled state.
        this.activity.sendCodeButton.setEnabled((text.toString().trim().length() == 11) && (this.activity.countdown <= 0));
        if ((text.toString().trim().length() == 11) && (this.activity.countdown <= 0)) {
            this.activity.sendCodeButton.setTextColor(Color.parseColor("#0080cc"));
        } else {
            this.activity.sendCodeButton.setTextColor(Color.parseColor("#999999"));
        }
    }
}
