/*
 * Receives the value returned by the injected asset script and does nothing with it.
 */
package com.ixtetro.webact;

import android.webkit.ValueCallback;

class JsEvaluateCallback implements ValueCallback<String> {
    private final TouchEventHandler handler;

    JsEvaluateCallback(TouchEventHandler handler) {this.handler = handler;}

    @Override public void onReceiveValue(String value) {
    }
}
