package com.ixtetro.ttqian.utils.webview;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Passes a page's load error (not a failed sub-resource) to one optional callback; codes,
 * descriptions and URLs are not forwarded.
 */
public class ErrorAwareWebViewClient extends WebViewClient {
    private ErrorCallback errorListener;

    public interface ErrorCallback {
        void onLoadFailed();
    }

    public ErrorAwareWebViewClient(ErrorCallback cb) {
        this.errorListener = cb;
    }

    /**
     * Both overloads are kept because older API levels call the int-code form and API 23 and up
     * call the request form.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (this.errorListener != null) {
            this.errorListener.onLoadFailed();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (this.errorListener != null && request.isForMainFrame()) {
            this.errorListener.onLoadFailed();
        }
    }
}
