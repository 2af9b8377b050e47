/*
 * Binding helper in the ButterKnife pattern: the constructor finds each of the six views by id in
 * the source view and assigns it to the matching field of the target activity, failing with the
 * quoted field name if a view is missing or of the wrong type. unbind nulls those fields and then
 * the target reference.
 */
package com.ixtetro.ttqian.coupon;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shanjing.lianbao.R;

public class BottomDialogWithTitleActivity_ViewBinding<T extends BottomDialogWithTitleActivity> implements Unbinder {
    protected T target;
    public BottomDialogWithTitleActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.mTxtviewTitle = Utils.findRequiredViewAsType(source, R.id.txtview_title, "field 'mTxtviewTitle'", TextView.class);
        target.closeBtn = Utils.findRequiredViewAsType(source, R.id.closeBtn, "field 'closeBtn'", ImageView.class);
        target.mMyProgressBar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'mMyProgressBar'", ProgressBar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        target.mBtnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'mBtnRetry'", Button.class);
        target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.errorLaout, "field 'mErrorLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTxtviewTitle = null;
        target.closeBtn = null;
        target.mMyProgressBar = null;
        target.mWebView = null;
        target.mBtnRetry = null;
        target.mErrorLayout = null;
        this.target = null;
    }
}
