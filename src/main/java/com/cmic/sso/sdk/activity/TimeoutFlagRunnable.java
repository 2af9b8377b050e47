/*
 * Timer task that marks the login activity as timed out; the early return makes a second run a
 * no-op.
 */
package com.cmic.sso.sdk.activity;

class TimeoutFlagRunnable implements Runnable {
    final LoginAuthActivity activity;

    TimeoutFlagRunnable(LoginAuthActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (this.activity.timedOut) return;
        this.activity.timedOut = true;
    }
}
