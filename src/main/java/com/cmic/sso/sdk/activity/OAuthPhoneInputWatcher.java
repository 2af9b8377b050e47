package com.cmic.sso.sdk.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
        this.activity.smsCode = this.activity.codeInput.getText().toString().trim();
        RelativeLayout loginButton = this.activity.loginButton;
        // The login button needs both codeInput and the watched text to be non-empty after
        // trimming.
        if ((!TextUtils.isEmpty(this.activity.smsCode))
                && (!TextUtils.isEmpty(text.toString().trim()))) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
        // Clear-button visibility always follows phoneInput, whichever field changed.
        if (!TextUtils.isEmpty(this.activity.phoneInput.getText().toString().trim())) {
            this.activity.clearButton.setVisibility(RelativeLayout.VISIBLE);
        } else {
            this.activity.clearButton.setVisibility(RelativeLayout.GONE);
        }

        // The send button needs exactly eleven trimmed characters and countdown at zero or below,
        // so it stays off while a countdown is running.
        this.activity.sendCodeButton.setEnabled((text.toString().trim().length() == 11) && (this.activity.countdown <= 0));
        TextView sendCodeButton = this.activity.sendCodeButton;
        // Repeats the condition above so the color matches the enabled state; change both
        // together.
        if ((text.toString().trim().length() == 11) && (this.activity.countdown <= 0)) {
            sendCodeButton.setTextColor(Color.parseColor("#0080cc"));
        } else {
            sendCodeButton.setTextColor(Color.parseColor("#999999"));
        }
    }
}
