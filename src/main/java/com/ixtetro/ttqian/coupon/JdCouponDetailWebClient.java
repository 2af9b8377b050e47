/*
 * Drives the WebView of JdCouponDetailDialogActivity. After each page finishes it injects the
 * activity's jdCouponJson as currentCoupon and calls the page's getJDProductDetail function. Every
 * navigation is taken over: allowed URLs go to an ACTION_VIEW intent, the payment host is reloaded
 * with a Referer header, and all others load in the same view.
 */
package com.ixtetro.ttqian.coupon;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;

import com.ixtetro.ttqian.utils.webview.WebNavigator;
import com.ixtetro.web.WebAssetViewClient;
import com.ixtetro.web.WebAssetViewClient.ErrorListener;

import java.util.HashMap;
import java.util.Map;

class JdCouponDetailWebClient extends WebAssetViewClient {

    final JdCouponDetailDialogActivity activity;

    JdCouponDetailWebClient(JdCouponDetailDialogActivity activity, ErrorListener listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // jdCouponJson is joined in unquoted, so it must already be a valid JavaScript
            // expression; evaluateJavascript needs API 19, and older versions get a javascript:
            // URL.
            activity.mWebView.evaluateJavascript("currentCoupon=" + activity.jdCouponJson + ";getJDProductDetail();",
                    null);
        } else {
            activity.mWebView.loadUrl("javascript:currentCoupon=" + activity.jdCouponJson + ";getJDProductDetail();");
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Allowed URLs leave the WebView and go to whatever activity handles ACTION_VIEW for them.
        if (WebNavigator.isAllowedUrl(url)) {
            try {

                // Any exception, such as no activity matching the intent, is swallowed and the
                // navigation is dropped.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                view.getContext().startActivity(intent);


            } catch (Exception e) {

            }
        } else if (url.contains("wx.tenpay.com")) {

            // URLs containing this host are reloaded with a fixed Referer header.
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", "http://h5.shop.example");

            view.loadUrl(url, extraHeaders);

        } else {
            view.loadUrl(url);
        }

        // Always true, so the WebView never loads a URL on its own; each branch above does the
        // loading itself or opens another activity.
        return true;

    }

}
