/*
 * Points the activity's @BindView fields at views found in the source tree; a missing id or wrong
 * type throws. The retry and back buttons each get their own MallBindingClickListener, which leads
 * to onViewClicked. unbind reverses this: it nulls every field, removes both click listeners and
 * clears target, so a second unbind throws IllegalStateException.
 */
package com.ixtetro.ttqian.webact;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shanjing.lianbao.R;

public class MallBrowserActivity_ViewBinding<T extends MallBrowserActivity> implements Unbinder {
    protected T target;

    /**
     * The two clickable views are kept so unbind can remove their listeners after the target's
     * fields are nulled.
     */
    private View leftBtnView;
    private View btnRetryView;

    public MallBrowserActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        target.mMyProgressBar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'mMyProgressBar'", ProgressBar.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.errorLaout, "field 'errorLayout'", LinearLayout.class);
        // Retry is first found as a plain View, so the same object is cast into mBtnRetry, stored
        // in btnRetryView and given the listener. The description string names the field and
        // method in the error thrown when the id is missing.
        View view = Utils.findRequiredView(source, R.id.btnRetry, "field 'mBtnRetry' and method 'onViewClicked'");
        target.mBtnRetry = Utils.castView(view, R.id.btnRetry, "field 'mBtnRetry'", Button.class);
        btnRetryView = view;
        view.setOnClickListener(new MallBindingClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.rlayout_left_btn, "field 'rlayout_left_btn' and method 'onViewClicked'");
        target.rlayout_left_btn = Utils.castView(view, R.id.rlayout_left_btn, "field 'rlayout_left_btn'", RelativeLayout.class);
        leftBtnView = view;
        view.setOnClickListener(new MallBindingClickListener(this, target));
        target.txtview_title = Utils.findRequiredViewAsType(source, R.id.txtview_title, "field 'txtview_title'", TextView.class);
        target.mTaobaowebView = Utils.findRequiredViewAsType(source, R.id.taobaowebView, "field 'mTaobaowebView'", WebView.class);
        target.mMainContainer = Utils.findRequiredViewAsType(source, R.id.mainContainer, "field 'mMainContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mWebView = null;
        target.mMyProgressBar = null;
        target.errorLayout = null;
        target.mBtnRetry = null;
        target.rlayout_left_btn = null;
        target.txtview_title = null;
        target.mTaobaowebView = null;
        target.mMainContainer = null;



        btnRetryView.setOnClickListener(null);
        btnRetryView = null;
        leftBtnView.setOnClickListener(null);
        leftBtnView = null;


        this.target = null;
    }
}
