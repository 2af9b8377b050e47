/*
 * Hosts four tab fragments in frame_container and shows one at a time. Each show method records
 * its tab id in currentTab and VariableManager, greys every tab and hides every existing fragment
 * through resetTabs, then highlights its own tab and either adds its fragment on first use or
 * shows it again. onCreate restores the saved tab id and reuses fragments found by tag.
 * onNewIntent can switch tab from a TAB_INDEX extra, and tab clicks arrive through onViewClicked.
 * The coupon float service is started, or its permission requested, one second after creation and
 * again on destroy.
 */
package com.ixtetro.ttqian.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.permission.PermissionManager;
import com.shanjing.lianbao.R;
import com.ixtetro.ttqian.BaseActivity;
import com.ixtetro.ttqian.TtApplication;
import com.ixtetro.ttqian.config.VariableManager;
import com.ixtetro.ttqian.coupon.FloatCouponService;
import com.ixtetro.ttqian.data.bean.Event;
import com.ixtetro.ttqian.main.classify.ClassifyFragment;
import com.ixtetro.ttqian.main.main.MainFragment;
import com.ixtetro.ttqian.main.person.PersonFragment;
import com.ixtetro.ttqian.main.plant.PlantFragment;
import com.ixtetro.util.HomeKeyService;
import com.ixtetro.view.widget.statusbar.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity{

    /**
     * Every tab fragment is added to this container; tabs are switched by hide and show, not by
     * replacing fragments.
     */
    @BindView(R.id.frame_container)
    FrameLayout frameContainer;

    @BindView(R.id.img_home)
    ImageView imgHome;
    @BindView(R.id.text_home)
    TextView textHome;
    @BindView(R.id.rlayout_home)
    RelativeLayout rlayoutHome;


    @BindView(R.id.img_classify)
    ImageView imgClassify;
    @BindView(R.id.text_classify)
    TextView textClassify;
    @BindView(R.id.rlayout_classify)
    RelativeLayout rlayoutClassify;

    @BindView(R.id.img_plant)
    ImageView imgPlant;
    @BindView(R.id.text_plant)
    TextView textPlant;
    @BindView(R.id.rlayout_plant)
    RelativeLayout rlayoutPlant;

    @BindView(R.id.img_person)
    ImageView imgPerson;
    @BindView(R.id.text_person)
    TextView textPerson;
    @BindView(R.id.rlayout_person)
    RelativeLayout rlayoutPerson;

    // Tab ids in order: home, classify, plant, person
    public static final String[] tabIds = new String[]{"1001", "1002", "1003", "1004"};

    FragmentManager fragmentManager;
    private MainFragment homeFragment;
    private ClassifyFragment classifyFragment;
    private PlantFragment plantFragment;
    private PersonFragment personFragment;

    /**
     * Holds one of the tabIds strings. The default is replaced in onCreate by the stored id before
     * it is read. It must not be null, since showCurrentTab and onActivityResult switch on it.
     */
    private String currentTab = tabIds[2];
    /**
     * Starting at 0 means the first back press always shows the toast rather than exiting.
     */
    private long lastBackPressTime = 0;
    /**
     * Created with the activity, so it posts to the main thread; its pending coupon starter is
     * removed in onDestroy.
     */
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        // Registration lets onEventMainThread receive Event posts on the main thread; it is undone
        // in onDestroy.
        EventBus.getDefault().register(this);
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(TtApplication.getAppContext(), R.color.white));
        // Fills the @BindView fields. It has to follow setContentView and precede showCurrentTab,
        // which writes to those views.
        ButterKnife.bind(this);

        fragmentManager = getSupportFragmentManager();
        // After a restore the manager already holds the tab fragments under their tags; they are
        // reused so no second instance is added over them.
        homeFragment = (MainFragment) fragmentManager.findFragmentByTag(MainFragment.class.getSimpleName());
        classifyFragment = (ClassifyFragment) fragmentManager.findFragmentByTag(ClassifyFragment.class.getSimpleName());
        plantFragment = (PlantFragment) fragmentManager.findFragmentByTag(PlantFragment.class.getSimpleName());
        personFragment = (PersonFragment) fragmentManager.findFragmentByTag(PersonFragment.class.getSimpleName());
        // setCurrentTab stores every tab switch in VariableManager, so the activity reopens on the
        // last tab shown.
        currentTab = VariableManager.INSTANCE.getMainPageTabIndex();
        // Runs after the tag lookups, so a restored fragment is shown again instead of a new one
        // being added.
        showCurrentTab();

        if (VariableManager.INSTANCE.isCouponFloatBtnShow()) {
            // The starter runs after 1000 ms; if the activity is destroyed first, onDestroy
            // removes it before it runs.
            handler.postDelayed(new CouponServiceStarter(this), 1000);
        }

        try {
            startService(new Intent(this, HomeKeyService.class));
        } catch (Exception e) {
            // failure to start the home key service is ignored
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A null token removes every pending callback and message, including a
        // CouponServiceStarter still waiting.
        handler.removeCallbacksAndMessages(null);
        // Repeats the starter's check, so the float service is started, or permission requested,
        // at destroy time too, whether or not the delayed run happened.
        if (VariableManager.INSTANCE.isCouponFloatBtnShow()) {
            if (PermissionManager.getInstance().checkPermission(TtApplication.getAppContext())) {
                startService(new Intent(this, FloatCouponService.class));
            } else {
                PermissionManager.getInstance().applyPermission(this);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        event.getId();
    }

    /**
     * Maps a tab id to its show method. The literals must match tabIds; an id matching none of
     * them shows nothing and leaves every tab as it was.
     */
    private void showCurrentTab() {
        switch (currentTab) {
            case "1001":
                showHomeTab();
                break;
            case "1002":
                showClassifyTab();
                break;
            case "1003":
                showPlantTab();
                break;
            case "1004":
                showPersonTab();
                break;
        }
    }

    /**
     * The only place the selection is persisted; onNewIntent assigns currentTab directly but
     * reaches this through the show method.
     */
    private void setCurrentTab(String tabId) {
        this.currentTab = tabId;
        VariableManager.INSTANCE.setMainPageTabIndex(tabId);
    }

    /**
     * Each show method follows the same order. resetTabs must run before the highlight, because it
     * sets every label to grey and every icon to its first drawable. It also hides every existing
     * fragment, including this one, which the transaction below then shows again.
     */
    private void showPersonTab() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(TtApplication.getAppContext(), R.color.white));
        setCurrentTab(tabIds[3]);
        resetTabs();
        FragmentTransaction fragmentTransaction;
        textPerson.setTextColor(ContextCompat.getColor(this, R.color.color_fc562f));
        imgPerson.setImageResource(R.drawable.btn_my_tab_2);

        // On the first visit the fragment is created and added under its class simple name, the
        // tag onCreate searches for after a restore.
        if (null == personFragment) {
            personFragment = PersonFragment.newInstance();
            fragmentTransaction = fragmentManager.beginTransaction().add(R.id.frame_container, personFragment, PersonFragment.class.getSimpleName());
        } else {
            fragmentTransaction = fragmentManager.beginTransaction().show(personFragment);
        }
        // commitAllowingStateLoss does not throw when the state has already been saved; the change
        // may then be lost if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Same steps as showPersonTab for the classify tab, whose fragment onNewIntent may then ask to
     * select a menu.
     */
    private void showClassifyTab() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(TtApplication.getAppContext(), R.color.white));
        setCurrentTab(tabIds[1]);
        resetTabs();
        FragmentTransaction fragmentTransaction;
        textClassify.setTextColor(ContextCompat.getColor(this, R.color.color_fc562f));
        imgClassify.setImageResource(R.drawable.btn_classify_tab_2);

        if (null == classifyFragment) {
            classifyFragment = ClassifyFragment.newInstance();
            fragmentTransaction = fragmentManager.beginTransaction().add(R.id.frame_container, classifyFragment, ClassifyFragment.class.getSimpleName());
        } else {
            fragmentTransaction = fragmentManager.beginTransaction().show(classifyFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Same steps as showPersonTab, for the home tab and MainFragment.
     */
    private void showHomeTab() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(TtApplication.getAppContext(), R.color.white));
        setCurrentTab(tabIds[0]);
        resetTabs();
        FragmentTransaction fragmentTransaction;
        textHome.setTextColor(ContextCompat.getColor(this, R.color.color_fc562f));
        imgHome.setImageResource(R.drawable.btn_home_tab_2);

        if (null == homeFragment) {
            homeFragment = MainFragment.newInstance();
            fragmentTransaction = fragmentManager.beginTransaction().add(R.id.frame_container, homeFragment, MainFragment.class.getSimpleName());
        } else {
            fragmentTransaction = fragmentManager.beginTransaction().show(homeFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Same steps as showPersonTab, for the plant tab and PlantFragment.
     */
    private void showPlantTab() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(TtApplication.getAppContext(), R.color.white));
        setCurrentTab(tabIds[2]);
        resetTabs();
        FragmentTransaction fragmentTransaction;
        textPlant.setTextColor(ContextCompat.getColor(this, R.color.color_fc562f));
        imgPlant.setImageResource(R.drawable.btn_star_tab_2);

        if (null == plantFragment) {
            plantFragment = PlantFragment.newInstance();
            fragmentTransaction = fragmentManager.beginTransaction().add(R.id.frame_container, plantFragment, PlantFragment.class.getSimpleName());
        } else {
            fragmentTransaction = fragmentManager.beginTransaction().show(plantFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void resetTabs() {
        // After destruction nothing is greyed or hidden here, but the calling show method still
        // goes on to highlight its tab and commit its own transaction.
        if (isDestroyed()) {
            return;
        }
        textHome.setTextColor(ContextCompat.getColor(this, R.color.color_888888));
        textClassify.setTextColor(ContextCompat.getColor(this, R.color.color_888888));
        textPlant.setTextColor(ContextCompat.getColor(this, R.color.color_888888));
        textPerson.setTextColor(ContextCompat.getColor(this, R.color.color_888888));
        imgHome.setImageResource(R.drawable.btn_home_tab_1);
        imgClassify.setImageResource(R.drawable.btn_classify_tab_1);
        imgPlant.setImageResource(R.drawable.btn_star_tab_1);
        imgPerson.setImageResource(R.drawable.btn_my_tab_1);

        // Each hide is its own transaction; a fragment not yet created is null and is skipped.
        if (null != homeFragment) {
            fragmentManager.beginTransaction().hide(homeFragment).commitAllowingStateLoss();
        }
        if (null != classifyFragment) {
            fragmentManager.beginTransaction().hide(classifyFragment).commitAllowingStateLoss();
        }
        if (null != plantFragment) {
            fragmentManager.beginTransaction().hide(plantFragment).commitAllowingStateLoss();
        }
        if (null != personFragment) {
            fragmentManager.beginTransaction().hide(personFragment).commitAllowingStateLoss();
        }
    }


    /**
     * Exits only on a second press within 2000 ms. For example, a press at 10000 ms shows the
     * toast and stores 10000. A press at 11500 gives 1500, below 2000, and exits. A press at 12500
     * instead gives 2500, which shows the toast again and stores 12500.
     */
    @Override
    public void onBackPressed() {
        long curTime = System.currentTimeMillis();
        if (curTime - lastBackPressTime >= 2000) {
            Toast.makeText(getApplicationContext(), R.string.notice_more_one_back_press_to_exit, Toast.LENGTH_SHORT).show();
            lastBackPressTime = curTime;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Replaces the stored intent so later getIntent calls see this one.
        setIntent(intent);

        String tabId = intent.getStringExtra("TAB_INDEX");
        // Without a TAB_INDEX extra the tab is left unchanged. An id outside tabIds is kept in
        // currentTab but shows nothing, so a click on any tab then switches.
        if (tabId != null) {
            currentTab = tabId;
            showCurrentTab();

            // showCurrentTab has just shown classifyFragment, creating it if needed. classIndex
            // defaults to 0.
            if (currentTab.equals(tabIds[1])) {
                int classIndex = intent.getIntExtra("classIndex", 0);
                classifyFragment.selectMenu(classIndex);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result only to the current tab's fragment; that tab's field is set once the
        // tab has been shown.
        switch (currentTab) {
            case "1001":
                homeFragment.onActivityResult(requestCode, resultCode, data);
                break;
            case "1002":
                classifyFragment.onActivityResult(requestCode, resultCode, data);
                break;
            case "1003":
                plantFragment.onActivityResult(requestCode, resultCode, data);
                break;
            case "1004":
                personFragment.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Receives clicks from the four listeners installed by MainActivity_ViewBinding. A click on
     * the tab already shown returns at once, so no fragment is hidden and shown again.
     */
    @OnClick({R.id.rlayout_home, R.id.rlayout_classify, R.id.rlayout_person, R.id.rlayout_plant})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlayout_home:
                if (currentTab.equals(tabIds[0])) {
                    return;
                }
                showHomeTab();
                break;
            case R.id.rlayout_classify:
                if (currentTab.equals(tabIds[1])) {
                    return;
                }
                showClassifyTab();
                break;
            case R.id.rlayout_plant:
                if (currentTab.equals(tabIds[2])) {
                    return;
                }
                showPlantTab();
                break;
            case R.id.rlayout_person:
                if (currentTab.equals(tabIds[3])) {
                    return;
                }
                showPersonTab();
                break;
        }
    }
}
