/*
 * Shows the coupon search page as a bottom-anchored dialog-style activity, loading the WebView
 * much like the full-screen search activity. An intent may carry couponStr, which
 * loadPendingSearch sends to the page instead of clipboard text. onCreate sizes the window to full
 * width, with the display height less a 90-unit margin, before initWebView loads.
 * CouponSearchManager is enabled in onResume and disabled in onStop, so it is on only while the
 * dialog is in the foreground. Load errors, file-chooser results and WebView teardown follow the
 * same path as the full-screen activity.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shanjing.lianbao.R;
import com.ixtetro.ttqian.TtApplication;
import com.ixtetro.ttqian.utils.webview.MallInterface;
import com.ixtetro.ttqian.utils.webview.WebNavigator;
import com.ixtetro.util2.AppUtils;
import com.ixtetro.util2.ClipboardMonitor;
import com.ixtetro.web.FileChooserChromeClient;
import com.ixtetro.web.WebAssetViewClient;
import com.ixtetro.web.WebAssetViewClient.ErrorListener;

public class CouponSearchDialogActivity extends FragmentActivity implements MallInterface.MallViewCallback, ErrorListener {

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.myProgressBar)
    ProgressBar mMyProgressBar;
    @BindView(R.id.btnRetry)
    Button mBtnRetry;
    @BindView(R.id.errorLaout)
    LinearLayout mErrorLayout;
    @BindView(R.id.rlayout_left_btn)
    RelativeLayout mRlayoutLeftBtn;
    @BindView(R.id.txtview_title)
    TextView mTxtviewTitle;
    @BindView(R.id.rlayout_right_btn)
    RelativeLayout mRlayoutRightBtn;
    @BindView(R.id.closeBtn)
    ImageView closeBtn;

    /**
     * Resolved page address; onLoadError reloads this value.
     */
    String url;

    /**
     * Starts at 0; onResume calls loadPendingSearch only when this is exactly 100.
     */
    int mProgress = 0;
    /**
     * Set by the first error-triggered reload, so only later errors show the error layout.
     */
    boolean firstLoadDone = false;

    MallInterface jsInterface;

    /**
     * When non-null it takes precedence over clipboard text and is never cleared, so each
     * qualifying resume sends it again.
     */
    String couponStr = null;
    /**
     * Read from the searchType extra, 0 when absent.
     */
    int searchType = 0;

    /**
     * Receives file-chooser results in onActivityResult, so it must be the client set on the
     * WebView.
     */
    private FileChooserChromeClient chromeClient = new CouponSearchDialogChromeClient(this, this);


    private void initWebView() {

        couponStr = getIntent().getStringExtra("couponStr");
        url = getIntent().getStringExtra("intent_param_url");
        searchType = getIntent().getIntExtra("searchType", 0);


        // The data URI is consulted only when the extra is missing or empty.
        if (url == null || url.equals("")) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                url = "http://" + uri.getHost() + uri.getPath() + (uri.getQuery() == null ? "" : "?" + uri.getQuery());
            }
        }

        if (url == null || url.equals("")) {
            // Returns with nothing loaded and jsInterface left null.
            Toast.makeText(this, "Not fount available url = \"" + url + "\"", Toast.LENGTH_SHORT).show();
            return;
        }

        // A leading quote removes every quote in the string.
        if (url.startsWith("\"")) {
            url = url.replace("\"", "");
        }

        WebSettings settings = mWebView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode needs API 21.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Appends "; ttqian " and the app version name to the default agent string.
        settings.setUserAgentString(settings.getUserAgentString() + "; ttqian " + AppUtils.getPackageInfo(TtApplication.getAppContext()).versionName);
        mWebView.setWebViewClient(new WebAssetViewClient(null));
        mWebView.setDownloadListener(new CouponSearchDialogDownloadListener(this));
        mWebView.loadUrl(url);
        mWebView.setWebChromeClient(chromeClient);
        // the bridge only for pages on the app's own hosts
        if (!WebNavigator.isAllowedUrl(url)) {
            jsInterface = new MallInterface(CouponSearchDialogActivity.this, this, mWebView);
            mWebView.addJavascriptInterface(jsInterface, "MallInterface");
        }

    }

    // Escapes text for use inside a single-quoted JavaScript string
    private static String escapeJs(String text) {
        if (text == null) {
            return null;
        }
        // Backslashes are escaped first so those added for quotes and line breaks stay single:
        // it's becomes it\'s.
        return text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    final void loadPendingSearch() {
        // couponStr is checked first, so clipboard text is used only when no couponStr was passed.
        if (null != couponStr) {
            mWebView.loadUrl("javascript:productTitleFromApp='" + escapeJs(couponStr) + "';searchFromApp();");
        } else if (ClipboardMonitor.getInstance().hasSearchText()) {
            String searchText = ClipboardMonitor.getInstance().getSearchText();
            mWebView.loadUrl("javascript:productTitleFromApp='" + escapeJs(searchText) + "';searchFromApp();");
            // Clearing consumes the clipboard text so it is searched only once.
            ClipboardMonitor.getInstance().clearSearchText();
        }
    }

    /**
     * Swaps the WebView for the error layout and attaches the reload listener to the retry button.
     */
    final void showLoadError() {
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
        }
        mErrorLayout.setVisibility(View.VISIBLE);
        mTxtviewTitle.setText(R.string.web_load_error);
        mRlayoutRightBtn.setVisibility(View.GONE);
        mBtnRetry.setOnClickListener(new CouponSearchDialogReloadListener(this));
    }


    @Override
    public void onLoadError() {
        // One silent reload on the first failure, then the error layout on any later one.
        if (firstLoadDone) {
            showLoadError();
        } else {
            mWebView.loadUrl(url);
            firstLoadDone = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // A result for 103 without ad_id sends 0, and the call then continues to super.
        if (requestCode == 103 && data != null) {
            int adId = data.getIntExtra("ad_id", 0);
            mWebView.loadUrl("javascript:setAdClickecStatus(" + adId + ")");
        }
        if (requestCode != 5173 && requestCode != 5174) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Only codes 5173 and 5174 get here.
        this.chromeClient.handleFileChooserResult(resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        TtApplication.getInstance().removeSideActivity(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题
        setContentView(R.layout.activity_coupon_search_dialog);
        ButterKnife.bind(this);
        mRlayoutLeftBtn.setOnClickListener(new CouponSearchDialogCloseListener(this));

        Display display = getWindowManager().getDefaultDisplay();
        // Clears decor padding so the width and height below apply edge to edge.
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();

        // The shorter height with bottom gravity leaves a strip above the page;
        // AppUtils.dip2px(this, 90) sets its size.
        lp.height = display.getHeight() - AppUtils.dip2px(this, 90);
        lp.width = display.getWidth();
        lp.alpha = 1.0f;
        lp.dimAmount = 0.7f;

        this.getWindow().setGravity(Gravity.BOTTOM);
        this.getWindow().setAttributes(lp);

        // Runs after binding and window sizing, since it uses mWebView.
        initWebView();

        // Both the left button and closeBtn use the same close listener.
        closeBtn.setOnClickListener(new CouponSearchDialogCloseListener(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mWebView != null) {

            ViewParent parent = mWebView.getParent();
            // Detaches the WebView before destroying it.
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }

            if (jsInterface != null) {
                jsInterface.onDestroy();
            }

            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.removeJavascriptInterface("MallInterface");
            try {
                // Any Throwable from destroy is ignored so teardown completes.
                mWebView.destroy();
            } catch (Throwable e) {
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        if (mProgress == 100) {
            loadPendingSearch();
        }

        // Enabled on every resume, including the first.
        CouponSearchManager.getInstance().setEnabled(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("wxw", "couponSearchDialog has stop");
        // Turns the manager off once the dialog is no longer visible; onResume turns it back on.
        CouponSearchManager.getInstance().setEnabled(false);
    }

    /**
     * Every MallViewCallback method below is a no-op here.
     */
    @Override
    public void tabChange(int tabIndex) {

    }

    @Override
    public void verifyUser() {

    }

    @Override
    public void syncTaobaoOrders() {

    }

    @Override
    public void saveMentorQrCodeImage(String image, int type) {

    }

    @Override
    public void saveImage(String url) {

    }


}
