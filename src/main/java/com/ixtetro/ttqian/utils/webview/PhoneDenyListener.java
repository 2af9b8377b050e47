/*
 * Handles the cancel button of the phone-permission rationale dialog. It dismisses the dialog and
 * shows the denial text as a toast, resolving the string through the application context and
 * showing it on the task's activity.
 */
package com.ixtetro.ttqian.utils.webview;

import android.content.DialogInterface;

import com.shanjing.lianbao.R;
import com.ixtetro.ttqian.TtApplication;
import com.ixtetro.util2.ToastUtils;

class PhoneDenyListener implements DialogInterface.OnClickListener {
    final PermissionRationaleDialogTask rationaleTask;
    PhoneDenyListener(PermissionRationaleDialogTask rationaleTask) {
        this.rationaleTask = rationaleTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ToastUtils.showToast(rationaleTask.mallInterface.mActivity, TtApplication.getAppContext().getString(R.string.permission_read_phone_deny));
    }
}
