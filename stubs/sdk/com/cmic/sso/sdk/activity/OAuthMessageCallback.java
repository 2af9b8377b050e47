/* Stand-in for the China Mobile one-click-login SDK part: OAuthActivity's message handling. */
package com.cmic.sso.sdk.activity;

import android.os.Handler;
import android.os.Message;

/** Runs OAuthActivity's handler messages: verify failed (1), countdown tick (2), verified (7), capaids ready (11). */
class OAuthMessageCallback implements Handler.Callback {
    final OAuthActivity activity;

    OAuthMessageCallback(OAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case OAuthActivity.MSG_VERIFY_FAILED:
                activity.onVerifyFailed();
                return true;
            case OAuthActivity.MSG_TICK:
                activity.onCountdownTick();
                return true;
            case OAuthActivity.MSG_VERIFIED:
                activity.onVerified();
                return true;
            case OAuthActivity.MSG_CAPAIDS_READY:
                activity.onCapaidsReady();
                return true;
            default:
                return false;
        }
    }
}
