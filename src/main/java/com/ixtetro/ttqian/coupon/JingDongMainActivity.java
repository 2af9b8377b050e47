/*
 * Shows the page passed as the intent extra intent_param_url in a WebView. When that address
 * contains item.m.jd.com, it also adds a float button over the page. A tap on the button either
 * runs a page script to read the item id and name or, once both are known, queries coupons through
 * CouponRepository; CouponQueryObserver then opens either the coupon detail or the coupon search
 * activity. The web clients and listeners reach back into this activity through package-private
 * fields such as url, pageFinished, skuId, skuName and couponData. The float button is removed in
 * onPause and rebuilt in onResume.
 */
package com.ixtetro.ttqian.coupon;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.shanjing.lianbao.R;
import com.ixtetro.ttqian.TtApplication;
import com.ixtetro.ttqian.data.bean.FloatBtnPosition;
import com.ixtetro.ttqian.goods.GoodsInfo;
import com.ixtetro.ttqian.net.service.CouponRepository;
import com.ixtetro.ttqian.config.VariableManager;
import com.ixtetro.util2.AppUtils;
import com.ixtetro.web.FileChooserChromeClient;
import com.ixtetro.view.widget.CouponFloatView;

public class JingDongMainActivity extends FragmentActivity {
    @BindView(R.id.imgbtn_left)
    ImageButton imgbtnLeft;
    @BindView(R.id.rlayout_left_btn)
    RelativeLayout rlayoutLeftBtn;
    @BindView(R.id.txtview_title)
    TextView txtviewTitle;
    @BindView(R.id.left_divider)
    View leftDivider;
    @BindView(R.id.txtbtn_right)
    TextView txtbtnRight;
    @BindView(R.id.imgbtn_right)
    ImageButton imgbtnRight;
    @BindView(R.id.rlayout_right_btn)
    RelativeLayout rlayoutRightBtn;
    @BindView(R.id.myProgressBar)
    ProgressBar myProgressBar;
    @BindView(R.id.webView)
    WebView webView;
    View customView;

    /**
     * True while no float button is attached; showFloatView and hideFloatView check it so repeated
     * calls neither add a second button nor remove one twice.
     */
    private boolean floatViewHidden = true;
    private boolean floatViewShown = false;
    private WindowManager windowManager = null;
    private RelativeLayout.LayoutParams mParams = null;
    private CouponFloatView floatView = null;
    WebChromeClient.CustomViewCallback customViewCallback = null;

    @BindView(R.id.taobaowebView)
    WebView taobaowebView;
    @BindView(R.id.btnRetry)
    Button btnRetry;
    @BindView(R.id.errorLaout)
    LinearLayout errorLayout;
    @BindView(R.id.mainContainer)
    RelativeLayout mainContainer;

    /**
     * Starts as the intent's address, but JingDongWebViewClient replaces it when an item page link
     * is followed before the first page finishes; onResume and onPageFinished test it for
     * item.m.jd.com.
     */
    String url;

    /**
     * Item id and name sent to the coupon query. A zero id or an empty name makes handleFloatClick
     * run the page script first instead of querying.
     */
    long skuId;
    String skuName;
    /**
     * Set by CouponQueryObserver on a successful query and serialised by openCouponDetail.
     */
    GoodsInfo couponData;
    /**
     * Created on first use in queryCoupon.
     */
    CouponRepository skuQueryClient;

    /**
     * Set once the first page finishes; from then on JingDongWebViewClient opens any http link in
     * a new instance of this activity instead of in this WebView.
     */
    boolean pageFinished = false;

    /**
     * Reads the target address, wires the title bar, configures the WebView and starts loading.
     * webChromeClient is a field initialised when the activity is constructed, so it already
     * exists here.
     */
    private void initWebView() {
        url = getIntent().getStringExtra("intent_param_url");
        // With no address, a toast is shown and the method returns before any listener, setting or
        // client is set, leaving an empty WebView.
        if (url == null || url.equals("")) {
            Toast.makeText(this, "Not fount available url = \"" + url + "\"", Toast.LENGTH_SHORT).show();
            return;
        }

        rlayoutLeftBtn.setOnClickListener(new BackClickListener(this));
        rlayoutRightBtn.setVisibility(View.GONE);
        txtviewTitle.setText("");
        WebSettings settings = webView.getSettings();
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
        // On API 16 and later, scripts in file URLs may not read other files or other origins,
        // even though file access itself is enabled above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Appends "; icontrol " and the app's version name to the default user agent string, so
        // every request from this WebView carries it.
        settings.setUserAgentString(settings.getUserAgentString() + "; icontrol " + AppUtils.getPackageInfo(TtApplication.getAppContext()).versionName);

        webView.setWebViewClient(new JingDongWebViewClient(this));

        webView.setDownloadListener(new JingDongDownloadListener(this));

        webView.loadUrl(url);
        webView.setWebChromeClient(webChromeClient);
    }

