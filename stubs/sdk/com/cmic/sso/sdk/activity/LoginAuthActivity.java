/* Stand-in for the China Mobile one-click-login SDK part: the one-click authorization screen. */
package com.cmic.sso.sdk.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import sso.sdk.internal.core.auth.AuthDispatcher;
import sso.sdk.internal.core.util.SdkLogger;

/**
 * One-click login screen. The login button starts the wait for the operator's answer (which
 * arrives through a LoginAuthCallback) under a timeout; the answer goes to the host app and
 * closes the screen. Its other buttons reset the screen, switch to SMS login and show the terms.
 */
public class LoginAuthActivity extends BaseActivity {
    static final String TAG = "LoginAuthActivity";
    /** How long the screen waits for the answer after the login button. */
    static final long TIMEOUT_MS = 8000L;

    Dialog dialog;
    Handler handler;
    Runnable timeoutRunnable;
    Bundle authBundle;
    Context context;
    boolean timedOut;
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        handler = new Handler(Looper.getMainLooper());
        timeoutRunnable = new TimeoutFlagRunnable(this);
        Bundle extras = getIntent().getExtras();
        authBundle = extras != null ? extras : new Bundle();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        submitButton = new Button(this);
        submitButton.setText("一键登录");
        submitButton.setOnClickListener(new LoginAuthSubmitClickListener(this));
        root.addView(submitButton);
        TextView refreshView = new TextView(this);
        refreshView.setText("刷新");
        refreshView.setOnClickListener(new LoginAuthRefreshClickListener(this));
        root.addView(refreshView);
        TextView switchView = new TextView(this);
        switchView.setText("短信验证码登录");
        switchView.setOnClickListener(new LoginSwitchClickListener(this));
        root.addView(switchView);
        TextView termsView = new TextView(this);
        termsView.setText("认证服务条款");
        termsView.setOnClickListener(new DialogShowClickListener(this));
        root.addView(termsView);
        setContentView(root);

        dialog = new Dialog(this);
        TextView termsText = new TextView(this);
        termsText.setText("认证服务条款");
        dialog.setContentView(termsText);
        dialog.setOnKeyListener(new LoginAuthBackKeyListener(this));
    }

    /** Starts the login: clears the timeout flag, arms the timeout and disables the button. */
    void submit() {
        timedOut = false;
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, TIMEOUT_MS);
        submitButton.setEnabled(false);
        submitButton.setText("正在登录…");
        SdkLogger.info(TAG, "一键登录");
    }

    /** Resets the screen: cancels the pending timeout and re-enables the login button. */
    void refresh() {
        handler.removeCallbacks(timeoutRunnable);
        submitButton.setEnabled(true);
        submitButton.setText("一键登录");
    }

    /**
     * The answer to the login: passed to the host app, then the screen closes. An answer that
     * comes after the timeout is reported as the timeout (102507) instead.
     */
    void onAuthResult(String code, String msg, Bundle bundle, JSONObject result) {
        handler.removeCallbacks(timeoutRunnable);
        if (timedOut) {
            code = "102507";
            msg = "请求超时";
            result = new JSONObject();
            try {
                result.put("resultCode", code);
                result.put("resultString", msg);
            } catch (JSONException e) {
                SdkLogger.error(TAG, e.toString());
            }
        }
        AuthDispatcher.getInstance(this).handleResult(code, msg, bundle != null ? bundle : authBundle, result);
        finish();
    }
}
