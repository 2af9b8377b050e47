/*
 * Shows a web page in an activity whose window is sized like a bottom sheet: full display width,
 * height reduced by 90 dp, anchored to the bottom with a dimmed background. onCreate sizes the
 * window, then initWebView resolves the URL from an intent extra or the launching Uri, configures
 * the WebView, loads the page and may attach a JavaScript bridge. Load errors reach onLoadError,
 * which reloads once and then swaps in an error layout with a retry button. onResume pushes a
 * pending clipboard product title into the page only when mProgress is 100, and onDestroy tears
 * the WebView down.
 */
package com.ixtetro.ttqian.coupon;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shanjing.lianbao.R;
import com.ixtetro.util2.AppUtils;
import com.ixtetro.util2.ClipboardMonitor;
import com.ixtetro.web.FileChooserChromeClient;
import com.ixtetro.web.WebAssetViewClient;
import com.ixtetro.ttqian.TtApplication;
import com.ixtetro.ttqian.utils.webview.MallInterface;
import com.ixtetro.ttqian.utils.webview.WebNavigator;

import org.json.JSONObject;

public class BottomDialogWithTitleActivity extends FragmentActivity implements MallInterface.MallViewCallback, WebAssetViewClient.ErrorListener {

    @BindView(R.id.txtview_title)
    TextView mTxtviewTitle;

    @BindView(R.id.closeBtn)
    ImageView closeBtn;

    @BindView(R.id.myProgressBar)
    ProgressBar mMyProgressBar;

    @BindView(R.id.webView)
    WebView mWebView;

    @BindView(R.id.btnRetry)
    Button mBtnRetry;

    @BindView(R.id.errorLaout)
    LinearLayout mErrorLayout;

    /**
     * Null unless initWebView attached the bridge; onDestroy checks it before releasing it.
     */
    MallInterface mallInterface;
    int mProgress = 0;
    /**
     * Set after the first automatic reload, so a second load error shows the error layout instead
     * of reloading again; nothing here resets it.
     */
    boolean retried = false;
    /**
     * Resolved once in initWebView and reused by the reload in onLoadError.
     */
    String url;
    /**
     * Held in a field so onActivityResult can pass file-chooser results to the same client that is
     * set on the WebView.
     */
    private FileChooserChromeClient chromeClient = new BottomDialogChromeClient(BottomDialogWithTitleActivity.this, BottomDialogWithTitleActivity.this);

    private void initWebView() {
        // The explicit extra wins; the launching Uri is read only when the extra is null or empty.
        url = getIntent().getStringExtra("intent_param_url");
        if (url == null || url.equals("")) {
            Uri data = getIntent().getData();
            if (data != null) {
                url = "http://" + data.getHost() + data.getPath() + (data.getQuery() == null ? "" : "?" + data.getQuery());
            }
        }
        if (url != null && !url.equals("")) {
            // A URL that starts with a double quote has every double quote removed, including any
            // inside it.
            if (url.startsWith("\"")) {
                url = url.replace("\"", "");
            }
        } else {
            Toast.makeText(this, "Not fount available url = \"" + url + "\"", Toast.LENGTH_SHORT).show();
            // With no URL the WebView is left unconfigured and nothing loads, but onCreate still
            // wires the close button.
            return;
        }
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDatabaseEnabled(true);
        // Geolocation data is stored in an app-private directory named database.
        settings.setGeolocationDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The default user agent is kept and gets a suffix carrying the app's version name.
        settings.setUserAgentString(settings.getUserAgentString() + "; icontrol " + AppUtils.getPackageInfo(TtApplication.getAppContext()).versionName);
        mWebView.setWebViewClient(new WebAssetViewClient(null));
        mWebView.setDownloadListener(new BottomDialogDownloadListener(BottomDialogWithTitleActivity.this));
        mWebView.loadUrl(url);
        mWebView.setWebChromeClient(chromeClient);

        // the bridge only for pages on the app's own hosts
        if (!WebNavigator.isAllowedUrl(url)) {
            mallInterface = new MallInterface(this, this, mWebView);
            // Registered under the name MallInterface, the same name onDestroy removes.
            mWebView.addJavascriptInterface(mallInterface, "MallInterface");
        }
    }

    @Override
    public void verifyUser() {
    }

    @Override
    public void syncTaobaoOrders() {
    }

    /**
     * Consumes a title held by ClipboardMonitor: sets the page variable productTitleFromApp, calls
     * searchFromApp, then clears the title so it is sent only once.
     */
    final void syncProductTitle() {

        if (ClipboardMonitor.getInstance().hasProductTitle()) {
            String title = ClipboardMonitor.getInstance().getProductTitle();
            // the title is quoted as a JavaScript string literal so quotes in it cannot break the script
            mWebView.loadUrl("javascript:productTitleFromApp=" + JSONObject.quote(title) + ";searchFromApp();");
            ClipboardMonitor.getInstance().clearProductTitle();
        }
    }

    @Override
    public void tabChange(int i) {

    }

    @Override
    public void saveImage(String url) {

    }

    @Override
    public void saveMentorQrCodeImage(String image, int type) {

    }

    /**
     * Hides the WebView, shows the error layout, puts the load-error text in the title and wires
     * the retry button to RetryLoadClickListener.
     */
    final void showLoadError() {
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
        }
        mErrorLayout.setVisibility(View.VISIBLE);
        mTxtviewTitle.setText(R.string.web_load_error);

        mBtnRetry.setOnClickListener(new RetryLoadClickListener(this));
    }

    @Override
    public void onLoadError() {
        // First error: reload the same url silently; every later error: show the error view.
        if (retried) {
            showLoadError();
        } else {
            mWebView.loadUrl(url);
            retried = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every result goes to the chrome client, whatever the requestCode.
        chromeClient.handleFileChooserResult(resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // onDestroy also calls removeSideActivity, so this removal can run twice for one activity.
        TtApplication.getInstance().removeSideActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bottom_dialog_with_title);
        // Fills the @BindView fields; they are null before this call.
        ButterKnife.bind(this);

        Display display = getWindowManager().getDefaultDisplay();

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // If dip2px returns 270 for 90, a 1920-pixel-tall display leaves a 1650-pixel window.
        lp.height = display.getHeight() - AppUtils.dip2px(this, 90);
        lp.width = display.getWidth();
        lp.alpha = 1;
        lp.dimAmount = 0.7f;


        getWindow().setGravity(Gravity.BOTTOM);
        // Edits to lp take effect only once written back here.
        getWindow().setAttributes(lp);

        // Runs after ButterKnife.bind because it uses the bound mWebView.
        initWebView();
        closeBtn.setOnClickListener(new FinishActivityClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TtApplication.getInstance().removeSideActivity(this);
        if (mWebView != null) {
            // The WebView is detached from its parent first; loading is stopped, JavaScript
            // disabled and the bridge removed before destroy, and any failure from destroy is
            // swallowed.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            if (mallInterface != null) {
                mallInterface.onDestroy();
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.removeJavascriptInterface("MallInterface");
            try {
                mWebView.destroy();
            } catch (Throwable ex) {

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Until mProgress is 100 the title stays in ClipboardMonitor for a later resume.
        if (mProgress == 100) {
            syncProductTitle();
        }
    }
}
