/*
 * Shows a fixed-size, centred dialog-style activity with a confirm button, a details text view and
 * a close button, each handed its own listener that holds this activity. The caller's
 * needCloseFloatBtn extra decides whether destroying the dialog calls PermissionManager to
 * re-enable the float button.
 */
package com.ixtetro.ttqian.coupon;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.permission.PermissionManager;
import com.shanjing.lianbao.R;
import com.ixtetro.util2.AppUtils;

public class CouponShortCutCreateDialog extends FragmentActivity {

    @BindView(R.id.confirmBtn)
    Button confirmBtn;
    @BindView(R.id.findOutDetailTxtView)
    TextView findOutDetailTxtView;
    @BindView(R.id.closeBtn)
    ImageView closeBtn;

    /**
     * Read once from the intent in onCreate; false when the extra is absent.
     */
    private boolean needCloseFloatBtn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_short_cut_create_dialog);
        ButterKnife.bind(this);

        // Clears decor padding so the window size set below is the full content area.
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();

        // Fixed height and width from AppUtils.dip2px for 324 and 266.
        lp.height = AppUtils.dip2px(this, 324);
        lp.width = AppUtils.dip2px(this, 266);
        lp.alpha = 1.0f;
        lp.dimAmount = 0.7f;

        this.getWindow().setGravity(Gravity.CENTER);
        this.getWindow().setAttributes(lp);

        // Stored for onDestroy.
        needCloseFloatBtn = getIntent().getBooleanExtra("needCloseFloatBtn", false);

        // Each of the three views gets its own listener holding this activity.
        closeBtn.setOnClickListener(new ShortCutCreateCloseListener(this));
        confirmBtn.setOnClickListener(new ShortCutPermissionDialogListener(this));
        findOutDetailTxtView.setOnClickListener(new ShortCutIntroClickListener(this));

    }

    @Override
    public void onDestroy() {
        // setFloatButtonEnabled(true) runs only when the flag came in as true.
        super.onDestroy();
        //是否需要关闭悬浮球
        if (needCloseFloatBtn)
            PermissionManager.getInstance().setFloatButtonEnabled(true);
    }

}
