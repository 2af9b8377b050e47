/*
 * Builds and shows a notice dialog that explains the phone-state permission. Cancel is wired to
 * PhoneDenyListener and OK to PhonePermissionRequestListener, and both reach the activity through
 * this task's mallInterface field. It shows a dialog, so it has to run on the main thread.
 */
package com.ixtetro.ttqian.utils.webview;

import com.shanjing.lianbao.R;
import com.ixtetro.view.widget.CustomDialog;

class PermissionRationaleDialogTask implements Runnable {
    final MallInterface mallInterface;

    PermissionRationaleDialogTask(MallInterface mallInterface) {
        this.mallInterface = mallInterface;
    }

    @Override
    public void run() {
        CustomDialog.AlertDialogBuilder builder = new CustomDialog.AlertDialogBuilder(mallInterface.mActivity);
        builder.setTitle(R.string.public_dialog_tittle_notice);
        builder.setMessage(R.string.permission_read_phone_rationale);
        builder.setNegativeButton(R.string.public_cancel, new PhoneDenyListener(this));
        builder.setPositiveButton(R.string.public_ok, new PhonePermissionRequestListener(this));

        CustomDialog dialog = builder.create();
        dialog.show();
    }
}
