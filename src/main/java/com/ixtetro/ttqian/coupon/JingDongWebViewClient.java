/*
 * Web client for JingDongMainActivity. It tracks when the first page finishes and adds the float
 * button on item pages. Links clicked before the first finish load in place, and later http links
 * open in a new instance of the activity.
 */
package com.ixtetro.ttqian.coupon;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class JingDongWebViewClient extends WebViewClient {
    final JingDongMainActivity activity;

    JingDongWebViewClient(JingDongMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);


    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // From here on, shouldOverrideUrlLoading sends http links to a new activity instead of
        // this WebView.
        activity.pageFinished = true;

        // Tests the activity's url field, not the finished url, so it reflects the intent address
        // or the item link recorded below.
        if (activity.url.contains("item.m.jd.com")) {
            activity.extractItemInfo();
            // The float button is added through runOnUiThread because it changes the view tree.
            activity.runOnUiThread(new ShowFloatViewTask(this));
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        //覆写shouldOverrideUrlLoading实现内部显示网页
        if (!url.startsWith("http")) {
            // Returning true cancels the load, so schemes other than http and https never open
            // here.
            return true;
        } else if (!activity.pageFinished) {
            if (url.contains("item.m.jd.com")) {
                activity.url = url;
                activity.runOnUiThread(new ShowFloatViewTask(this));
            }

            return false;
        } else {
            // After the first finish, each http link starts a fresh JingDongMainActivity, and this
            // WebView stays on its page.
            Intent intent = new Intent(activity, JingDongMainActivity.class);
            intent.putExtra("intent_param_url", url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);

            return true;
        }
    }
}
