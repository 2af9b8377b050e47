/*
 * Shows an ad page in a WebView and returns an activity result whose type extra depends on the
 * last touch time reported for the page. It reads the URL, an ad id and an is_jump mode from the
 * launching intent. It then configures the WebView and attaches the navigation client, download
 * listener, chrome client and a JavaScript interface. The touch time arrives as event 1011 over
 * EventBus. Leaving by the header back button or the system back key compares it with the current
 * time. The helper classes in this package read and write the package-visible views, url,
 * customView and customViewCallback directly.
 */
package com.ixtetro.webact;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.Log;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shanjing.lianbao.R;
import com.ixtetro.ttqian.BaseActivity;
import com.ixtetro.ttqian.TtApplication;
import com.ixtetro.ttqian.data.bean.Event;
import com.ixtetro.ttqian.utils.webview.GetTimeInterface;
import com.ixtetro.util2.AppUtils;
import com.ixtetro.web.FileChooserChromeClient;
import com.ixtetro.view.widget.CustomDialog;
import com.ixtetro.view.widget.statusbar.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebBrowserWithTitleForAdWebActivity extends BaseActivity {

    @BindView(R.id.rlayout_left_btn)
    RelativeLayout mRlayoutLeftBtn;
    @BindView(R.id.txtview_title)
    TextView mTxtviewTitle;
    @BindView(R.id.rlayout_right_btn)
    RelativeLayout mRlayoutRightBtn;
    @BindView(R.id.myProgressBar)
    ProgressBar mMyProgressBar;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.btnRetry)
    Button mBtnRetry;
    @BindView(R.id.errorLaout)
    LinearLayout mErrorLayout;
    @BindView(R.id.mainContainer)
    RelativeLayout mMainContainer;

    /**
     * Full-screen view shown by AdChromeClient, or null while the WebView is visible; it is always
     * set together with customViewCallback.
     */
    View customView;

    /**
     * Page to load or reload: set from the intent, updated by AdWebViewClient on each web
     * navigation, and read by RetryClickListener.
     */
    String url;

    /**
     * Launch mode from the is_jump extra, which selects the result code: 0 gives 103, 1 gives 104
     * and 3 gives 105. Any other value sets no result.
     */
    private int type =0;
    /**
     * Parsed from the string ad_id extra; a missing extra gives 0, and non-numeric text throws
     * NumberFormatException in initWebView.
     */
    private int adId;

    WebChromeClient.CustomViewCallback customViewCallback = null;

    private FileChooserChromeClient webChromeClient = new AdChromeClient(this,this);
    /**
     * Touch time as text, compared against epoch seconds; "0" means no touch has been reported
     * yet.
     */
    private String touchTime = "0";
    private int touchCount =0;//触摸次数

    /**
     * Bound to the main looper, so the delayed message from AdChromeClient is handled on the UI
     * thread, where the WebView must be used.
     */
    Handler mHandler = new TouchEventHandler(this,Looper.getMainLooper());
    /**
     * Exposed to page scripts as GetTimeInterface; onMessageEvent resets its touch count whenever
     * a new touch time arrives.
     */
    GetTimeInterface timeInterface;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_browser_with_title_for_ad_web);
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
        // Binding must follow setContentView so the views exist, and precede initWebView, which
        // uses them. The EventBus registration below is matched by unregister in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initWebView();
    }

    private void initWebView() {
        url = getIntent().getStringExtra("intent_param_url");
        // The bridge (goToAdWatchPage) passes the id as text.
        String adIdText = getIntent().getStringExtra("ad_id");
        adId = adIdText == null ? 0 : Integer.parseInt(adIdText);
         type = getIntent().getIntExtra("is_jump",0);
        // A missing or empty URL only shows a toast. The activity stays open with an unconfigured
        // WebView and no back-button listener.
        if (url == null || url.equals("")) {
            Toast.makeText(this, "Not fount available mUrl = \"" + url + "\"", Toast.LENGTH_SHORT).show();
            return;
        }
        // Any URL not starting with "http" goes to another app and the activity closes. A failed
        // launch is ignored, and finish still runs.
        if (!url.startsWith("http")){
            try{
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }catch (Exception e){}
            finish();
            return;
        }

        mRlayoutRightBtn.setVisibility(View.GONE);
        mTxtviewTitle.setText("");

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCachePath(getFilesDir().getAbsolutePath() + "/webcache");
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setLoadWithOverviewMode(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setAllowFileAccess(true);
        // From API 16 on, file-scheme pages may not read other files or other origins, while file
        // access itself stays enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some insecure subresources, such as
            // images.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Appends a marker and the app's version name to the WebView's default user agent string.
        settings.setUserAgentString(
                settings.getUserAgentString() + "; ttqian " + AppUtils.getPackageInfo(TtApplication.getAppContext()).versionName);
        mWebView.setWebViewClient(new AdWebViewClient(this,null));

        mWebView.setDownloadListener(new AdDownloadListener(this));
        mWebView.loadUrl(url);
        mWebView.setWebChromeClient(webChromeClient);

         timeInterface = new GetTimeInterface();
        mWebView.addJavascriptInterface(timeInterface, "GetTimeInterface");

        // Sets the same result that onBackPressed computes and then calls it. onBackPressed sets
        // the result again just before finishing, so its choice is the one returned.
        mRlayoutLeftBtn.setOnClickListener(view -> {
            Intent intent ;
            Log.e("TAG", "touchTime: "+touchTime );
            // The type extra is 2 when no touch was reported or it was at most 2 seconds ago, and
            // 1 otherwise.
            if (touchTime.equals("0")) {
                intent = new Intent();
                intent.putExtra("type", 2);
                intent.putExtra("ad_id", adId);
                intent.putExtra("is_jump", type);
                if (type!= 0) {
                    if (type == 1) {
                        setResult(104, intent);
                    }else if (type ==3){
                        setResult(105, intent);
                    }
                }else {
                    setResult(103, intent);
                }

            }else if (!touchTime.equals("0") &&((System.currentTimeMillis() / 1000) - Integer.valueOf(touchTime)) > 2){
                intent = new Intent();
                intent.putExtra("type", 1);
                intent.putExtra("ad_id", adId);
                intent.putExtra("is_jump", type);
                if (type!= 0) {
                    if (type == 1) {
                        setResult(104, intent);
                    }else if (type ==3){
                        setResult(105, intent);
                    }
                }else {
                    setResult(103, intent);
                }
            }else{
                intent = new Intent();
                intent.putExtra("type", 2);
                intent.putExtra("ad_id", adId);
                intent.putExtra("is_jump", type);
                if (type!= 0) {
                    if (type == 1) {
                        setResult(104, intent);
                    }else if (type ==3){
                        setResult(105, intent);
                    }
                }else {
                    setResult(103, intent);
                }
            }
            onBackPressed();
        });
    }


    /**
     * AdWebViewClient calls this on every blocked navigation. Each call builds and shows a new
     * dialog whose only button dismisses it.
     */
    final void showAdWarning() {
        CustomDialog.AlertDialogBuilder builder = new CustomDialog.AlertDialogBuilder(this);
        builder.setTitle("提醒");
        builder.setMessage("严禁点广告刷金沙的行为，您今天不再有金沙");
        builder.setPositiveButton(R.string.public_ok, new DismissDialogListener(this));
        builder.create()
                .show();
    }

    /**
     * The result must be set before super.onBackPressed, which finishes the activity; a result set
     * after finishing would not reach the caller.
     */
    @Override
    public void onBackPressed() {
        Intent intent ;
        Log.e("TAG", "touchTime=: "+touchTime );
        // Example: with a touch at 1000 s and now 1003 s, 1003 - 1000 = 3 > 2 gives type 1; at now
        // 1002 s the else branch gives type 2.
        if (touchTime.equals("0") ) {
            intent = new Intent();
            intent.putExtra("type", 2);
            intent.putExtra("ad_id", adId);
            intent.putExtra("is_jump", type);
            if (type!= 0) {
                if (type== 1) {
                    setResult(104, intent);
                }else if (type==3){
                    setResult(105, intent);
                }
            }else {
                setResult(103, intent);
            }

        }else if (!touchTime.equals("0") &&((System.currentTimeMillis() / 1000) - Integer.valueOf(touchTime)) > 2){
            intent = new Intent();
            intent.putExtra("type", 1);
            intent.putExtra("ad_id", adId);
            intent.putExtra("is_jump", type);
            if (type!= 0) {
                if (type== 1) {
                    setResult(104, intent);
                }else if (type==3){
                    setResult(105, intent);
                }
            }else {
                setResult(103, intent);
            }
        }else{
            intent = new Intent();
            intent.putExtra("type", 2);
            intent.putExtra("ad_id", adId);
            intent.putExtra("is_jump", type);
            if (type!= 0) {
                if (type== 1) {
                    setResult(104, intent);
                }else if (type==3){
                    setResult(105, intent);
                }
            }else {
                setResult(103, intent);
            }
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register call in onCreate, so no further events reach
        // a destroyed activity.
        EventBus.getDefault().unregister(this);
        if (mWebView != null) {
            // The WebView is detached from its parent first, then stopped, stripped of JavaScript
            // and content, and destroyed. Any error from destroy is swallowed so teardown
            // completes.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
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

    /**
     * Delivered on the main thread, so touchTime is only written on the thread where the back
     * handlers read it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {

        // Only id 1011 is handled: the event object's text becomes touchTime, and the page
        // interface's touch count is reset.
        if (event.getId() ==1011) {
            touchTime =event.getObject().toString();
            timeInterface.reSetTouchCount();
        }
    }

}
