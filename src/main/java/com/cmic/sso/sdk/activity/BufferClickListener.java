/*
 * Click handler that passes every click, whichever view it came from, to the buffer activity's
 * onButtonClick.
 */
package com.cmic.sso.sdk.activity;

import android.view.View;

class BufferClickListener implements View.OnClickListener {
    final BufferActivity activity;

    BufferClickListener(BufferActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onButtonClick();
    }
}
