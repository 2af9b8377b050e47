/*
 * Wires WelcomeActivity's five @BindView fields from the inflated view. The constructor looks up
 * each id with findRequiredView, which throws if one is missing. unbind clears those fields and
 * drops the target.
 */
package com.ixtetro.ttqian.welcome;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shanjing.lianbao.R;

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {
  protected T target;

  public WelcomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Also checks that the found view is a ViewPager before assigning it.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.layoutDefault = Utils.findRequiredView(source, R.id.layout_default, "field 'layoutDefault'");
    target.guideOne = Utils.findRequiredView(source, R.id.guide_one, "field 'guideOne'");
    target.guideSec = Utils.findRequiredView(source, R.id.guide_sec, "field 'guideSec'");
    target.guideThird = Utils.findRequiredView(source, R.id.guide_third, "field 'guideThird'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pager = null;
    target.layoutDefault = null;
    target.guideOne = null;
    target.guideSec = null;
    target.guideThird = null;

    this.target = null;
  }
}
