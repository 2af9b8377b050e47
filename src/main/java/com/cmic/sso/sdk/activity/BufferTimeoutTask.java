/*
 * Runs when the login wait expires: marks the activity timed out, builds a 102507 timeout result
 * in resultJson, and posts MSG_TIMEOUT so the activity's handler processes it.
 */
package com.cmic.sso.sdk.activity;

import org.json.JSONException;
import org.json.JSONObject;

class BufferTimeoutTask implements Runnable {
    final BufferActivity activity;

    BufferTimeoutTask(BufferActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Set first, so BufferLoginCallback ignores any login result arriving after this point.
        this.activity.timedOut = true;
        this.activity.resultJson = new JSONObject();
        try {
            this.activity.resultJson.put("resultCode", "102507");
            this.activity.resultJson.put("resultString", "请求超时");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.activity.handler.sendEmptyMessage(BufferActivity.MSG_TIMEOUT);
    }
}
