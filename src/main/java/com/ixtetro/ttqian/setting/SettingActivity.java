/*
 * Settings screen that shows the stored user's portrait, name and id, the app version, and a
 * button that either starts the Weixin login flow or logs out. onCreate inflates the layout and
 * binds the views. After that, onResume calls refreshUserInfo each time the screen comes to the
 * front. refreshUserInfo reads the user from VariableManager and swaps the button and user-row
 * listeners to match. WeixinLoginObserver calls it again after a successful login, so the screen
 * updates in place.
 */
package com.ixtetro.ttqian.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.shanjing.lianbao.R;
import com.ixtetro.share.ShareManager;
import com.ixtetro.ttqian.config.VariableManager;
import com.ixtetro.ttqian.data.bean.UserAccount;
import com.ixtetro.ttqian.utils.webview.WebNavigator;
import com.ixtetro.util2.AppUtils;
import com.ixtetro.view.widget.CircleImageView;

public class SettingActivity extends AppCompatActivity {

    @BindView(R.id.imgbtn_left)
    ImageButton imgbtnLeft;
    @BindView(R.id.rlayout_left_btn)
    RelativeLayout rlayoutLeftBtn;
    @BindView(R.id.txtview_title)
    TextView txtviewTitle;
    @BindView(R.id.txtbtn_right)
    TextView txtbtnRight;
    @BindView(R.id.imgbtn_right)
    ImageButton imgbtnRight;
    @BindView(R.id.rlayout_right_btn)
    RelativeLayout rlayoutRightBtn;
    @BindView(R.id.userImgView)
    CircleImageView userImgView;
    @BindView(R.id.userNameView)
    TextView userNameView;
    @BindView(R.id.userIdView)
    TextView userIdView;
    @BindView(R.id.userInfoLayout)
    LinearLayout userInfoLayout;
    @BindView(R.id.weixinNameView)
    TextView weixinNameView;
    @BindView(R.id.privacyLayout)
    RelativeLayout privacyLayout;
    @BindView(R.id.userAgreementLayout)
    RelativeLayout userAgreementLayout;
    @BindView(R.id.versionTxtView)
    TextView versionTxtView;
    @BindView(R.id.aboutLayout)
    RelativeLayout aboutLayout;
    @BindView(R.id.weixinLoginBtn)
    Button weixinLoginBtn;

    /**
     * Must run after ButterKnife.bind because it writes to bound views; each call replaces the
     * previous listeners instead of adding to them.
     */
    final void refreshUserInfo() {

        versionTxtView.setText(AppUtils.getPackageInfo(this).versionName);

        txtviewTitle.setText(R.string.settings);

        UserAccount user = VariableManager.INSTANCE.getLianbaoUser();
        // A null user selects the logged-out state: default portrait, blank text fields, a login
        // button and an inert user row.
        if (user != null) {
            Glide.with(userImgView).load(user.getPortrait()).into(userImgView);
            userNameView.setText(user.getName());
            weixinNameView.setText(user.getName());
            // The user_id string resource is formatted with the value returned by getS_id.
            userIdView.setText(getString(R.string.user_id, user.getS_id()));
            weixinLoginBtn.setText(R.string.logout);
            weixinLoginBtn.setOnClickListener(new LogoutClickListener(this));
            userInfoLayout.setOnClickListener(new UserInfoClickListener(this));
        } else {
            Glide.with(userImgView).load(R.drawable.icon_portrait_first).into(userImgView);
            userNameView.setText("");
            userIdView.setText("");
            weixinNameView.setText("");
            weixinLoginBtn.setText(R.string.login_with_weixin);
            weixinLoginBtn.setOnClickListener(new WeixinLoginClickListener(this));
            userInfoLayout.setOnClickListener(new EmptyClickListener(this));
        }
    }

    /**
     * The authorization result arrives in WeixinAuthListener, which keeps this activity so the
     * later login response can refresh it.
     */
    final void startWeixinLogin() {
        new ShareManager(this).getWeixinUserInfo(this, new WeixinAuthListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must follow setContentView so the views exist; it fills the annotated fields and
        // attaches the three click handlers.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.rlayout_left_btn)
    public void onLeftLayoutClicked(View view) {
        finish();
    }

    @OnClick(R.id.privacyLayout)
    public void onPrivacyLayoutClicked(View view) {
        WebNavigator.openTitleBrowser("https://h5.policy-pages.example/h5/flash_crystal/privacy_policy.html");
    }

    @OnClick(R.id.userAgreementLayout)
    public void onUserAgreementClicked(View view) {
        WebNavigator.openTitleBrowser("https://h5.policy-pages.example/h5/flash_crystal/user_agreement.html");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than in onCreate picks up changes to the stored user made while
        // another screen was in front.
        refreshUserInfo();
    }
}
