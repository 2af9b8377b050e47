/*
 * Shows a short bottom panel of shortcut actions. The actions are: close, add a desktop shortcut,
 * open a coupon search or order-entry page in CouponSearchDialogActivity, launch an installed
 * shopping app, or open MainActivity. ButterKnife connects each @OnClick method to its view when
 * onCreate calls ButterKnife.bind, and onCreate also starts PermissionManager's permission check.
 * Every handler except the shortcut one finishes the panel after acting.
 */
package com.ixtetro.ttqian.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.permission.PermissionManager;
import com.shanjing.lianbao.R;
import com.ixtetro.ttqian.TtApplication;
import com.ixtetro.ttqian.main.MainActivity;
import com.ixtetro.util2.AppInfoHelper;
import com.ixtetro.util2.AppUtils;

public class FloatCouponStartUpHelpActivity extends FragmentActivity {
    @OnClick(R.id.closeBtn)
    public void closeBtnClicked(View v) {
        finish();
    }

    @OnClick(R.id.addDesktopTxtView)
    public void addDesktopClicked(View v) {
        Intent intent = new Intent(FloatCouponStartUpHelpActivity.this, CouponShortCutCreateDialog.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Turns off PermissionManager prompts once the shortcut dialog is started. This handler
        // leaves the panel open.
        PermissionManager.getInstance().setPromptEnabled(false);
    }

    @OnClick(R.id.searchCouponLayout)
    public void searchCouponClicked(View v) {
        // Started from the application context, which is not an activity, so
        // FLAG_ACTIVITY_NEW_TASK is required for startActivity to succeed.
        Intent intent = new Intent(TtApplication.getAppContext(), CouponSearchDialogActivity.class);
        intent.putExtra("intent_param_url", "https://h5.shop-portal.example/h5/flash_crystal/coupon_search_dialog_app.html");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        TtApplication.getAppContext().startActivity(intent);
        finish();
    }

    @OnClick(R.id.openTaobaoLayout)
    public void openTaobaoClicked(View v) {
        // Tries the first package, then the second; if neither is installed, nothing launches. Any
        // exception from the check or the launch is dropped, and the panel finishes either way.
        try {
            if (AppInfoHelper.isAppInstalled(TtApplication.getInstance(), "com.taobao.taobao")) {
                AppUtils.launchApp(FloatCouponStartUpHelpActivity.this, "com.taobao.taobao");
            } else if (AppInfoHelper.isAppInstalled(TtApplication.getInstance(), "com.tmall.wireless")) {
                AppUtils.launchApp(FloatCouponStartUpHelpActivity.this, "com.tmall.wireless");
            }
        } catch (Exception e) {

        }
        finish();
    }

    @OnClick(R.id.getFlashCrystalLayout)
    public void getFlashCrystalClicked(View v) {
        Intent intent = new Intent(TtApplication.getAppContext(), CouponSearchDialogActivity.class);
        intent.putExtra("intent_param_url", "https://h5.shop-portal.example/h5/flash_crystal/coupon_add_order_id_app.html");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        TtApplication.getAppContext().startActivity(intent);
        finish();
    }

    @OnClick(R.id.mainPageLayout)
    public void mainPageClicked(View v) {
        Intent intent = new Intent(FloatCouponStartUpHelpActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.initActivity(this);
        // Must come before setContentView, or Android rejects the feature request.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_float_coupon_start_up_help);
        ButterKnife.bind(this);

        Display d = getWindowManager().getDefaultDisplay();
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
        // Fixed height of 201 dp converted to pixels, unlike the detail panels, which use a share
        // of the display height.
        p.height = AppUtils.dip2px(getApplicationContext(), 201);
        p.width = d.getWidth();
        p.alpha = 1.0f;
        p.dimAmount = 0.7f;
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setAttributes(p);

        PermissionManager.getInstance().checkPermissions(this);
    }
}
