/*
 * Runs the classify fragment's WebView chrome: progress reports drive the fragment's progress bar,
 * a title that reads as an error brings up the error page, and fullscreen custom views replace the
 * WebView until hidden. It keeps no state of its own and works through the fragment's
 * package-private fields. When a load finishes it also pushes the fragment's classIndex into the
 * page through selectMenu.
 */
package com.ixtetro.ttqian.main.classify;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixtetro.web.FileChooserChromeClient;

class ClassifyChromeClient extends FileChooserChromeClient{

    final ClassifyFragment fragment;

    ClassifyChromeClient(ClassifyFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onHideCustomView() {
        // With no custom view showing, a hide request does nothing, so a repeated hide, or one
        // with no prior show, has no effect.
        if (fragment.customView == null)
            return;

        ((ViewGroup) fragment.getView()).removeView(fragment.customView);
        fragment.customView = null;

        fragment.webView.setVisibility(View.VISIBLE);
        // UNSPECIFIED hands orientation back to the system, lifting the landscape lock that
        // onShowCustomView set.
        fragment.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        fragment.customViewCallback.onCustomViewHidden();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        // pageLoaded is set before selectMenu because selectMenu drops calls while it is false.
        // Every 100% report resends classIndex, so reloads such as a retry also get the menu
        // index.
        if(newProgress == 100){
            fragment.myProgressBar.setVisibility(View.GONE);
            fragment.pageLoaded = true;
            fragment.selectMenu(fragment.classIndex);
        }else{
            // A bar set GONE at 100% is shown again by the next load.
            if(View.GONE == fragment.myProgressBar.getVisibility()){
                fragment.myProgressBar.setVisibility(View.VISIBLE);
            }
            fragment.myProgressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (!TextUtils.isEmpty(title)) {
            // Only the Latin word is affected by toLowerCase, so 'Error 500' and 'ERROR' both
            // switch to the error page; a null or empty title never does.
            if(title.toLowerCase().contains("error") ||
                    title.toLowerCase().contains("网页无法打开")){
                fragment.showErrorPage();
            }
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Only one custom view is shown at a time; a second request is refused by reporting its
        // own callback as hidden.
        if (fragment.customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        fragment.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // INVISIBLE keeps the WebView's layout space. The custom view goes onto the fragment's
        // root, which must be a ViewGroup for both this add and the remove in onHideCustomView.
        fragment.webView.setVisibility(View.INVISIBLE);
        ((ViewGroup) fragment.getView()).addView(view);
        fragment.customView = view;
        fragment.customViewCallback = callback;
    }
}
