/*
 * Wires each clickable view in the help panel's layout to a listener object that forwards clicks
 * to the activity, and undoes that wiring in unbind. The constructor finds six views by id with
 * Utils.findRequiredView, which throws if a view is missing, and keeps them so unbind can clear
 * their listeners. unbind can run only once, because it nulls target at the end and a second call
 * then throws.
 */
package com.ixtetro.ttqian.coupon;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shanjing.lianbao.R;

public class FloatCouponStartUpHelpActivity_ViewBinding<T extends FloatCouponStartUpHelpActivity> implements Unbinder {
  /**
   * Activity that receives the forwarded clicks; it is null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  private View mainPageView, getFlashCrystalView, searchCouponView, openTaobaoView, closeButtonView, addDesktopView;

  public FloatCouponStartUpHelpActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The text argument only names the bound method in the error raised when the id is absent from
    // the layout.
    mainPageView = Utils.findRequiredView(source, R.id.mainPageLayout, "method 'mainPageClicked'");
    mainPageView.setOnClickListener(new StartUpHelpMainPageClickListener(this, target));

    getFlashCrystalView = Utils.findRequiredView(source, R.id.getFlashCrystalLayout, "method 'getFlashCrystalClicked'");
    getFlashCrystalView.setOnClickListener(new StartUpHelpFlashCrystalClickListener(this, target));

    searchCouponView = Utils.findRequiredView(source, R.id.searchCouponLayout, "method 'searchCouponClicked'");
    searchCouponView.setOnClickListener(new SearchCouponClickListener(this, target));

    openTaobaoView = Utils.findRequiredView(source, R.id.openTaobaoLayout, "method 'openTaobaoClicked'");
    openTaobaoView.setOnClickListener(new OpenTaobaoClickListener(this, target));

    closeButtonView = Utils.findRequiredView(source, R.id.closeBtn, "method 'closeBtnClicked'");
    closeButtonView.setOnClickListener(new CloseButtonClickListener(this, target));

    addDesktopView = Utils.findRequiredView(source, R.id.addDesktopTxtView, "method 'addDesktopClicked'");
    addDesktopView.setOnClickListener(new AddDesktopClickListener(this, target));
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // Clearing each listener drops objects that hold both this binding and the target, so the
    // views no longer reference the activity.
    mainPageView.setOnClickListener(null);
    mainPageView = null;

    getFlashCrystalView.setOnClickListener(null);
    getFlashCrystalView = null;

    searchCouponView.setOnClickListener(null);
    searchCouponView = null;

    openTaobaoView.setOnClickListener(null);
    openTaobaoView = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;

    addDesktopView.setOnClickListener(null);
    addDesktopView = null;

    this.target = null;
  }

}
