/*
 * Shows the launch screen. When isFirstLaunch() is true, it hides the default layout, builds a
 * three-page guide pager run by GuidePagerAdapter and GuidePageChangeListener, and shows a privacy
 * dialog that cannot be cancelled over it. Otherwise it counts a run and posts DelayedEnterTask to
 * open the main or login screen after 300 ms. Guide pages are inflated by the adapter as needed,
 * and their animated children are stored in package-private fields that the page listener reads.
 * The first-launch branch also resends a stored user's getUwx() login data through
 * TokenRepository.
 */
package com.ixtetro.ttqian.welcome;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shanjing.lianbao.R;
import com.ixtetro.ttqian.config.VariableManager;
import com.ixtetro.ttqian.data.bean.User;
import com.ixtetro.ttqian.main.MainActivity;
import com.ixtetro.ttqian.net.service.TokenRepository;
import com.ixtetro.ttqian.userInfo.login.IxtetroLoginActivity;
import com.ixtetro.ttqian.utils.webview.WebNavigator;
import com.ixtetro.view.widget.statusbar.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends AppCompatActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate through WelcomeActivity_ViewBinding.
     * They are null before that call, and binding throws if an id is missing from
     * activity_welcome.
     */
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.layout_default)
    View layoutDefault;
    @BindView(R.id.guide_one)
    View guideOne;
    @BindView(R.id.guide_sec)
    View guideSec;
    @BindView(R.id.guide_third)
    View guideThird;

    /**
     * This must not exceed the three images in getGuideImages, since each position indexes that
     * list. Position pageCount - 1 gets the last-page layout.
     */
    int pageCount = 3;
    /**
     * Highest page index selected so far, raised in updateIndicator; -1 means no page has been
     * selected yet.
     */
    int maxPageIndex = -1;
    /**
     * Shared with GuidePageChangeListener: onLastPage and dragging feed its exit check, and
     * canEnterMain is cleared on exit and set again on each page selection.
     */
    boolean onLastPage = false;
    boolean dragging = false;
    boolean canEnterMain = true;


    /**
     * These are set as pages are inflated. Each normal page overwrites fallImage, polylineImage,
     * fingerImage, runningNum1 and runningNum2. Only the last page sets handImage and runningNum3
     * to runningNum5, so any of them may be null before the matching page exists.
     */
    ImageView fallImage;
    ImageView polylineImage;
    ImageView fingerImage;
    ImageView handImage;
    TextView runningNum1;
    TextView runningNum2;
    TextView runningNum3;
    TextView runningNum4;
    TextView runningNum5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView or the framework throws; the
        // fullscreen flag then hides the status bar for this window.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        // Binding needs the content view already set, so the ids in activity_welcome can be found.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));

        if (VariableManager.INSTANCE.isFirstLaunch()) {
            if (VariableManager.INSTANCE.getUser() != null && VariableManager.INSTANCE.getUser().getUwx() != null) {
                uploadWxLogin();
            }

            VariableManager.INSTANCE.setMainPageTabIndex("1003");
            layoutDefault.setVisibility(View.GONE);
            // The adapter creates pages on demand. The dialog is shown after the pager is set up,
            // so it appears above page 0.
            pager.setAdapter(new GuidePagerAdapter());
            pager.addOnPageChangeListener(new GuidePageChangeListener(this));
            pager.setCurrentItem(0);
            showPrivacyDialog();
        } else {
            // Only this path counts the run here; on first launch the count happens when the
            // privacy dialog's agree button is pressed, and exiting counts nothing.
            VariableManager.INSTANCE.increaseLianbaoAppRunTimes();
            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
            // The Handler is bound to the main thread's Looper here in onCreate, so
            // DelayedEnterTask runs on the UI thread after about 300 ms.
            new Handler().postDelayed(new DelayedEnterTask(this), 300);
        }
    }

    /**
     * Precondition: the stored user and its getUwx() must be non-null, as onCreate checks; both
     * are dereferenced here without a check.
     */
    private void uploadWxLogin() {
        User user = VariableManager.INSTANCE.getUser();
        // The result comes back to WxLoginCallback; onCreate continues without waiting for it.
        WxLoginCallback callback = new WxLoginCallback(this, user);
        TokenRepository.getInstance().login(callback, user.getUwx().getUnionid(), user.getUwx().getOpenid(), user.getUwx().getName(), user.getUwx().getPortrait());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Resets all three indicator views, then sets the background of the one at index. An index
     * outside 0 to 2 leaves only the reset.
     */
    final void updateIndicator(int index) {
        guideOne.setBackgroundResource(R.drawable.bg_e6e6e6_100_corner);
        guideSec.setBackgroundResource(R.drawable.bg_e6e6e6_100_corner);
        guideThird.setBackgroundResource(R.drawable.bg_e6e6e6_100_corner);

        switch (index) {
            case 0:
                guideOne.setBackgroundResource(R.drawable.bg_e6e6e6_100_corner);
                break;

            case 1:
                guideSec.setBackgroundResource(R.drawable.bg_e6e6e6_100_corner);
                break;

            case 2:
                guideThird.setBackgroundResource(R.drawable.bg_e6e6e6_100_corner);
                break;
            default:
                break;
        }

        // Keeps the furthest page reached; for example, selecting pages 0, 2, then 1 leaves
        // maxPageIndex at 2.
        if (maxPageIndex < index) {
            maxPageIndex = index;
        }
    }

    /**
     * Uses the same routing as DelayedEnterTask but without the fade transition. The page listener
     * calls it once each time canEnterMain is armed.
     */
    final void enterMain() {
        Intent intent = null;
        if (VariableManager.INSTANCE.getLianbaoUser() != null) {
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, IxtetroLoginActivity.class);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Builds a new list on each call, and the list index is the page position, so its size of 3
     * bounds pageCount.
     */
    private List<Integer> getGuideImages() {
        List<Integer> guideImageList = new ArrayList<>();
        // 第一页
        guideImageList.add(R.drawable.guide_1);
        // 第二页
        guideImageList.add(R.drawable.guide_2);
        // 第三页
        guideImageList.add(R.drawable.guide_3);
        return guideImageList;
    }

    /**
     * With pageCount 3, positions 0 and 1 get the normal layout and position 2 gets the last one.
     */
    private View createGuideView(int position) {
        if (position < pageCount - 1)
            return createNormalGuideView(position);
        else
            return createLastGuideView(position);
    }

    /**
     * 普通引导页：第一页显示下落图片，第二页显示折线、手指等元素
     *
     * @param position
     */
    private View createNormalGuideView(int position) {
        // The layout is inflated with a null parent, so its root layout params are dropped; the
        // view gets the pager's own params when instantiateItem adds it.
        View normalGuideView = LayoutInflater.from(this).inflate(R.layout.welcome_guide_normal, null);
        ((ImageView) normalGuideView.findViewById(R.id.image)).setImageResource(getGuideImages().get(position));

        fallImage = normalGuideView.findViewById(R.id.guideAnim_fallImage);// 下落
        polylineImage = normalGuideView.findViewById(R.id.guideAnim2_polyline);// 折线
        fingerImage = normalGuideView.findViewById(R.id.guideAnim2_finger);// 手指
        LinearLayout page3Layout = normalGuideView.findViewById(R.id.guideAnim3_page2);
        LinearLayout page4Layout = normalGuideView.findViewById(R.id.guideAnim4_page2);
        RelativeLayout page5Layout = normalGuideView.findViewById(R.id.guideAnim5_page2);
        RelativeLayout page6Layout = normalGuideView.findViewById(R.id.guideAnim6_page2);

        runningNum1 = normalGuideView.findViewById(R.id.runningNum1);
        runningNum2 = normalGuideView.findViewById(R.id.runningNum2);

        // Page 0 shows only the falling image. Page 1 hides it and shows the polyline, the finger,
        // the four layouts and the first two counters. Positions above 1 never reach here.
        if (position == 0) {
            polylineImage.setVisibility(View.GONE);
            fingerImage.setVisibility(View.GONE);
            page3Layout.setVisibility(View.GONE);
            page4Layout.setVisibility(View.GONE);
            page5Layout.setVisibility(View.GONE);
            page6Layout.setVisibility(View.GONE);
            runningNum1.setVisibility(View.GONE);
            runningNum2.setVisibility(View.GONE);

            fallImage.setVisibility(View.VISIBLE);
            // Runs once, when the page is inflated rather than when it is selected.
            ObjectAnimator animator = ObjectAnimator.ofFloat(fallImage, "translationY", 0f, 350f);
            animator.setInterpolator(new BounceInterpolator());
            animator.setRepeatCount(0);
            animator.setDuration(1500).start();
        } else if (position == 1) {
            fallImage.setVisibility(View.GONE);
            polylineImage.setVisibility(View.VISIBLE);
            fingerImage.setVisibility(View.VISIBLE);
            page3Layout.setVisibility(View.VISIBLE);
            page4Layout.setVisibility(View.VISIBLE);
            page5Layout.setVisibility(View.VISIBLE);
            page6Layout.setVisibility(View.VISIBLE);
            runningNum1.setVisibility(View.VISIBLE);
            runningNum2.setVisibility(View.VISIBLE);
        }
        return normalGuideView;
    }

    private View createLastGuideView(int position) {
        View lastGuideView = LayoutInflater.from(this).inflate(R.layout.welcome_guide_last, null);
        ImageView backgroundImage = lastGuideView.findViewById(R.id.image);
        backgroundImage.setImageResource(getGuideImages().get(position));

        runningNum3 = lastGuideView.findViewById(R.id.runningNum3);
        runningNum4 = lastGuideView.findViewById(R.id.runningNum4);
        runningNum5 = lastGuideView.findViewById(R.id.runningNum5);
        handImage = lastGuideView.findViewById(R.id.guideAnim3_hand);
        TextView enterBtn = lastGuideView.findViewById(R.id.btn_enter);
        // The pulse starts when the last page is inflated, which can be before that page is
        // selected.
        enterBtn.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_));
        // This button checks getUser().getUwx(), unlike enterMain, which checks getLianbaoUser().
        // Either branch then also opens a fixed page in the titled browser and finishes this
        // activity.
        enterBtn.setOnClickListener(v -> {
            if (VariableManager.INSTANCE.getUser() != null && VariableManager.INSTANCE.getUser().getUwx() != null) {
                this.startActivity(new Intent(this, MainActivity.class));
            } else {
                startActivity(new Intent(this, IxtetroLoginActivity.class));
            }

            WebNavigator.openTitleBrowser("https://m.qkl123.com/data/trend/btc?from=singlemessage&isappinstalled=0");
            this.finish();
        });
        return lastGuideView;
    }

    private void showPrivacyDialog() {
        Dialog privacyDialog = new Dialog(this, R.style.Dialog_No_Bg);
        privacyDialog.setContentView(R.layout.dialog_first_privacy_policy);

        TextView textView = privacyDialog.findViewById(R.id.userAgreementAndPrivacyPolicy);
        Button goBtn = privacyDialog.findViewById(R.id.goBtn);
        Button cancelBtn = privacyDialog.findViewById(R.id.cancelBtn);
        goBtn.setOnClickListener(new PrivacyAgreeListener(this, privacyDialog));
        cancelBtn.setOnClickListener(new PrivacyExitListener(this, privacyDialog));

        // LinkMovementMethod routes taps on the TextView to the ClickableSpans; without it the
        // links would show but not respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.lianbao_privacy_policy));
        String dialogText = getString(R.string.lianbao_privacy_policy);
        // The policy string must contain both link texts, or indexOf returns -1 and setSpan
        // throws.
        int agreementStart = dialogText.indexOf(getString(R.string.user_agreement));
        // The link range starts at the first match and ends at start plus length, end excluded.
        // For example, a match at 12 with length 6 covers 12 to 18. The click span and the color
        // span share that range.
        int agreementEnd = agreementStart + getString(R.string.user_agreement).length();
        builder.setSpan(new UserAgreementSpan(this), agreementStart, agreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_f0486a)), agreementStart, agreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // indexOf finds only the first occurrence, so if the policy text repeats this phrase, only
        // the first one is linked.
        int policyStart = dialogText.indexOf(getString(R.string.privacy_policy));
        int policyEnd = policyStart + getString(R.string.privacy_policy).length();
        builder.setSpan(new PrivacyPolicySpan(this), policyStart, policyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_f0486a)), policyStart, policyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        // Back and outside taps cannot close the dialog; only goBtn (dismiss) or cancelBtn (dismiss
        // and finish the activity) end it.
        privacyDialog.setCancelable(false);
        privacyDialog.show();
    }

    /**
     * Each page's View is its own key: instantiateItem adds and returns it, isViewFromObject
     * compares by identity, and destroyItem removes that same view. A page brought back into range
     * is rebuilt, and its activity fields are assigned again.
     */
    public class GuidePagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View guide = createGuideView(position);
            container.addView(guide);
            return guide;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }
}
