/*
 * Wires UserInfoActivity to its layout as a ButterKnife Unbinder. The constructor looks up each
 * required view by id and assigns the activity's fields. It gives the cancel view and the
 * unregister row debouncing listeners that call back into the activity, and keeps those two views
 * privately so that unbind can detach their listeners.
 */
package com.ixtetro.ttqian.userInfo.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shanjing.lianbao.R;
import com.ixtetro.view.widget.CircleImageView;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  protected T target;

  private View viewCancelBtn;

  private View viewUnregistLayout;

  public UserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onCancelBtnClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", TextView.class);
    viewCancelBtn = view;
    view.setOnClickListener(new CancelBtnClickListener(this, target));
    // These three views only display data, so they get fields but no listener, and unbind has
    // nothing to clear for them beyond the field.
    target.userImgView = Utils.findRequiredViewAsType(source, R.id.userImgView, "field 'userImgView'", CircleImageView.class);
    target.nickNameTxtView = Utils.findRequiredViewAsType(source, R.id.nickNameTxtView, "field 'nickNameTxtView'", TextView.class);
    target.genderTxtView = Utils.findRequiredViewAsType(source, R.id.genderTxtView, "field 'genderTxtView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.unregistLayout, "field 'unregistLayout' and method 'onUnregistLayoutClicked'");
    target.unregistLayout = Utils.castView(view, R.id.unregistLayout, "field 'unregistLayout'", LinearLayout.class);
    viewUnregistLayout = view;
    view.setOnClickListener(new UnregistLayoutClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cancelBtn = null;
    target.userImgView = null;
    target.nickNameTxtView = null;
    target.genderTxtView = null;
    target.unregistLayout = null;

    viewCancelBtn.setOnClickListener(null);
    viewCancelBtn = null;
    viewUnregistLayout.setOnClickListener(null);
    viewUnregistLayout = null;

    this.target = null;
  }
}
