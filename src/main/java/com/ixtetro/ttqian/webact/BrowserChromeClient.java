/*
 * Chrome client for the titled browser activity, which reads and writes that activity's
 * package-private fields directly. It shows page-load progress on the activity's bar, and either
 * puts the page title in the title bar or switches to the error screen. It also swaps the web view
 * for a full-screen custom view, such as video, and back again. Show and hide work as a pair
 * through the activity's customView and customViewCallback fields, so at most one custom view is
 * attached at a time. File choosing comes from the FileChooserChromeClient parent, which is built
 * with the hosting activity.
 */
package com.ixtetro.ttqian.webact;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.shanjing.lianbao.R;
import com.ixtetro.web.FileChooserChromeClient;

class BrowserChromeClient extends FileChooserChromeClient {
    final WebBrowserWithTitleActivity webActivity;

    BrowserChromeClient(WebBrowserWithTitleActivity webActivity, Activity activity) {
        super(activity);
        this.webActivity = webActivity;
    }

    @Override
    public void onHideCustomView() {
        // A hide with no prior show does nothing. Otherwise the view is removed and the web view
        // made visible before the stored callback is told the custom view is gone.
        if (webActivity.customView == null) {
            return;
        } else {
            webActivity.mMainContainer.removeView(webActivity.customView);
            webActivity.customView = null;

            webActivity.mWebView.setVisibility(View.VISIBLE);
            webActivity.customViewCallback.onCustomViewHidden();
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // At 100 the bar is hidden. For a lower value, for example 40 arriving after a finished
        // load, the bar is first made visible again and then set to 40.
        if (newProgress == 100) {
            webActivity.mMyProgressBar.setVisibility(View.GONE);
        } else {
            if (View.GONE == webActivity.mMyProgressBar.getVisibility()) {
                webActivity.mMyProgressBar.setVisibility(View.VISIBLE);
            }
            webActivity.mMyProgressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // A title containing "error" in any letter case, or the Chinese marker phrase, opens the
        // error screen instead of being shown. An empty or null title goes straight to setText.
        if (!TextUtils.isEmpty(title)
                && (title.toLowerCase().contains("error") || title.toLowerCase().contains("网页无法打开"))) {
            webActivity.showLoadError();
        } else {
            webActivity.mTxtviewTitle.setText(title);
        }
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        //region显示视频
        if (webActivity.customView != null) {
            // A second show while one is active is refused by telling the new callback it is
            // already hidden.
            callback.onCustomViewHidden();
            return;
        }
        // The web view is made invisible rather than gone, so it keeps its layout space while the
        // custom view sits in the container.
        webActivity.mWebView.setVisibility(View.INVISIBLE);
        webActivity.mMainContainer.addView(view);
        webActivity.customView = view;
        webActivity.customView.setBackgroundColor(webActivity.getResources().getColor(R.color.white));
        webActivity.customViewCallback = callback;
    }
    //endregion
}
