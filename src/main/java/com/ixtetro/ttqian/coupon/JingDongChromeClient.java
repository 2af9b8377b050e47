/*
 * Drives JingDongMainActivity's UI from WebView events, reading and writing the activity's fields
 * directly. It swaps fullscreen custom views in and out of mainContainer and reports load progress
 * in myProgressBar. It also sets txtviewTitle from each page title unless the title marks an error
 * page, in which case showLoadError runs instead.
 */
package com.ixtetro.ttqian.coupon;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.shanjing.lianbao.R;
import com.ixtetro.web.FileChooserChromeClient;

class JingDongChromeClient extends FileChooserChromeClient {
    final JingDongMainActivity owner;

    JingDongChromeClient(JingDongMainActivity owner, Activity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public void onHideCustomView() {
        // Only one custom view exists at a time; a hide request with none showing does nothing.
        if (owner.customView == null)
            return;

        owner.mainContainer.removeView(owner.customView);
        owner.customView = null;
        owner.webView.setVisibility(View.VISIBLE);
        // Tells the WebView the view is gone, using the callback saved in onShowCustomView.
        owner.customViewCallback.onCustomViewHidden();
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second show request while one view is up is refused at once through its own callback.
        if (owner.customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // INVISIBLE rather than GONE keeps the WebView's layout space while the custom view is
        // shown.
        owner.webView.setVisibility(View.INVISIBLE);

        owner.mainContainer.addView(view);
        owner.customView = view;
        owner.customView.setBackgroundColor(owner.getResources().getColor(R.color.white));
        owner.customViewCallback = callback;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // At 100 the bar hides; any lower value shows it again, so the bar reappears when a later
        // load starts.
        if (newProgress == 100) {
            owner.myProgressBar.setVisibility(View.GONE);
        } else {
            if (View.GONE == owner.myProgressBar.getVisibility())
                owner.myProgressBar.setVisibility(View.VISIBLE);
            owner.myProgressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Titles containing "error" in any letter case, or the second marker text, go to
        // showLoadError and leave the title view unchanged.
        if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("error")) {
            owner.showLoadError();
            return;
        } else if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("网页无法打开")) {
            owner.showLoadError();
            return;
        }
        owner.txtviewTitle.setText(title);
    }
}
