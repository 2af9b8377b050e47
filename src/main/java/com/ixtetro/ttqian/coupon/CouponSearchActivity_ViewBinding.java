/*
 * Assigns CouponSearchActivity's seven bound view fields from a root view and nulls them again on
 * unbind, the binder form ButterKnife.bind looks up for this activity. The constructor fills every
 * field at once, and unbind may run only once per instance.
 */
package com.ixtetro.ttqian.coupon;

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

public class CouponSearchActivity_ViewBinding<T extends CouponSearchActivity> implements Unbinder {
    protected T target;

    public CouponSearchActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted field name goes into that error message.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        target.mMyProgressBar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'mMyProgressBar'", ProgressBar.class);
        target.mBtnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'mBtnRetry'", Button.class);
        target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.errorLaout, "field 'mErrorLayout'", LinearLayout.class);
        target.mRlayoutLeftBtn = Utils.findRequiredViewAsType(source, R.id.rlayout_left_btn, "field 'mRlayoutLeftBtn'", RelativeLayout.class);
        target.mTxtviewTitle = Utils.findRequiredViewAsType(source, R.id.txtview_title, "field 'mTxtviewTitle'", TextView.class);
        target.mRlayoutRightBtn = Utils.findRequiredViewAsType(source, R.id.rlayout_right_btn, "field 'mRlayoutRightBtn'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target was already set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mMyProgressBar = null;
        target.mBtnRetry = null;
        target.mErrorLayout = null;
        target.mRlayoutLeftBtn = null;
        target.mTxtviewTitle = null;
        target.mRlayoutRightBtn = null;
    }
}
