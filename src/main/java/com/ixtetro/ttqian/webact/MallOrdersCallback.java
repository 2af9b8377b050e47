/*
 * Value callback for the order script evaluated in the mall activity's second web view; the
 * returned string gets no further handling here.
 */
package com.ixtetro.ttqian.webact;

import android.webkit.ValueCallback;

class MallOrdersCallback implements ValueCallback<String> {
    final MallOrdersHandler handler;

    MallOrdersCallback(final MallOrdersHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceiveValue(String s) {
    }
}
