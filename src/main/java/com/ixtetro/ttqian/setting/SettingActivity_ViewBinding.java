/*
 * Connects SettingActivity's views to its code. The constructor looks up each annotated view in
 * the given root and stores it in the activity's field. It also attaches debounced click listeners
 * to the left button area, the privacy row and the agreement row. Each lookup throws if the id is
 * missing or the view has the wrong type, and the quoted description names the field in the error
 * message. unbind reverses this by nulling the fields and detaching the listeners, and it may be
 * called only once.
 */
package com.ixtetro.ttqian.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shanjing.lianbao.R;
import com.ixtetro.view.widget.CircleImageView;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
    /**
     * Null after unbind; this doubles as the already-unbound flag checked there.
     */
    protected T target;

    /**
     * Kept so unbind can detach the listeners set in the constructor without looking the views up
     * again.
     */
    private View leftLayoutView;
    private View privacyLayoutView;
    private View userAgreementLayoutView;

    public SettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.imgbtnLeft = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'imgbtnLeft'", ImageButton.class);
        // Looked up as a plain View first because it is needed both as the typed field and as the
        // target of setOnClickListener.
        view = Utils.findRequiredView(source, R.id.rlayout_left_btn, "field 'rlayoutLeftBtn' and method 'onLeftLayoutClicked'");
        target.rlayoutLeftBtn = Utils.castView(view, R.id.rlayout_left_btn, "field 'rlayoutLeftBtn'", RelativeLayout.class);
        leftLayoutView = view;
        // The listener receives both this binding and the activity; only the activity is used when
        // a click is delivered.
        view.setOnClickListener(new LeftLayoutClickListener(this, target));
        target.txtviewTitle = Utils.findRequiredViewAsType(source, R.id.txtview_title, "field 'txtviewTitle'", TextView.class);
        target.txtbtnRight = Utils.findRequiredViewAsType(source, R.id.txtbtn_right, "field 'txtbtnRight'", TextView.class);
        target.imgbtnRight = Utils.findRequiredViewAsType(source, R.id.imgbtn_right, "field 'imgbtnRight'", ImageButton.class);
        target.rlayoutRightBtn = Utils.findRequiredViewAsType(source, R.id.rlayout_right_btn, "field 'rlayoutRightBtn'", RelativeLayout.class);
        target.userImgView = Utils.findRequiredViewAsType(source, R.id.userImgView, "field 'userImgView'", CircleImageView.class);
        target.userNameView = Utils.findRequiredViewAsType(source, R.id.userNameView, "field 'userNameView'", TextView.class);
        target.userIdView = Utils.findRequiredViewAsType(source, R.id.userIdView, "field 'userIdView'", TextView.class);
        target.userInfoLayout = Utils.findRequiredViewAsType(source, R.id.userInfoLayout, "field 'userInfoLayout'", LinearLayout.class);
        target.weixinNameView = Utils.findRequiredViewAsType(source, R.id.weixinNameView, "field 'weixinNameView'", TextView.class);
        // Same two-step lookup as the left area, this time for the privacy row.
        view = Utils.findRequiredView(source, R.id.privacyLayout, "field 'privacyLayout' and method 'onPrivacyLayoutClicked'");
        target.privacyLayout = Utils.castView(view, R.id.privacyLayout, "field 'privacyLayout'", RelativeLayout.class);
        privacyLayoutView = view;
        view.setOnClickListener(new PrivacyLayoutClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.userAgreementLayout, "field 'userAgreementLayout' and method 'onUserAgreementClicked'");
        target.userAgreementLayout = Utils.castView(view, R.id.userAgreementLayout, "field 'userAgreementLayout'", RelativeLayout.class);
        userAgreementLayoutView = view;
        view.setOnClickListener(new UserAgreementClickListener(this, target));
        target.versionTxtView = Utils.findRequiredViewAsType(source, R.id.versionTxtView, "field 'versionTxtView'", TextView.class);
        target.aboutLayout = Utils.findRequiredViewAsType(source, R.id.aboutLayout, "field 'aboutLayout'", RelativeLayout.class);
        target.weixinLoginBtn = Utils.findRequiredViewAsType(source, R.id.weixinLoginBtn, "field 'weixinLoginBtn'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here instead of dereferencing the already nulled view fields
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgbtnLeft = null;
        target.rlayoutLeftBtn = null;
        target.txtviewTitle = null;
        target.txtbtnRight = null;
        target.imgbtnRight = null;
        target.rlayoutRightBtn = null;
        target.userImgView = null;
        target.userNameView = null;
        target.userIdView = null;
        target.userInfoLayout = null;
        target.weixinNameView = null;
        target.privacyLayout = null;
        target.userAgreementLayout = null;
        target.versionTxtView = null;
        target.aboutLayout = null;
        target.weixinLoginBtn = null;

        // Listeners are removed before the references are dropped, so the views stop holding
        // listeners that point at the activity.
        leftLayoutView.setOnClickListener(null);
        leftLayoutView = null;
        privacyLayoutView.setOnClickListener(null);
        privacyLayoutView = null;
        userAgreementLayoutView.setOnClickListener(null);
        userAgreementLayoutView = null;

        // Cleared last so the guard above trips on any later call.
        this.target = null;
    }
}
