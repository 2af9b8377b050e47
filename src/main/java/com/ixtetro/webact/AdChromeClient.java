/*
 * Drives the ad page's chrome from WebView callbacks by writing straight into the package-visible
 * fields of the owning activity. Progress updates show and fill the progress bar. When a load
 * reaches 100, the bar is hidden and message 1 is posted to the activity's handler 100 ms later. A
 * received title either becomes the header text or, if it looks like an error page, swaps the
 * screen to the error layout and arms the retry button. Full-screen custom views are shown over
 * the WebView and removed again, with the activity holding the current view and its callback.
 */
package com.ixtetro.webact;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.shanjing.lianbao.R;
import com.ixtetro.web.FileChooserChromeClient;

class AdChromeClient extends FileChooserChromeClient {
    AdChromeClient(WebBrowserWithTitleForAdWebActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    /**
     * Activity whose views and custom-view state this client updates; RetryClickListener also
     * reaches the activity through this field.
     */
    final WebBrowserWithTitleForAdWebActivity activity;

    @Override public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress == 100) {
            activity.mMyProgressBar.setVisibility(View.GONE);
            activity.mHandler.sendEmptyMessageDelayed(1, 100);
        }
        // At 100 the bar was just set to GONE, not INVISIBLE, so this check does not bring it
        // back; it only revives a bar left INVISIBLE.
        if (View.INVISIBLE == activity.mMyProgressBar.getVisibility()) {
            activity.mMyProgressBar.setVisibility(View.VISIBLE);
        }
        activity.mMyProgressBar.setProgress(newProgress);
    }

    @Override public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The title is lower-cased before matching, so "Error" also counts. A null or empty title
        // skips the check and is set as the header as it is.
        if (!TextUtils.isEmpty(title) && (title.toLowerCase()
                                                  .contains("error") || title.toLowerCase()
                                                                             .contains("网页无法打开"))) {
            showLoadError();
        }else{
        activity.mTxtviewTitle.setText(title);}
    }

    private void showLoadError() {

        if (activity.mWebView != null) {
            activity.mMyProgressBar.setVisibility(View.GONE);
            activity.mWebView.setVisibility(View.GONE);
        }
        activity.mErrorLayout.setVisibility(View.VISIBLE);
        activity.mTxtviewTitle.setText(R.string.web_load_error);
        activity.mBtnRetry.setOnClickListener(new RetryClickListener(this));
    }

    @Override public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Only one custom view is shown at a time; a second request is declined at once through
        // its own callback.
        if (activity.customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // INVISIBLE rather than GONE keeps the WebView's space in the layout while the custom view
        // covers it.
        activity.mWebView.setVisibility(View.INVISIBLE);
        activity.mMainContainer.addView(view);
        activity.customView = view;
        activity.customView.setBackgroundColor(activity.getResources().getColor(R.color.white));
        activity.customViewCallback = callback;
    }

    @Override public void onHideCustomView() {
        if (activity.customView == null) return;

        activity.mMainContainer.removeView(activity.customView);
        activity.customView = null;
        activity.mWebView.setVisibility(View.VISIBLE);
        activity.customViewCallback.onCustomViewHidden();
    }
}
