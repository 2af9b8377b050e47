/*
 * View binding for JdCouponDetailDialogActivity: the constructor finds the web view with id
 * webview under source and puts it in target.mWebView; unbind nulls that field and the target, and
 * may run only once.
 */
package com.ixtetro.ttqian.coupon;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shanjing.lianbao.R;

public class JdCouponDetailDialogActivity_ViewBinding<T extends JdCouponDetailDialogActivity> implements Unbinder {
    protected T target;

    public JdCouponDetailDialogActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}
