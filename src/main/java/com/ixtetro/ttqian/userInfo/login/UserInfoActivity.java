/*
 * Shows the logged-in account read from VariableManager and offers unregistration. onCreate binds
 * the views and then fills in the portrait, name and gender, so VariableManager must already hold
 * a user. Clicking the unregister row opens a dialog: its cancel button only dismisses it, and its
 * confirm button starts the request through UnregistClickListener. The screen's own cancel view
 * finishes the activity.
 */
package com.ixtetro.ttqian.userInfo.login;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.shanjing.lianbao.R;
import com.ixtetro.ttqian.BaseActivity;
import com.ixtetro.ttqian.data.bean.UserAccount;
import com.ixtetro.ttqian.config.VariableManager;
import com.ixtetro.view.widget.CircleImageView;

public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.cancelBtn)
    TextView       cancelBtn;
    @BindView(R.id.userImgView)
    CircleImageView userImgView;
    @BindView(R.id.nickNameTxtView)
    TextView       nickNameTxtView;
    @BindView(R.id.genderTxtView)
    TextView       genderTxtView;
    @BindView(R.id.unregistLayout)
    LinearLayout   unregistLayout;

    private void showUserInfo() {

        UserAccount account = VariableManager.INSTANCE.getLianbaoUser();
        Glide.with(userImgView).load(account.getPortrait()).into(userImgView);
        nickNameTxtView.setText(account.getName());
        // Gender falls back to the male label when no Weixin profile is attached. For example, sex
        // 0 or no profile shows R.string.male, while sex 1 or any other value shows
        // R.string.female.
        genderTxtView.setText((account.getUserWx() == null || account.getUserWx().getSex() == 0) ? getString(R.string.male) : getString(R.string.female));
    }

    private void showUnregistDialog() {
        final Dialog dialog = new Dialog(this, R.style.Dialog_No_Bg);
        dialog.setContentView(R.layout.dialog_unregist_notice);
        // Both buttons come from the dialog's own layout, so findViewById is called on the dialog
        // and not on the activity.
        Button cancel = dialog.findViewById(R.id.cancelBtn);
        Button unregist = dialog.findViewById(R.id.unregistBtn);
        cancel.setOnClickListener(new DismissDialogClickListener(this, dialog));
        unregist.setOnClickListener(new UnregistClickListener(this, dialog));
        dialog.show();
    }

    @OnClick(R.id.cancelBtn)
    public void onCancelBtnClicked(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);

        showUserInfo();

    }

    @OnClick(R.id.unregistLayout)
    public void onUnregistLayoutClicked(View view) {
        showUnregistDialog();
    }
}
