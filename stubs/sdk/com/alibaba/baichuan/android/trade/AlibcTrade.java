/* Stand-in for the Alibaba Baichuan trade SDK's entry point (AlibcTrade). */
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

/**
 * Opens Taobao trade pages. The page is loaded into the given WebView, or opened with an
 * ACTION_VIEW intent when none is given. No purchase is ever reported by itself: only
 * {@link #reportTradeSuccess(AlibcTradeResult)}, called by a test, reports one.
 */
public class AlibcTrade {
    private static AlibcTradeCallback lastCallback;

    private AlibcTrade() {
    }

    /** Opens the page at {@code url}; returns 0. */
    public static int openByUrl(Activity activity, String title, String url, WebView webView,
                                WebViewClient webViewClient, WebChromeClient webChromeClient,
                                AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                Map<String, String> trackParams, AlibcTradeCallback callback) {
        lastCallback = callback;
        open(activity, url, webView, webViewClient, webChromeClient);
        return 0;
    }

    /** Opens the given page (bizCode names its kind, e.g. "detail"); returns 0. */
    public static int openByBizCode(Activity activity, AlibcDetailPage page, WebView webView,
                                    WebViewClient webViewClient, WebChromeClient webChromeClient,
                                    String bizCode, AlibcShowParams showParams,
                                    AlibcTaokeParams taokeParams, Map<String, String> trackParams,
                                    AlibcTradeCallback callback) {
        lastCallback = callback;
        open(activity, page.getUrl(), webView, webViewClient, webChromeClient);
        return 0;
    }

    /** Reports a trade result to the callback of the last opened page (for tests). */
    public static void reportTradeSuccess(AlibcTradeResult result) {
        if (lastCallback != null) {
            lastCallback.onTradeSuccess(result);
        }
    }

    private static void open(Activity activity, String url, WebView webView,
                             WebViewClient webViewClient, WebChromeClient webChromeClient) {
        if (webView == null) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return;
        }
        if (webViewClient != null) {
            webView.setWebViewClient(webViewClient);
        }
        if (webChromeClient != null) {
            webView.setWebChromeClient(webChromeClient);
        }
        webView.loadUrl(url);
    }
}
