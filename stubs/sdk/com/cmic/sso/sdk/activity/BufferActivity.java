/* Stand-in for the China Mobile one-click-login SDK part: the waiting (buffer) screen. */
package com.cmic.sso.sdk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import sso.sdk.internal.core.auth.AuthDispatcher;

/**
 * Screen shown while a login is in progress. It waits for the answer (through a
 * BufferLoginCallback) under a timeout; its one button cancels the wait, or after a failure
 * hands the failure to the host app.
 */
public class BufferActivity extends BaseActivity {
    static final String TAG = "BufferActivity";
    /** How long the screen waits for an answer. */
    static final long TIMEOUT_MS = 8000L;
    /** Handler message sent when the wait timed out. */
    static final int MSG_TIMEOUT = 4;

    boolean timedOut;
    boolean cancelled;
    Runnable timeoutRunnable;
    Handler handler;
    JSONObject resultJson;
    Bundle retryBundle;
    private TextView statusView;
    private Button button;
    private boolean failed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(Looper.getMainLooper(), new BufferMessageCallback(this));
        timeoutRunnable = new BufferTimeoutTask(this);
        Bundle extras = getIntent().getExtras();
        retryBundle = extras != null ? extras : new Bundle();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        statusView = new TextView(this);
        root.addView(statusView);
        button = new Button(this);
        button.setOnClickListener(new BufferClickListener(this));
        root.addView(button);
        setContentView(root);
        startWaiting("正在登录…");
    }

    /** Clears the flags and the failure state and arms the timeout. */
    private void startWaiting(String status) {
        timedOut = false;
        failed = false;
        statusView.setText(status);
        button.setText("取消");
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, TIMEOUT_MS);
    }

    /** Ends the flow on this screen: cancels the timeout and closes the screen. */
    void finishLogin() {
        handler.removeCallbacks(timeoutRunnable);
        finish();
    }

    /** Waits again, with retryBundle, for the answer to the retried login. */
    void retryLogin() {
        startWaiting("正在重试…");
    }

    /** Shows the failure held in resultJson; the button then hands it to the host app. */
    void showFailure() {
        handler.removeCallbacks(timeoutRunnable);
        failed = true;
        String reason = resultJson != null ? resultJson.optString("resultString") : "";
        statusView.setText(reason.isEmpty() ? "登录失败" : "登录失败：" + reason);
        button.setText("确定");
    }

    /** After a failure: delivers resultJson and closes. While waiting: cancels and closes. */
    void onButtonClick() {
        if (failed) {
            JSONObject result = resultJson != null ? resultJson : new JSONObject();
            AuthDispatcher.getInstance(this).handleResult(result.optString("resultCode"),
                    result.optString("resultString"), retryBundle, result);
        } else {
            cancelled = true;
        }
        finishLogin();
    }
}
