/*
 * ButterKnife view binding for PlantFragment. The constructor finds the four views by id in the
 * inflated root and stores them in the fragment's fields; findRequiredViewAsType throws if a view
 * is missing or has the wrong type. unbind nulls those fields and then its own target, so the
 * binding can be cleared only once.
 */
package com.ixtetro.ttqian.main.plant;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shanjing.lianbao.R;

public class PlantFragment_ViewBinding<T extends PlantFragment> implements Unbinder {
  protected T target;

  public PlantFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.myProgressBar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'myProgressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView_main, "field 'webView'", WebView.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'btnRetry'", Button.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.errorLaout, "field 'errorLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this line with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myProgressBar = null;
    target.webView = null;
    target.btnRetry = null;
    target.errorLayout = null;

    this.target = null;
  }
}
