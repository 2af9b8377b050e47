/*
 * Starts the floating coupon service when the user presses the home key, for as long as this
 * service is alive. It listens for the system broadcast that closes system dialogs and acts only
 * when the broadcast's reason extra is "homekey". It also requires that VariableManager reports
 * the coupon float button as shown and that float window permission is granted. onCreate registers
 * the receiver and onDestroy unregisters it, so the two must stay paired.
 */
package com.ixtetro.util;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.android.permission.PermissionManager;
import com.ixtetro.ttqian.TtApplication;
import com.ixtetro.ttqian.config.VariableManager;
import com.ixtetro.ttqian.coupon.FloatCouponService;

public class HomeKeyService extends Service {

    private CloseDialogReceiver closeDialogReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only works when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        closeDialogReceiver = new CloseDialogReceiver();

        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        registerReceiver(closeDialogReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(closeDialogReceiver);
    }

    class CloseDialogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) return;
            String reason = intent.getStringExtra("reason");
            // The check is written as "homekey".equals(reason), so a missing reason extra is
            // ignored rather than throwing.
            if (!"homekey".equals(reason)) return;

            if (VariableManager.INSTANCE.isCouponFloatBtnShow()) {
                if (PermissionManager.getInstance().hasFloatWindowPermission(TtApplication.getAppContext())) {
                    startService(new Intent(TtApplication.getAppContext(), FloatCouponService.class));
                }
            }

        }
    }

}
