/*
 * On click, opens BottomDialogWithTitleActivity on the desktop-shortcut intro page. The activity
 * is started from the application context, so FLAG_ACTIVITY_NEW_TASK is set.
 */
package com.ixtetro.ttqian.coupon;

import android.content.Intent;
import android.view.View;

import com.ixtetro.ttqian.TtApplication;

class ShortCutIntroClickListener implements View.OnClickListener{

    final CouponShortCutCreateDialog dialog;

    ShortCutIntroClickListener(CouponShortCutCreateDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(TtApplication.getAppContext(), BottomDialogWithTitleActivity.class);
        intent.putExtra("intent_param_url", "https://h5.app-portal.example/h5/flash_crystal/desktop_shortcut_intro.html");
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
        TtApplication.getAppContext().startActivity(intent);
    }
}
