/* Stand-in for the China Mobile one-click-login SDK part: the SMS-code login screen. */
package com.cmic.sso.sdk.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONObject;

import sso.sdk.internal.core.auth.AuthDispatcher;
import sso.sdk.internal.core.util.SdkLogger;

/**
 * SMS-code login screen: phone and code fields with their watchers, a send-code button with a
 * countdown, a login button, an error line with a retry button, and the terms dialog. The
 * answers (capaids, SMS sent, code verified) arrive through the OAuth callbacks.
 */
public class OAuthActivity extends BaseActivity {
    static final String TAG = "OAuthActivity";
    static final int MSG_VERIFY_FAILED = 1;
    static final int MSG_TICK = 2;
    static final int MSG_VERIFIED = 7;
    static final int MSG_CAPAIDS_READY = 11;
    /** Seconds before another code can be sent. */
    static final int COUNTDOWN_SECONDS = 60;
    private static final long TICK_MS = 1000L;

    /** Handler of the screen created last. */
    static Handler handler;

    Dialog dialog;
    String capaids;
    String errorMessage;
    String smsCode;
    String phoneNumber;
    String token;
    String passid;
    Bundle authBundle;
    EditText phoneInput;
    EditText codeInput;
    RelativeLayout loginButton;
    View clearButton;
    TextView sendCodeButton;
    int countdown;
    boolean verifying;
    boolean verifyFailed;
    JSONObject resultJson;
    private TextView errorView;
    private View retryButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(Looper.getMainLooper(), new OAuthMessageCallback(this));
        Bundle extras = getIntent().getExtras();
        authBundle = extras != null ? extras : new Bundle();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        phoneInput = new EditText(this);
        phoneInput.setHint("请输入手机号");
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        root.addView(phoneInput);
        TextView clear = new TextView(this);
        clear.setText("清除");
        clear.setVisibility(View.GONE);
        clear.setOnClickListener(new OAuthClearClickListener(this));
        clearButton = clear;
        root.addView(clearButton);
        codeInput = new EditText(this);
        codeInput.setHint("请输入验证码");
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        root.addView(codeInput);
        sendCodeButton = new TextView(this);
        sendCodeButton.setText("获取验证码");
        sendCodeButton.setEnabled(false);
        sendCodeButton.setTextColor(Color.parseColor("#999999"));
        sendCodeButton.setOnClickListener(new OAuthClickListener(this));
        root.addView(sendCodeButton);
        loginButton = new RelativeLayout(this);
        TextView loginText = new TextView(this);
        loginText.setText("登录");
        loginButton.addView(loginText);
        loginButton.setEnabled(false);
        loginButton.setOnClickListener(new OAuthSubmitClickListener(this));
        root.addView(loginButton);
        errorView = new TextView(this);
        errorView.setVisibility(View.GONE);
        root.addView(errorView);
        TextView retry = new TextView(this);
        retry.setText("重试");
        retry.setVisibility(View.GONE);
        retry.setOnClickListener(new OAuthRetryClickListener(this));
        retryButton = retry;
        root.addView(retryButton);
        TextView termsView = new TextView(this);
        termsView.setText("认证服务条款");
        termsView.setOnClickListener(new OAuthDialogClickListener(this));
        root.addView(termsView);
        setContentView(root);

        dialog = new Dialog(this);
        TextView termsText = new TextView(this);
        termsText.setText("认证服务条款");
        dialog.setContentView(termsText);
        dialog.setOnKeyListener(new OAuthBackKeyListener(this));

        phoneInput.addTextChangedListener(new OAuthPhoneInputWatcher(this));
        codeInput.addTextChangedListener(new OAuthCodeInputWatcher(this));
    }

    /** Message 11: capaids are in; clears a shown error. */
    void onCapaidsReady() {
        hideError();
    }

    /** Shows errorMessage with the retry button. */
    void onCapaidsFailed() {
        showError(errorMessage);
        retryButton.setVisibility(View.VISIBLE);
    }

    /** Hides the error and the retry button for the new attempt. */
    void retry() {
        errorMessage = null;
        hideError();
        retryButton.setVisibility(View.GONE);
    }

    /** Send-code button: takes the phone number the code is sent to. */
    void onActionClick() {
        phoneNumber = phoneInput.getText().toString().trim();
        hideError();
        SdkLogger.info(TAG, "发送短信验证码");
    }

    /** The code was sent: starts the countdown, which keeps the send-code button off. */
    void onSmsSent() {
        hideError();
        countdown = COUNTDOWN_SECONDS;
        updateSendButton();
        handler.sendEmptyMessageDelayed(MSG_TICK, TICK_MS);
    }

    /** Shows errorMessage; the send-code button follows the phone number again. */
    void onSmsSendFailed() {
        updateSendButton();
        showError(errorMessage);
    }

    /** Message 2: one second of the countdown. */
    void onCountdownTick() {
        if (isFinishing()) return;
        if (countdown > 0) countdown--;
        updateSendButton();
        if (countdown > 0) handler.sendEmptyMessageDelayed(MSG_TICK, TICK_MS);
    }

    /** Login button: takes the number and code and waits for the verify answer. */
    void submit() {
        if (verifying) return;
        phoneNumber = phoneInput.getText().toString().trim();
        smsCode = codeInput.getText().toString().trim();
        verifying = true;
        loginButton.setEnabled(false);
        hideError();
    }

    /** Message 7: hands the verified result (token in authBundle) to the host app and closes. */
    void onVerified() {
        JSONObject result = resultJson != null ? resultJson : new JSONObject();
        AuthDispatcher.getInstance(this).handleResult("103000", result.optString("desc"), authBundle, result);
        finish();
    }

    /** Message 1: shows errorMessage and lets the user submit again. */
    void onVerifyFailed() {
        verifyFailed = true;
        loginButton.setEnabled(true);
        showError(errorMessage);
    }

    private void updateSendButton() {
        boolean ready = countdown <= 0 && phoneInput.getText().toString().trim().length() == 11;
        sendCodeButton.setEnabled(ready);
        sendCodeButton.setTextColor(Color.parseColor(ready ? "#0080cc" : "#999999"));
        sendCodeButton.setText(countdown > 0 ? countdown + "秒后重发" : "获取验证码");
    }

    private void showError(String message) {
        errorView.setText(message);
        errorView.setVisibility(View.VISIBLE);
    }

    private void hideError() {
        errorView.setVisibility(View.GONE);
    }
}
