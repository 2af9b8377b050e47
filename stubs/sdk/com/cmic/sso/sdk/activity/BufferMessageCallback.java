/* Stand-in for the China Mobile one-click-login SDK part: BufferActivity's message handling. */
package com.cmic.sso.sdk.activity;

import android.os.Handler;
import android.os.Message;

/** Message 4 (sent by BufferTimeoutTask) shows the buffer screen's failure state. */
class BufferMessageCallback implements Handler.Callback {
    final BufferActivity activity;

    BufferMessageCallback(BufferActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != BufferActivity.MSG_TIMEOUT) return false;
        activity.showFailure();
        return true;
    }
}
