/*
 * Wires IxtetroLoginActivity to its layout as a ButterKnife Unbinder. The constructor looks up
 * each required view by id, assigns the activity's fields, and attaches one debouncing listener
 * per clickable view; every listener calls onViewClicked. The clickable views are also kept in
 * private fields so that unbind can detach their listeners later.
 */
package com.ixtetro.ttqian.userInfo.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shanjing.lianbao.R;

public class IxtetroLoginActivity_ViewBinding<T extends IxtetroLoginActivity> implements Unbinder {
  protected T target;

  private View viewWeixinLoginBtn;

  private View viewCheckboxAgree;

  private View viewAgreeTips;

  private View viewAgreeTips2;

  public IxtetroLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The same local is reused for each view; the description string names the field and method in
    // the error raised when the layout lacks that id.
    view = Utils.findRequiredView(source, R.id.weixinLoginBtn, "field 'mWeixinLoginBtn' and method 'onViewClicked'");
    target.mWeixinLoginBtn = Utils.castView(view, R.id.weixinLoginBtn, "field 'mWeixinLoginBtn'", LinearLayout.class);
    viewWeixinLoginBtn = view;
    view.setOnClickListener(new WeixinLoginClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.checkboxAgree, "field 'mCheckboxAgree' and method 'onViewClicked'");
    target.mCheckboxAgree = Utils.castView(view, R.id.checkboxAgree, "field 'mCheckboxAgree'", CheckBox.class);
    viewCheckboxAgree = view;
    view.setOnClickListener(new CheckboxClickListener(this, target));
    // layoutAgree gets a field but no listener, so there is no saved view for it to clear in
    // unbind.
    target.layoutAgree = Utils.findRequiredViewAsType(source, R.id.layoutAgree, "field 'layoutAgree'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.agreeTips, "method 'onViewClicked'");
    viewAgreeTips = view;
    view.setOnClickListener(new UserAgreementLinkClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.agreeTips2, "method 'onViewClicked'");
    viewAgreeTips2 = view;
    view.setOnClickListener(new PrivacyPolicyLinkClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws because the first one ends by setting target to null; clearing the
    // listeners and the saved views drops the references from the views back to this binding and
    // the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWeixinLoginBtn = null;
    target.mCheckboxAgree = null;
    target.layoutAgree = null;

    viewWeixinLoginBtn.setOnClickListener(null);
    viewWeixinLoginBtn = null;
    viewCheckboxAgree.setOnClickListener(null);
    viewCheckboxAgree = null;
    viewAgreeTips.setOnClickListener(null);
    viewAgreeTips = null;
    viewAgreeTips2.setOnClickListener(null);
    viewAgreeTips2 = null;

    this.target = null;
  }
}