    /**
     * Replaces the web content with the error layout, sets the title to the load-error text and
     * attaches a fresh retry listener on each call.
     */
    final void showLoadError() {
        if (webView != null) {
            myProgressBar.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
        }
        errorLayout.setVisibility(View.VISIBLE);
        txtviewTitle.setText(R.string.web_load_error);
        btnRetry.setOnClickListener(new JingDongRetryListener(this));
    }

    /**
     * Sends the current skuId and skuName to the coupon service; the result is handled by
     * CouponQueryObserver, which opens the detail or search screen.
     */
    private void queryCoupon() {
        if (skuQueryClient == null)
            skuQueryClient = CouponRepository.getInstance();

        skuQueryClient.fetchGoodsPrice(new CouponQueryObserver(this), skuId, skuName);
    }

    /**
     * Entry point for a tap on the float button. When skuId is 0 or skuName is missing or empty, a
     * tap only runs the extraction script, and this method does not query afterwards.
     */
    final void handleFloatClick() {
        if (skuId == 0 || skuName == null || skuName.length() == 0) {
            extractItemInfo();
        } else {
            queryCoupon();
        }
    }

    /**
     * Runs a script in the page to find the item. It returns window._itemOnly.item when that
     * exists; otherwise it builds {skuId, skuName} from the page address and document.title. For
     * example, in ".../product/12345.html", startIndex+8 skips the eight characters of "product/",
     * so the id is "12345". When no id can be found, the script returns nothing. The result is
     * passed to JingDongSkuCallback.
     */
    final void extractItemInfo() {
        String js = "function getItemInfo() {\n" +
                "    if (window._itemOnly != null && typeof window._itemOnly != 'undefined') {\n" +
                "        return window._itemOnly.item;\n" +
                "    } else {\n" +
                "        var itemId = null;\n" +
                "        var itemName = document.title;\n" +
                "        var url = window.location.href;\n" +
                "        var endIndex = url.indexOf(\".html\");\n" +
                "        var startIndex = url.indexOf(\"product/\");\n" +
                "        if(endIndex != -1 && startIndex != -1) {\n" +
                "            itemId = url.substring(startIndex+8,endIndex);\n" +
                "        }\n" +
                "        if(itemId != null && itemName != null) {\n" +
                "            var item = {};\n" +
                "            item['skuId'] = itemId;\n" +
                "            item['skuName'] = itemName;\n" +
                "            return item;\n" +
                "        }\n" +
                "    }\n" +
                "}\n" +
                "getItemInfo();\n";

        webView.evaluateJavascript(js, new JingDongSkuCallback(this));
    }

    /**
     * Only called when couponData is non-null. The coupon is passed as fastjson text, and its
     * skuId becomes the goods_id query parameter of the detail page address.
     */
    final void openCouponDetail() {
        Intent intent = new Intent(JingDongMainActivity.this, JdCouponDetailDialogActivity.class);

        intent.putExtra("jd_coupon", JSON.toJSONString(couponData));
        intent.putExtra("intent_param_url", "https://h5.coupon-portal.example/h5/flash_crystal/jd_coupon_and_price_app.html?goods_id=" + couponData.getSkuId());
        startActivity(intent);
    }

    /**
     * Called from onPause. The button is removed from mainContainer, so the next showFloatView
     * builds a new one.
     */
    private void hideFloatView() {
        if (floatViewHidden)
            return;

        floatViewHidden = true;
        floatView.setIsShowing(false);
        if (mainContainer != null && floatView != null)
            mainContainer.removeView(floatView);
    }


