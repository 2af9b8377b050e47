/*
 * Activity that shows one http or https page, passed in the intent_param_url extra, in a web view
 * under a title bar. If the host is not on the allow-list, the page goes to an external app
 * instead. onCreate binds the views with Butter Knife and calls setupMainWebView, which configures
 * the main web view, attaches BrowserChromeClient for title, progress, full-screen video and file
 * choosing, and exposes a MallInterface to page script. The page calls back through
 * MallInterface.MallViewCallback, where syncTaobaoOrders prepares a second web view that
 * OrdersHandler runs an order script in. Load errors replace the page with an error layout whose
 * retry button reloads url; the helper classes read and write these package-private fields
 * directly.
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
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shanjing.lianbao.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ixtetro.ttqian.BaseActivity;
import com.ixtetro.ttqian.TtApplication;
import com.ixtetro.ttqian.utils.webview.MallInterface;
import com.ixtetro.util2.AppUtils;
import com.ixtetro.web.FileChooserChromeClient;
import com.ixtetro.web.WebAssetViewClient;
import com.ixtetro.view.widget.statusbar.StatusBarUtils;

public class WebBrowserWithTitleActivity extends BaseActivity implements MallInterface.MallViewCallback , WebAssetViewClient.ErrorListener {

    @BindView(R.id.rlayout_left_btn)
    RelativeLayout mRlayoutLeftBtn;
    @BindView(R.id.txtview_title)
    TextView mTxtviewTitle;
    @BindView(R.id.myProgressBar)
    ProgressBar mMyProgressBar;
    @BindView(R.id.rlayout_right_btn)
    RelativeLayout mRlayoutRightBtn;
    @BindView(R.id.mainContainer)
    RelativeLayout mMainContainer;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.btnRetry)
    Button mBtnRetry;
    @BindView(R.id.errorLaout)
    LinearLayout mErrorLayout;
    @BindView(R.id.taobaowebView)
    WebView mTaobaowebView;

    /**
     * Full-screen view currently shown by BrowserChromeClient, or null. It is set and cleared
     * together with customViewCallback.
     */
    View customView;
    /**
     * Page address from the intent, kept so RetryClickListener can reload it.
     */
    String url;
    WebChromeClient.CustomViewCallback customViewCallback = null;
    /**
     * Built with the main looper, so its messages are handled on the UI thread, where the taobao
     * web view is used.
     */
    Handler mHandler = new OrdersHandler(this, Looper.getMainLooper());

    /**
     * Created in onCreate, once the activity itself exists.
     */
    RxPermissions rxPermissions;

    /**
     * Set only after the url passes both checks in setupMainWebView. It stays null when the
     * activity returns early, which is why onDestroy checks it.
     */
    MallInterface mallInterface;
    /**
     * onActivityResult and onRequestPermissionsResult send every file-chooser result to this
     * main-view client.
     */
    private FileChooserChromeClient browserChromeClient = new BrowserChromeClient(this, this);
    private FileChooserChromeClient taobaoChromeClient = new OrdersChromeClient(this, this);


    private void setupMainWebView() {
        this.url = getIntent().getStringExtra("intent_param_url");
        // A missing or empty extra leaves the activity open on an empty page, with a toast quoting
        // the value, for example url = "null". The back button is then never wired either.
        if (url == null || url.equals("")) {
            Toast.makeText(this, "Not fount available url = \"" + url + "\"", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // pages outside the trusted hosts are handed over to an external viewer
        if (!isKnownHost(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK together with CLEAR_TOP starts the viewer in its own task. finish() then
            // closes this activity, so it never shows such a url.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }
        
        mRlayoutLeftBtn.setOnClickListener(new BackClickListener(this));
        // Only the left button gets a listener. The right one is hidden, and the title stays blank
        // until the chrome client receives one.
        mRlayoutRightBtn.setVisibility(View.GONE);
        mTxtviewTitle.setText("");

        final WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true); // 设置支持javascript脚本
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//让JavaScript可以自动打开windows
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The H5 application cache lives in the app's private files directory, under webcache.
        String appCachePath = getFilesDir().getAbsolutePath() + "/webcache";
        settings.setAppCachePath(appCachePath);
        settings.setAppCacheEnabled(true); // 开启Application H5 Caches 功能
        
        settings.setDatabaseEnabled(true);
        // Geolocation data is kept in the app-private database directory.
        String databaseDir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setGeolocationDatabasePath(databaseDir);
        settings.setGeolocationEnabled(true);
        
        settings.setDomStorageEnabled(true);//设置适应Html5的一些方法
        settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 支持内容重新布局
        settings.setLoadWithOverviewMode(true);
        
        settings.setPluginState(WebSettings.PluginState.ON);
        // File URLs may still be loaded. The block below stops scripts in file pages from reading
        // other files or other origins from API 16 on; older versions have no such setters.
        settings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 the compatibility mode lets an https page load some http content, such
            // as images.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The agent becomes the default string followed by "; ttqian " and the app's versionName,
        // so page script can tell it runs in the app.
        String ua = settings.getUserAgentString();
        settings.setUserAgentString(ua + "; ttqian " + AppUtils.getPackageInfo(TtApplication.getAppContext()).versionName);

        // No ErrorListener is passed here, unlike the taobao view, which passes this activity.
        mWebView.setWebViewClient(new WebAssetViewClient( null));
        mWebView.setDownloadListener(new WebDownloadIntentListener(this));
        mWebView.loadUrl(url);
        mWebView.setWebChromeClient(browserChromeClient);

        // Page script reaches the bridge under the global name MallInterface. This activity serves
        // as both the context and the MallViewCallback.
        mallInterface = new MallInterface(this, this, mWebView);
        mWebView.addJavascriptInterface(mallInterface, "MallInterface");
    }

    private static boolean isKnownHost(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // Rejects a missing host, any user info before the host, and every scheme other than http
        // or https.
        if (host == null || uri.getUserInfo() != null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        // Same pattern rules as MallWebViewClient, but the two lists are separate copies. This one
        // allows m.partner.example and lacks shopcdn.appmaker.example.
        return host.matches("(.+\\.)?vendormall\\.[^.]+") || host.matches("(.+\\.)?pubctoken\\.[^.]+")
                || host.matches("192\\.168\\.0\\.\\d{1,3}")
                || isDomainOrSubdomain(host, "shop.appmaker.example")
                || isDomainOrSubdomain(host, "social.appmaker.example")
                || isDomainOrSubdomain(host, "m.partner.example");
    }

    private static boolean isDomainOrSubdomain(String host, String domain) {
        // The dot prefix means xsocial.appmaker.example fails while a.social.appmaker.example
        // passes.
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * Swaps the page for the error layout and sets a new RetryClickListener on each call,
     * replacing the previous one.
     */
    final void showLoadError() {
        if( mWebView != null ){
            mMyProgressBar.setVisibility(View.GONE);
            mWebView.setVisibility(View.GONE);
        }
        mErrorLayout.setVisibility(View.VISIBLE);
        mTxtviewTitle.setText(R.string.web_load_error);
        mBtnRetry.setOnClickListener(new RetryClickListener(this));
    }
    
    /**
     * WebAssetViewClient calls this only for the taobao view, which is the one given this activity
     * as listener. So its failures also replace the main page with the error layout.
     */
    @Override
    public void onLoadError() {
        showLoadError();
    }

    private void setupTaobaoWebView(){
        // Runs on every syncTaobaoOrders call: settings are reapplied and new clients replace the
        // old ones. Nothing here loads a page or posts to mHandler. Unlike the main view, there is
        // no app cache, no user-agent change and no JavaScript bridge.
        final WebSettings settings = mTaobaowebView.getSettings();
        settings.setJavaScriptEnabled(true); // 设置支持javascript脚本
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//让JavaScript可以自动打开windows

        settings.setDatabaseEnabled(true);
        String databaseDir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setGeolocationDatabasePath(databaseDir);
        settings.setGeolocationEnabled(true);
        
        settings.setDomStorageEnabled(true);//设置适应Html5的一些方法
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 支持内容重新布局
        settings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mTaobaowebView.setWebViewClient(new WebAssetViewClient(this));
        //下载
        mTaobaowebView.setDownloadListener(new WebDownloadIntentListener(this));
        // Uses its own taobaoChromeClient instance, so its chooser and progress state stay apart
        // from the main view's client.
        mTaobaowebView.setWebChromeClient(taobaoChromeClient);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For a 103 result with data, the page's setAdClickecStatus is called with the returned
        // ad_id, or 0 when absent; for example, an ad_id of 7 gives
        // javascript:setAdClickecStatus(7).
        if( requestCode == 103 && data != null) {
            int adId = data.getIntExtra("ad_id", 0);
            mWebView.loadUrl("javascript:setAdClickecStatus("+adId+")");
        }

        // results of the web page's file chooser
        if (requestCode == 5173 ||
                requestCode == 5174) {
            // Both chooser codes go to the main chrome client. Every other code, including 103,
            // also reaches the superclass.
            browserChromeClient.handleFileChooserResult(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Only calls the superclass; web view history is not consulted here, so back leaves the page
     * rather than stepping to the previous one.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cool_play_web_browser);
        // Registered in the application's activity list; onDestroy removes it again.
        TtApplication.getInstance().addActivity(this);
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.color_f7f7f7));
        // The views must be bound before setupMainWebView, which reads them all.
        ButterKnife.bind(this);
        rxPermissions = new RxPermissions(this);


        setupMainWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TtApplication.getInstance().removeActivity(this);
        // The web view is detached from its parent, stopped, has JavaScript turned off and is
        // cleared before destroy. Anything destroy throws is caught and ignored.
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            if( mallInterface != null ){
                // The bridge is shut down before the web view stops loading.
                mallInterface.onDestroy();
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();

            try {
                mWebView.destroy();
            } catch (Throwable ex) {

            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tells the page through splashscreen(0) that the activity is paused. This assumes the
        // page defines a global splashscreen function.
        mWebView.loadUrl("javascript:splashscreen(0)");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other codes return without touching the chooser. Codes 9 and 10 fall through to a
        // cancelled chooser result when their check fails, including when grantResults is empty.
        switch (requestCode) {
            case 9:
                // Code 9 launches the camera only if every entry is granted: 2 of 2 granted
                // launches it, while 1 of 2 falls through to the cancel.
                int counter = 0;
                for (int i = 0; i < permissions.length; i++) {
                    if( grantResults[i] == PackageManager.PERMISSION_GRANTED ){
                        counter++;
                    }
                }
                if (grantResults.length > 0 && counter == grantResults.length) {
                    browserChromeClient.launchCamera();
                    return;
                }
                break;
            case 10:
                // Code 10 launches the gallery only if the first permission is
                // READ_EXTERNAL_STORAGE and it was granted.
                if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    browserChromeClient.launchGallery();
                    return;
                }
                break;
            default:
                return;
        }
        // Reports RESULT_CANCELED with null data to the main chrome client's chooser.
        browserChromeClient.handleFileChooserResult(Activity.RESULT_CANCELED, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mirrors onPause by calling splashscreen(1) when the activity comes back to the front.
        mWebView.loadUrl("javascript:splashscreen(1)");
    }

    @SuppressLint("CheckResult")
    @Override
    public void saveImage(String imageUrl) {

        // Posts the save to the UI thread, whichever thread the callback came from.
        runOnUiThread(new SaveImageTask(this, imageUrl));
    }

    @Override
    public void saveMentorQrCodeImage(String image, int type) {

    }

    /**
     * Only prepares the second web view; the order script itself runs when OrdersHandler receives
     * message 4.
     */
    @Override
    public void syncTaobaoOrders() {
        // 同步淘宝订单数据
        setupTaobaoWebView();
    }

    @Override
    public void tabChange(int index) {
        //不做任何处理
    }

    @Override
    public void verifyUser() {
        //不做任何处理
    }


}
