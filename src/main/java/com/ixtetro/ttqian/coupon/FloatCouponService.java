package com.ixtetro.ttqian.coupon;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.permission.PermissionManager;
import com.ixtetro.ttqian.config.VariableManager;
import com.ixtetro.ttqian.data.bean.FloatBtnPosition;
import com.ixtetro.util2.ClipboardMonitor;
import com.shanjing.lianbao.R;

/**
 * Started-only service showing the float coupon button over other apps while the button is on
 * and the overlay permission is held; otherwise it stops itself.
 */
public class FloatCouponService extends Service {

    /** The clipboard listener is registered once per process, however often the service starts. */
    private static boolean clipListenerRegistered = false;

    private WindowManager windowManager;
    ImageView floatButton;
    WindowManager.LayoutParams params;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        if (!clipListenerRegistered) {
            ClipboardMonitor.getInstance().registerClipListener();
            clipListenerRegistered = true;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (VariableManager.INSTANCE.isCouponFloatBtnShow() && PermissionManager.getInstance().checkPermission(this)) {
            showFloatButton();
        } else {
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (floatButton != null) {
            windowManager.removeView(floatButton);
            floatButton = null;
        }
    }

    /**
     * Adds the button at its saved place (default: right edge, 360 dp above the bottom); does
     * nothing when it is already shown.
     */
    private void showFloatButton() {
        if (floatButton != null) {
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int size = Math.round(48 * metrics.density);
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params = new WindowManager.LayoutParams(size, size, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;

        FloatBtnPosition position = VariableManager.INSTANCE.getElfFloatBtnPosition();
        if (position == null) {
            params.x = metrics.widthPixels - Math.round(56 * metrics.density);
            params.y = metrics.heightPixels - Math.round(360 * metrics.density);
        } else {
            params.x = position.getX();
            params.y = position.getY();
        }

        floatButton = new ImageView(this);
        floatButton.setImageResource(R.drawable.lianbao_logo);
        floatButton.setOnTouchListener(new FloatButtonTouchListener(this));
        windowManager.addView(floatButton, params);
    }

    /** Moves the shown button to the given left/top offsets. */
    void moveFloatButton(int x, int y) {
        params.x = x;
        params.y = y;
        windowManager.updateViewLayout(floatButton, params);
    }

    /** Keeps the button's current place for the next time it is shown. */
    void saveFloatButtonPosition() {
        FloatBtnPosition position = new FloatBtnPosition();
        position.setX(params.x);
        position.setY(params.y);
        VariableManager.INSTANCE.setElfFloatBtnPosition(position);
    }

    /**
     * A tap opens the coupon found for the last copied text (a repeat tap closes its panel),
     * else the start-up help.
     */
    void onFloatButtonTap() {
        CouponSearchManager manager = CouponSearchManager.getInstance();
        if (manager.coupon != null) {
            manager.openCouponDetail(true);
        } else {
            manager.openStartUpHelp();
        }
    }
}
