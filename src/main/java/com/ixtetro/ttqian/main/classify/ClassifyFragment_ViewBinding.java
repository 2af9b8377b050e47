/*
 * Fills the classify fragment's four view fields from the inflated layout and clears them again.
 * The constructor looks up each id in source and fails at once if a view is missing or has the
 * wrong type. unbind nulls the fields and the target, so one instance can unbind only once.
 */
package com.ixtetro.ttqian.main.classify;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shanjing.lianbao.R;

public class ClassifyFragment_ViewBinding<T extends ClassifyFragment> implements Unbinder {
    protected T target;

    public ClassifyFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.myProgressBar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'myProgressBar'", ProgressBar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView_main, "field 'webView'", WebView.class);
        target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'btnRetry'", Button.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.errorLaout, "field 'errorLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is the bound flag: after the first unbind it is null, and any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.myProgressBar = null;
        target.webView = null;
        target.btnRetry = null;
        target.errorLayout = null;

        this.target = null;
    }
}
