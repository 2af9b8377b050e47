/*
 * Hosts one web page in a WebView and connects it to the app. onCreateView inflates the layout,
 * registers with EventBus, binds the views, builds the chrome client and reads classIndex from the
 * activity's intent; initWebView then configures the settings, starts loading pageUrl and attaches
 * the chrome client and the MallInterface script bridge. The chrome client reads and writes this
 * fragment's fields for progress, the error page and fullscreen views, and calls selectMenu once
 * loading completes. onActivityResult passes ad and file chooser results back to the page, and
 * onDestroyView tears everything down in reverse.
 */
package com.ixtetro.ttqian.main.classify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.shanjing.lianbao.R;
import com.ixtetro.util2.AppUtils;
import com.ixtetro.ttqian.TtApplication;
import com.ixtetro.ttqian.data.bean.Event;
import com.ixtetro.ttqian.utils.webview.MallInterface;
import com.ixtetro.web.FileChooserChromeClient;
import com.ixtetro.web.WebAssetViewClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The bridge callbacks shown here and onLoadError have empty bodies, so calls arriving through
 * them change nothing in this fragment.
 */
public class ClassifyFragment extends Fragment implements MallInterface.MallViewCallback, WebAssetViewClient.ErrorListener{

    @BindView(R.id.webView_main)
    WebView webView;

    @BindView(R.id.myProgressBar)
    ProgressBar myProgressBar;

    @BindView(R.id.btnRetry)
    Button btnRetry;

    @BindView(R.id.errorLaout)
    LinearLayout errorLayout;

    /**
     * Kept in a field because the retry listener reloads this same URL.
     */
    String pageUrl;
    private MallInterface mallInterface;
    /**
     * Cached in onCreateView; the chrome client sets the screen orientation through it.
     */
    Activity activity;

    private Unbinder unbinder;
    /**
     * Non-null exactly while a fullscreen view from the chrome client is attached to the root; the
     * chrome client sets and clears it together with customViewCallback.
     */
    View customView;
    WebChromeClient.CustomViewCallback customViewCallback = null;
    /**
     * Set when the page first reports 100% progress. selectMenu ignores calls until then, so no
     * javascript: call runs against a page that has not finished loading.
     */
    boolean pageLoaded;
    /**
     * From the activity intent extra 'classIndex', 0 when absent; sent to the page each time
     * loading reaches 100%.
     */
    int classIndex;


    /**
     * Built in onCreateView before initWebView installs it; it also takes the file chooser results
     * from onActivityResult.
     */
    private FileChooserChromeClient chromeClient;


    private void initWebView(){
        pageUrl = "https://h5.example/h5/flash_crystal/fragment_classify_app.html?";

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // The app cache goes under the app's files directory in 'webcache', and the geolocation
        // database goes in the private 'database' directory.
        settings.setAppCachePath(getActivity().getFilesDir().getAbsolutePath()+"/webcache");
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationDatabasePath(getActivity().getApplicationContext().
                getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);

        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setLoadWithOverviewMode(true);

        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setAllowFileAccess(true);
        // These two setters exist only from API 16, hence the guard; they keep pages loaded from
        // file: URLs from reading other files or other origins.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }


        // Mixed content modes exist only from API 21; compatibility mode lets a secure page load
        // some insecure subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The installed version name is appended to the default user agent after '; ttqian ', so
        // the server can tell which app build is calling.
        settings.setUserAgentString(settings.getUserAgentString() + "; ttqian " + AppUtils.getPackageInfo(TtApplication.getAppContext()).versionName);
        // Passing this fragment as the error listener sends load errors to onLoadError.
        webView.setWebViewClient(new WebAssetViewClient(this));

        webView.loadUrl(pageUrl);
        webView.setWebChromeClient(chromeClient);

        // The page reaches the bridge as the JavaScript object MallInterface; the bridge gets this
        // fragment as its view callback.
        mallInterface = new MallInterface(getActivity(), this, webView);
        webView.addJavascriptInterface(mallInterface, "MallInterface");
    }

    /**
     * Called by the chrome client on an error-like title. The progress bar and WebView are hidden
     * only while the WebView is bound; the retry button gets a new listener on every call.
     */
    final void showErrorPage(){
        if (webView != null) {
            myProgressBar.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
        }
        errorLayout.setVisibility(View.VISIBLE);
        btnRetry.setOnClickListener(new ClassifyRetryListener(this));
    }

    public ClassifyFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment with empty arguments.
     *
     * @return A new instance of ClassifyFragment.
     */
    public static ClassifyFragment newInstance() {
        ClassifyFragment fragment = new ClassifyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLoadError() {
    }

    /**
     * Runs the page's selectMenu function with the given index.
     */
    public void selectMenu(int index){
        if (pageLoaded) {
            // A call made before loading finishes is not queued, so the index reaches the page
            // only through the chrome client's 100% call; index 2 runs javascript:selectMenu(2).
            webView.loadUrl("javascript:selectMenu("+index+")");
        }
    }

    @Override
    public void tabChange(int index) {

    }

    @Override
    public void saveMentorQrCodeImage(String image, int type) {

    }

    @Override
    public void saveImage(String url) {

    }


    @Override
    public void verifyUser() {

    }

    @Override
    public void syncTaobaoOrders() {

    }

    /**
     * Request 103 passes the "ad_id" extra to the page, or 0 when it is absent; a result without
     * an intent passes nothing. Because 103 is not a file chooser code, it also reaches the
     * superclass. Only 5173 and 5174, the gallery and camera results of the file chooser, are
     * consumed by the chrome client.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 103 && data != null) {
            int adId = data.getIntExtra("ad_id", 0);
            // The id goes into the script as a plain integer, so ad id 7 runs
            // setAdClickecStatus(7).
            webView.loadUrl("javascript:setAdClickecStatus(" + adId + ")");
        }

        if (requestCode == 5173 || requestCode == 5174) {
            chromeClient.handleFileChooserResult(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view  = inflater.inflate(R.layout.fragment_classify, container, false);

        // Registered here and unregistered in onDestroyView, so the subscription lasts as long as
        // the view; EventBus requires a @Subscribe method, which onMessageEvent supplies.
        EventBus.getDefault().register(this);

        // Binding must come before initWebView, which uses the bound webView.
        unbinder = ButterKnife.bind(this, view);
        activity = getActivity();
        chromeClient = new ClassifyChromeClient(this, activity);
        // Read from the hosting activity's intent, not from the fragment arguments, which
        // newInstance leaves empty.
        classIndex = getActivity().getIntent().getIntExtra("classIndex", 0);

        initWebView();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);

        // Removed from its parent, then stopped, stripped of JavaScript, history and child views,
        // and destroyed. An exception from destroy is caught so unbinding still runs.
        if (webView != null) {
            // Detach the WebView from its parent before stopping and destroying it
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();

            try {
                webView.destroy();
            } catch (Throwable ex) {

            }
        }

        // From here until the next onCreateView, the four bound view fields are null.
        unbinder.unbind();
    }

    /**
     * The body is empty, so posted Event objects have no effect here; the method gives EventBus
     * the subscriber that register needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
    }

}
