/*
 * Click handler that finishes BottomDialogWithTitleActivity, closing the dialog-style screen when
 * its view is tapped.
 */
package com.ixtetro.ttqian.coupon;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {
    final BottomDialogWithTitleActivity activity;

    FinishActivityClickListener(BottomDialogWithTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
