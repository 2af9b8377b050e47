/*
 * Shows a web page in a fragment, with a progress bar over it and an error layout holding a retry
 * button. onCreateView inflates the layout, registers with EventBus, binds the views, builds a
 * PlantChromeClient and then calls initWebView. initWebView configures the settings, loads pageUrl
 * and exposes a MallInterface bridge to page scripts. When the chrome client sees an error title
 * it calls showErrorPage, whose retry listener reloads pageUrl. onActivityResult sends
 * file-chooser results to the chrome client and ad results to the page, and onDestroyView undoes
 * the setup.
 */
package com.ixtetro.ttqian.main.plant;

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
import com.ixtetro.web.FileChooserChromeClient;
import com.ixtetro.web.WebAssetViewClient;
import com.ixtetro.ttqian.TtApplication;
import com.ixtetro.ttqian.data.bean.Event;
import com.ixtetro.ttqian.utils.webview.MallInterface;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlantFragment extends Fragment implements MallInterface.MallViewCallback, WebAssetViewClient.ErrorListener
{

    /**
     * Set in initWebView and read again by PlantRetryListener when reloading.
     */
    String pageUrl;
    /**
     * Cached in onCreateView; the chrome client uses it to change screen orientation.
     */
    Activity activity;

    /**
     * The four bound views are filled by ButterKnife in onCreateView and nulled by unbind in
     * onDestroyView.
     */
    @BindView(R.id.myProgressBar)
    ProgressBar myProgressBar;
    @BindView(R.id.webView_main)
    WebView webView;
    @BindView(R.id.btnRetry)
    Button btnRetry;
    @BindView(R.id.errorLaout)
    LinearLayout errorLayout;

    private Unbinder unbinder;

    private MallInterface mallInterface;
    /**
     * Non-null only while a fullscreen view from the chrome client is on screen.
     */
    View customView;
    WebChromeClient.CustomViewCallback customViewCallback = null;

    /**
     * Results with request code 5173 or 5174 in onActivityResult are handed to this client. Built
     * in onCreateView, once the fragment has its activity.
     */
    private FileChooserChromeClient chromeClient;

    /**
     * Needs webView bound and chromeClient built, which onCreateView does before calling this. The
     * view client is attached before loadUrl, so it is in place from the first request.
     */
    private void initWebView()
    {
        pageUrl = "https://h5.app.example/h5/flash_crystal/fragment_plant_app.html";
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The app cache lives in a webcache folder under the app's files directory.
        settings.setAppCachePath(getActivity().getFilesDir().getAbsolutePath() + "/webcache");
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationDatabasePath(getActivity().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setLoadWithOverviewMode(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setAllowFileAccess(true);
        // On API 16 and above, where these setters exist, file URLs may not read other files or
        // other origins.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Appends "; ttqian " and the app's versionName to the default user agent, so every
        // request carries the app version.
        settings.setUserAgentString(settings.getUserAgentString() + "; ttqian " + AppUtils.getPackageInfo(TtApplication.getAppContext()).versionName);

        webView.setWebViewClient(new WebAssetViewClient(this));
        webView.loadUrl(pageUrl);
        webView.setWebChromeClient(chromeClient);

        mallInterface = new MallInterface(getActivity(), this, webView);
        // Page scripts reach the bridge as window.MallInterface; it calls back into this fragment
        // through MallViewCallback.
        webView.addJavascriptInterface(mallInterface, "MallInterface");
    }

    /**
     * 失败
     */
    @Override
    public void onLoadError()
    {
    }

    /**
     * Each call attaches a new retry listener, replacing the previous one. The null check covers
     * only the progress bar and web view; the error layout and button are used regardless.
     */
    final void showErrorPage()
    {
        if (webView != null)
        {
            myProgressBar.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
        }
        errorLayout.setVisibility(View.VISIBLE);
        btnRetry.setOnClickListener(new PlantRetryListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Passes the returned ad_id to the page's JS function; it is 0 if the extra is absent and
        // nothing is passed without an intent. Code 103 still falls through to super below.
        if (requestCode == 103 && data != null)
        {
            int adId = data.getIntExtra("ad_id", 0);
            // For example, ad_id 7 loads "javascript:setAdClickecStatus(7)".
            webView.loadUrl("javascript:setAdClickecStatus(" + adId + ")");
        }
        // 5173 and 5174 go only to the chrome client; every other code goes to super.
        if (requestCode != 5173 && requestCode != 5174)
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
        else
        {
            // The file-chooser result goes back to the chrome client, which receives the result
            // code and intent.
            chromeClient.handleFileChooserResult(resultCode, data);
        }
    }

    public static PlantFragment newInstance()
    {
        PlantFragment fragment = new PlantFragment();
        Bundle args = new Bundle();
        // Arguments are an empty bundle; the page address comes from initWebView.
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_plant, container, false);
        // Matched by the unregister in onDestroyView, so each created view registers once.
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, view);
        activity = getActivity();
        // Must exist before initWebView, which attaches it to the WebView.
        chromeClient = new PlantChromeClient(this, activity);
        initWebView();
        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (webView != null)
        {
            // The WebView is detached from its parent, stopped, stripped of JavaScript and cleared
            // before destroy. destroy sits in a catch-all so that unbind below still runs.
            ViewParent parent = webView.getParent();
            if (parent != null)
            {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            try
            {
                webView.destroy();
            }
            catch (Throwable ex)
            {

            }
        }
        // Nulls the bound fields; a second unbind throws IllegalStateException.
        unbinder.unbind();
    }


    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event)
    {
    }


    /**
     * The MallViewCallback callbacks from the page do nothing in this fragment.
     */
    @Override
    public void syncTaobaoOrders()
    {

    }

    @Override
    public void verifyUser()
    {
    }


    @Override
    public void saveImage(String url)
    {

    }


    @Override
    public void tabChange(int index)
    {
    }


    @Override
    public void saveMentorQrCodeImage(String image, int type)
    {
    }

}
