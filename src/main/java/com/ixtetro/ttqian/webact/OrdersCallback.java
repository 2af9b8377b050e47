/*
 * Value callback for the order script run in the titled browser's second web view; the result
 * string gets no further handling here.
 */
package com.ixtetro.ttqian.webact;

import android.webkit.ValueCallback;

class OrdersCallback implements ValueCallback<String> {
    final OrdersHandler handler;

    OrdersCallback(final OrdersHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceiveValue(String s) {
    }
}
