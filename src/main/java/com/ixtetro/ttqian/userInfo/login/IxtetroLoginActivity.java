/*
 * Login screen for Weixin sign-in: the login button hands a LoginAuthListener to ShareManager, and
 * the chain through TokenRepository and LoginObserver fills loginUser and finishes this activity.
 * Clicks on the login button, the agreement checkbox and both agreement links all arrive at
 * onViewClicked, which dispatches them by view id. The activity adds itself to TtApplication in
 * onCreate and removes itself in onDestroy, so the two calls stay paired.
 */
package com.ixtetro.ttqian.userInfo.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shanjing.lianbao.R;
import com.ixtetro.share.ShareManager;
import com.ixtetro.ttqian.BaseActivity;
import com.ixtetro.ttqian.TtApplication;
import com.ixtetro.ttqian.data.bean.UserAccount;
import com.ixtetro.ttqian.utils.webview.WebNavigator;
import com.ixtetro.util2.ActivityStack;
import com.ixtetro.view.widget.statusbar.StatusBarUtils;

public class IxtetroLoginActivity extends BaseActivity {

    @BindView(R.id.weixinLoginBtn)
    LinearLayout        mWeixinLoginBtn;
    @BindView(R.id.checkboxAgree)
    CheckBox            mCheckboxAgree;
    @BindView(R.id.layoutAgree)
    LinearLayout        layoutAgree;

    /**
     * Set by LoginObserver after a login request it accepts; null until then.
     */
    UserAccount         loginUser;

    /**
     * Starts true, so the login button is usable before any checkbox click; each click on the box
     * flips it.
     */
    private boolean     agreeChecked  = true;
    /**
     * Millisecond time of the last back press that showed the toast; starting at 0 puts the first
     * press outside the two-second window.
     */
    private long        lastBackPressTime = 0;

    private void playWeixinButtonAnimation() {
        Animation scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_);
        mWeixinLoginBtn.startAnimation(scaleAnimation);
    }

    private void startWeixinLogin() {

        new ShareManager(this).getWeixinUserInfo(this, new LoginAuthListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // A second back press within two seconds exits the app
    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        // Example: a press at t=5000 stores 5000 and shows the toast; a press at 6500 gives 1500,
        // which is under 2000, so it exits through ActivityStack; a press at 7200 instead gives
        // 2200, which restarts the window.
        if (now - lastBackPressTime < 2000) {
            ActivityStack.getInstance().exit();
        } else {
            lastBackPressTime = now;
            Toast.makeText(getApplicationContext(), R.string.notice_more_one_back_press_to_exit, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ixtetro_login);
        ButterKnife.bind(this);

        StatusBarUtils.initStatusBar(this);
        TtApplication.getInstance().addActivity(this);

        playWeixinButtonAnimation();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TtApplication.getInstance().removeActivity(this);
    }

    @OnClick({R.id.weixinLoginBtn, R.id.checkboxAgree, R.id.agreeTips, R.id.agreeTips2})
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.weixinLoginBtn:

                startWeixinLogin();

                break;
            case R.id.checkboxAgree:

                // The field, not the box's own click toggle, decides the state; setting the box
                // from the field keeps the two in step, and the login button is disabled while the
                // flag is false.
                agreeChecked = !agreeChecked;
                mCheckboxAgree.setChecked(agreeChecked);
                mWeixinLoginBtn.setEnabled(agreeChecked);
                break;

            case R.id.agreeTips:
                WebNavigator.openTitleBrowser("https://h5.app.example/h5/app/user_agreement.html");
                break;
            case R.id.agreeTips2:

                WebNavigator.openTitleBrowser("https://h5.app.example/h5/app/privacy_policy.html");
                break;

        }
    }
}