    /**
     * Builds a new CouponFloatView and adds it to mainContainer, unless one is already attached.
     */
    final void showFloatView() {
        if (!floatViewHidden)
            return;

        floatViewHidden = false;
        floatViewShown = true;
        if (windowManager == null)
            windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        Point point = new Point();
        // The display size in pixels; it is used only for the default position below.
        windowManager.getDefaultDisplay().getSize(point);

        int width = point.x;
        int height = point.y;

        mParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置FloatButton的位置

        FloatBtnPosition position = VariableManager.INSTANCE.getElfFloatBtnPosition();
        // When no saved position exists, the button goes 56 dp from the right edge and 360 dp from
        // the bottom. For example, if dip2px gives 168 px for 56 dp on a 1080-pixel-wide display,
        // leftMargin is 912.
        if (position == null) {
            mParams.leftMargin = width - AppUtils.dip2px(this, 56);
            mParams.topMargin = height - AppUtils.dip2px(this, 360);
        } else {
            mParams.leftMargin = position.getX();
            mParams.topMargin = position.getY();
        }

        floatView = new CouponFloatView(this);

        // The float view is given the same params object it is added with, so both refer to one
        // set of margins.
        floatView.setParams(mParams);
        floatView.setIsShowing(true);

        mainContainer.addView(floatView, mParams);

        floatView.setOnClickListener(new SkuClickListener(this));

    }

    /**
     * Opens the coupon search dialog with the item name as couponStr; searchType 1 is sent both in
     * the page address and as an extra.
     */
    final void openCouponSearch()
    {
        Intent intent = new Intent(JingDongMainActivity.this, CouponSearchDialogActivity.class);

        intent.putExtra("intent_param_url",
                "https://h5.coupon-portal.example/h5/flash_crystal/coupon_search_dialog_app.html?searchType=1");
        intent.putExtra("couponStr", skuName);
        intent.putExtra("searchType", 1);
        startActivity(intent);
    }

    /**
     * setContentView must come before ButterKnife.bind so the views exist, and bind must come
     * before initWebView, which uses the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_jing_dong_main);
        ButterKnife.bind(this);
        initWebView();

    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // 先从父布局中移除,再销毁
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();

            // Anything thrown by destroy is swallowed, so onDestroy always completes.
            try {
                webView.destroy();
            } catch (Throwable ex) {

            }
        }
    }

    /**
     * Field initialisers run before onCreate, so this client exists by the time initWebView
     * attaches it; the activity is passed both as owner and as the file chooser context.
     */
    private FileChooserChromeClient webChromeClient = new JingDongChromeClient(this, this);

    /**
     * Shows a non-cancelable tips dialog whose text has the second string colored inside the
     * first, then records that the tips were shown.
     */
    private void showTipsDialog() {
        Dialog dialog = new Dialog(this, R.style.Dialog_No_Bg);
        dialog.setContentView(R.layout.dialog_jd_main_page);
        TextView txtview = dialog.findViewById(R.id.tipsTxtView);
        txtview.setMovementMethod(LinkMovementMethod.getInstance());


        String tips = getString(R.string.jd_main_page_tips);
        String highlight = getString(R.string.jd_main_page_tips2);
        SpannableStringBuilder builder = new SpannableStringBuilder(tips);
        // The span covers the first occurrence of the highlight text. For example, tips "abcXYZ"
        // with highlight "XYZ" gives the range 3 to 6.
        int startIndex = tips.indexOf(highlight);
        int endIndex = startIndex + highlight.length();
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_ff3c2f));
        builder.setSpan(highlightSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        txtview.setTextSize(13);
        txtview.setText(builder);

        Button btn = dialog.findViewById(R.id.iknowBtn);
        btn.setOnClickListener(new DismissDialogClickListener(this, dialog));

        // Back and outside taps do not close it; only the iknow button does.
        dialog.setCancelable(false);
        dialog.show();
        // Recorded at once, so onResume shows the tips only until this flag is set.
        VariableManager.INSTANCE.setJdMainTipsShow(true);
    }

    @Override
    public void onPause() {
        super.onPause();

        // The float button is removed whenever the activity leaves the foreground.
        hideFloatView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Item pages get the float button again; any other page shows the one-time tips dialog
        // instead.
        if (url != null && url.contains("item.m.jd.com")) {
            showFloatView();
        } else {
            if (!VariableManager.INSTANCE.isJdMainTipsShow()) {
                showTipsDialog();
            }

        }
    }
}
