/*
 * Hosts the in-app mall in a WebView. onCreate binds the views and calls initWebView, which takes
 * the URL from the intent extra or else from the intent data. If the host passes isMallUrl, the
 * page loads with JavaScript, custom clients and a MallInterface bridge; otherwise the URL goes to
 * an external viewer and the activity finishes. A second WebView is configured only when
 * syncTaobaoOrders is called. Activity and permission results for the file chooser go to the
 * chrome client, back presses replay urlHistory, and onDestroy tears the main WebView down.
 */
package com.ixtetro.ttqian.webact;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shanjing.lianbao.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ixtetro.ttqian.BaseActivity;
import com.ixtetro.ttqian.TtApplication;
import com.ixtetro.ttqian.data.bean.Event;
import com.ixtetro.ttqian.utils.webview.MallInterface;
import com.ixtetro.util2.AppUtils;
import com.ixtetro.web.FileChooserChromeClient;
import com.ixtetro.web.WebAssetViewClient;
import com.ixtetro.view.widget.statusbar.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallBrowserActivity extends BaseActivity implements MallInterface.MallViewCallback, WebAssetViewClient.ErrorListener {
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.myProgressBar)
    ProgressBar mMyProgressBar;
    @BindView(R.id.errorLaout)
    LinearLayout errorLayout;
    @BindView(R.id.btnRetry)
    Button mBtnRetry;
    @BindView(R.id.rlayout_left_btn)
    RelativeLayout rlayout_left_btn;
    @BindView(R.id.txtview_title)
    TextView txtview_title;
    @BindView(R.id.taobaowebView)
    WebView mTaobaowebView;
    @BindView(R.id.mainContainer)
    LinearLayout mMainContainer;
    MallInterface mallInterface;
    RxPermissions rxPermissions;
    String url;
    /**
     * 是否显示开机画面
     */
    boolean splashShown = false;
    /**
     * Pages to step back through; onBackPressed reads the last entry and removes entries.
     */
    List<String> urlHistory = new ArrayList<>();
    View customView;
    WebChromeClient.CustomViewCallback customViewCallback = null;
    /**
     * Handler bound to the main looper, so messages posted to it run on the UI thread.
     */
    Handler mHandler = new MallOrdersHandler(this, Looper.getMainLooper());
    int pendingCount = 0;
    /**
     * Chrome client of the main WebView. It also receives file-chooser activity results and
     * launches the camera or gallery after permission results.
     */
    private FileChooserChromeClient permissionHandler = new MallChromeClient(this, this);
    private FileChooserChromeClient taobaoChromeClient = new MallOrdersChromeClient(this, this);
    private int unusedCounter = 0;
    int index = 0;
    private boolean initialized = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mall_product_detail);
        TtApplication.getInstance().addActivity(this);
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
        // Binding has to follow setContentView so the ids resolve, and precede initWebView, which
        // uses mWebView.
        ButterKnife.bind(this);
        rxPermissions = new RxPermissions(this);
        initWebView();
    }

    private void initWebView() {

        // The extra wins; the intent data is used only when the extra is null or empty.
        url = getIntent().getStringExtra("intent_param_url");
        if (url == null || url.equals("")) {

            Uri uri = getIntent().getData();
            if (uri != null) {
                url = "http://" + uri.getHost() + uri.getPath() + (uri.getQuery() == null ? "" : "?" + uri.getQuery());
            }
        }
        // With no usable URL, a toast is shown and nothing is configured, so mallInterface stays
        // null.
        if (url == null || url.equals("")) {
            Toast.makeText(this, "Not fount available url = \"" + url + "\"", Toast.LENGTH_SHORT).show();
            return;
        }
        if (url.startsWith("\"")) {

            url = url.replace("\"", "");
        }
        if (isMallUrl(url)) {

            WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setDatabaseEnabled(true);
            String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
            settings.setGeolocationDatabasePath(dir);
            settings.setGeolocationEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            settings.setUseWideViewPort(true);
            // Scripts on file-scheme pages may not read other files or other origins; these
            // setters exist from API 16.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                settings.setAllowFileAccessFromFileURLs(false);
                settings.setAllowUniversalAccessFromFileURLs(false);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                // From API 21, compatibility mode lets https pages load some http content.
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // The user agent gets "; ttqian " plus the app's versionName appended.
            settings.setUserAgentString(settings.getUserAgentString() + "; ttqian " + AppUtils.getPackageInfo(TtApplication.getAppContext()).versionName);

            mWebView.setWebViewClient(new MallWebViewClient(this, this));
            mWebView.setDownloadListener(new MallDownloadListener(this));
            mWebView.loadUrl(url);
            mWebView.setWebChromeClient(permissionHandler);
            mallInterface = new MallInterface(this, this, mWebView);
            // Page scripts see the bridge as a window object named MallInterface.
            mWebView.addJavascriptInterface(mallInterface, "MallInterface");
        } else {
            /** 如果不是本商城，使用浏览器打开 */
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK and CLEAR_TOP are set, and finish follows, so the external viewer replaces
            // this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(intent);
            finish();
        }
    }

    private static boolean isMallUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (host == null || uri.getUserInfo() != null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        // Locale.US keeps the lower-casing independent of the device locale, e.g. a Turkish
        // dotless i.
        host = host.toLowerCase(Locale.US);
        return host.matches("(.+\\.)?izazamall\\.[^.]+") ||
                host.matches("(.+\\.)?pubctoken\\.[^.]+") ||
                host.matches("192\\.168\\.0\\.\\d{1,3}") ||
                host.equals("wx.ixtetro.com") || host.endsWith(".wx.ixtetro.com") ||
                host.equals("m.qkl123.com") || host.endsWith(".m.qkl123.com");
    }

    /**
     * Called through onLoadError. It hides the progress bar and WebView and shows the error layout
     * with the error title; the retry button in onViewClicked undoes this.
     */
    final void showLoadError() {
        if (mWebView != null) {
            mMyProgressBar.setVisibility(View.GONE);
            mWebView.setVisibility(View.GONE);
        }

        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
            txtview_title.setText(R.string.web_load_error);
        }
    }

    /**
     * Applies the same settings as the main WebView except the user-agent suffix. It attaches a
     * WebAssetViewClient built with this activity, the shared download listener and its own chrome
     * client. It loads no page itself.
     */
    private void initTaobaoWebView() {

        WebSettings settings = mTaobaowebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDatabaseEnabled(true);
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setGeolocationDatabasePath(dir);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mTaobaowebView.setWebViewClient(new WebAssetViewClient(this));
        mTaobaowebView.setDownloadListener(new MallDownloadListener(this));
        mTaobaowebView.setWebChromeClient(taobaoChromeClient);

    }

    @Override
    public void onLoadError() {

        showLoadError();
    }

    /**
     * Request 103 with data passes ad_id (0 when absent) to the page's setAdClickecStatus. Codes
     * 5173 and 5174 go to the chrome client's file chooser, which may get a null intent on cancel.
     * Every other code, 103 included, goes to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        if (requestCode == 103 && intent != null) {
            int adId = intent.getIntExtra("ad_id", 0);
            mWebView.loadUrl("javascript:setAdClickecStatus(" + adId + ")");
        }
        if (requestCode == 5173 || requestCode == 5174) {

            permissionHandler.handleFileChooserResult(resultCode, intent);
        } else {

            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Empty history leaves the activity. With one entry, the history is cleared and the start url
     * reloaded. Otherwise the last entry is dropped and the one before it loaded, e.g. [A, B, C]
     * removes C and loads B, while [A] clears and loads url.
     */
    @Override
    public void onBackPressed() {
        if (urlHistory.isEmpty()) {
            super.onBackPressed();
        } else if (urlHistory.size() == 1) {
            urlHistory.clear();
            mWebView.loadUrl(url);
        } else {
            urlHistory.remove(urlHistory.size() - 1);
            mWebView.loadUrl(urlHistory.get(urlHistory.size() - 1));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        TtApplication.getInstance().removeActivity(this);
        // mallInterface exists only if initWebView reached the mall branch.
        if (mallInterface != null) {

            mallInterface.onDestroy();
        }
        if (mWebView != null) {

            // The WebView is detached from its parent before it is stopped, cleared and destroyed.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {

                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();

            // Any Throwable from destroy is swallowed so the rest of teardown is not interrupted.
            try {

                mWebView.destroy();
            } catch (Throwable ex) {

            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
    }

    @Override
    protected void onPause() {
        super.onPause();

        // When splashShown is set, the page gets splashscreen(0) on pause and splashscreen(1) on
        // resume.
        if (splashShown) {
            mWebView.loadUrl("javascript:splashscreen(0)");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 9 launches the camera only when every requested permission was granted; with one of
        // two granted, need is 1 and control falls through to the cancel. Code 10 launches the
        // gallery only if the first permission is READ_EXTERNAL_STORAGE and granted. An empty
        // grantResults, which Android sends when the request is interrupted, counts as refusal.
        if (requestCode == 9) {

            int need = 0;
            for (int index = 0; index < permissions.length; ++index) {

                if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {

                    need += 1;
                }
            }
            if (grantResults.length > 0 && need == grantResults.length) {

                permissionHandler.launchCamera();
                return;
            }
        } else if (requestCode == 10) {

            if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                permissionHandler.launchGallery();
                return;
            }
        } else {
            // Other codes, including 301 from the phone-permission dialog, return without touching
            // the file chooser.
            return;
        }
        // Reached only for codes 9 and 10 on refusal; the chrome client gets RESULT_CANCELED with
        // no intent.
        permissionHandler.handleFileChooserResult(Activity.RESULT_CANCELED, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (splashShown) {

            mWebView.loadUrl("javascript:splashscreen(1)");
        }
    }

    @Override
    public void tabChange(int tab) {

    }

    @Override
    @SuppressLint("CheckResult")
    public void saveImage(String url) {

        // Posts the work to the UI thread whatever thread calls this method.
        runOnUiThread(new SaveImageRunnable(this, url));
    }

    @Override
    public void saveMentorQrCodeImage(String image, int type) {

    }

    @Override
    public void syncTaobaoOrders() {

        // Only configures the second WebView; no page is loaded into it here.
        initTaobaoWebView();
    }

    @Override
    public void verifyUser() {


    }

    @OnClick({R.id.rlayout_left_btn, R.id.btnRetry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlayout_left_btn:

                onBackPressed();

                break;
            case R.id.btnRetry:

                errorLayout.setVisibility(View.GONE);
                mMyProgressBar.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.VISIBLE);
                // Loads about:blank and then the start url, not the page that failed.
                mWebView.loadUrl("about:blank");
                mWebView.loadUrl(this.url);

                break;
        }
    }
}
