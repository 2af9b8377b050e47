/*
 * Handles the OK button of the phone-permission rationale dialog. It dismisses the dialog and asks
 * the system for READ_PHONE_STATE under request code 301. The answer arrives in the activity's
 * onRequestPermissionsResult.
 */
package com.ixtetro.ttqian.utils.webview;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

class PhonePermissionRequestListener implements DialogInterface.OnClickListener {
    final PermissionRationaleDialogTask rationaleTask;
    PhonePermissionRequestListener(PermissionRationaleDialogTask rationaleTask) {
        this.rationaleTask = rationaleTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ActivityCompat.requestPermissions(rationaleTask.mallInterface.mActivity, new String[]{Manifest.permission.READ_PHONE_STATE}, 301);
    }
}
