/*
 * Bottom-panel WebView for a coupon identified by the jd_coupon extra, sized to the full display
 * width and 78% of its height. onCreate stores the coupon JSON and URL and calls loadCouponPage.
 * loadCouponPage resolves the URL and either sends navigator-approved URLs to an external
 * ACTION_VIEW handler and finishes, or configures the WebView. The WebView gets
 * JdCouponDetailWebClient, JdCouponDetailDownloadListener, JdCouponDetailChromeClient and a
 * MallInterface bridge. onNewIntent either finishes or reloads through the same method, and the
 * callback interface methods all have empty bodies.
 */
package com.ixtetro.ttqian.coupon;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shanjing.lianbao.R;
import com.ixtetro.ttqian.TtApplication;
import com.ixtetro.ttqian.utils.webview.MallInterface;
import com.ixtetro.ttqian.utils.webview.WebNavigator;
import com.ixtetro.util2.AppUtils;
import com.ixtetro.web.FileChooserChromeClient;
import com.ixtetro.web.WebAssetViewClient;

import java.util.HashMap;
import java.util.Map;

public class JdCouponDetailDialogActivity extends FragmentActivity implements WebAssetViewClient.ErrorListener, MallInterface.MallViewCallback {
    @BindView(R.id.webview)
    WebView mWebView;
    /**
     * JSON of the coupon now shown; onNewIntent compares the next jd_coupon extra with it.
     */
    String jdCouponJson;
    String url;
    MallInterface mallInterface;
    boolean created = false;
    /**
     * Built when the activity object is constructed, before onCreate, and attached to the WebView
     * only in loadCouponPage.
     */
    private FileChooserChromeClient chromeClient = new JdCouponDetailChromeClient(this, this);

    @Override
    public void onLoadError() {
    }

    @Override
    public void tabChange(int position) {

    }

    @Override
    public void saveImage(final String url) {

    }

    @Override
    public void saveMentorQrCodeImage(String image, int type) {

    }

    @Override
    public void verifyUser() {

    }

    @Override
    public void syncTaobaoOrders() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.initActivity(this);
        // Has to precede setContentView, since window features cannot be requested once content
        // exists.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_jd_coupon_detail_dialog);
        ButterKnife.bind(this);
        created = true;

        // Shown as a panel at the bottom covering most of the screen height
        Display d = getWindowManager().getDefaultDisplay();
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
        // Example: a 1280-pixel-tall display gives (int)(998.4) = 998 pixels.
        p.height = (int) (d.getHeight() * 0.78);
        p.width = d.getWidth();

        p.alpha = 1.0f;
        p.dimAmount = 0.7f;
        getWindow().setGravity(Gravity.BOTTOM);
        // The edited attributes only apply once they are handed back to the window here.
        getWindow().setAttributes(p);

        jdCouponJson = getIntent().getStringExtra("jd_coupon");
        url = getIntent().getStringExtra("intent_param_url");
        loadCouponPage();
    }

    private void loadCouponPage() {
        // A missing or empty extra falls back to the intent's data URI.
        if (url == null || url.equals("")) {
            Uri data = getIntent().getData();
            if (data != null) {
                url = "http://" + data.getHost() + data.getPath() + (data.getQuery() == null ? "" : "?" + data.getQuery());
            }
        }

        // Still no URL: a toast reports it and the WebView is left unloaded while the panel stays
        // open.
        if (url == null || url.equals("")) {

            Toast.makeText(this, "Not fount available url = \"" + url + "\"", Toast.LENGTH_SHORT).show();

            return;
        }

        // A leading quote triggers removal of every double quote in the URL, not just the outer
        // pair.
        if (url.startsWith("\""))
            url = url.replace("\"", "");

        // Approved URLs open in an outside handler, and this panel finishes instead of loading
        // them itself.
        if (WebNavigator.isAllowedUrl(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDatabaseEnabled(true);
        // Geolocation data is stored under the app-private directory named database.
        settings.setGeolocationDatabasePath(this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);

        // Both file-URL setters exist only from API 16 onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The user agent ends with "; ttqian " and the app's versionName, so loaded pages can
        // detect the app and its version.
        settings.setUserAgentString(settings.getUserAgentString() + "; ttqian " + AppUtils.getPackageInfo(TtApplication.getAppContext()).versionName);
        mWebView.setWebViewClient(new JdCouponDetailWebClient(this, this));
        mWebView.setDownloadListener(new JdCouponDetailDownloadListener(this));

        // Only URLs containing the payment host get the explicit Referer header.
        if (url.contains("wx.tenpay.com")) {
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("Referer", "http://h5.shop-portal.example");
            mWebView.loadUrl(url, extraHeaders);
        } else
            mWebView.loadUrl(url);

        mWebView.setWebChromeClient(chromeClient);
        // Each load creates a new bridge object and registers it under the name MallInterface for
        // page scripts.
        mallInterface = new MallInterface(this, this, mWebView);
        mWebView.addJavascriptInterface(mallInterface, "MallInterface");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("CouponDetail", "coupon detail has destory");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored first so that loadCouponPage, which reads getIntent, sees this intent's extras
        // and data.
        setIntent(intent);

        String couponJson = getIntent().getStringExtra("jd_coupon");
        // When the intent is flagged fromClick and the coupon JSON matches the current one, the
        // panel closes. Otherwise the new coupon replaces the current one and the page reloads.
        if (getIntent().getBooleanExtra("fromClick", false) && couponJson.equals(jdCouponJson))
            finish();
        else {
            jdCouponJson = couponJson;
            url = getIntent().getStringExtra("intent_param_url");
            loadCouponPage();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("CouponDetail", "coupon detail has stop");
    }
}
