/*
 * Adds a home-screen shortcut that opens FloatCouponStartUpHelpActivity, with the same label and
 * icon whichever path is taken.
 */
package com.ixtetro.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Parcelable;

import com.shanjing.lianbao.R;
import com.ixtetro.ttqian.TtApplication;
import com.ixtetro.ttqian.coupon.FloatCouponStartUpHelpActivity;
import com.ixtetro.widget.MyReceiver;

public class ShortcutHelper {

    public static void createShortcut(Context context) {
        // From API 26 the shortcut is requested through ShortcutManager; older releases fall back
        // to the launcher install broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createPinnedShortcut(context);
        } else {
            createLegacyShortcut(context);
        }
    }

    public static void createPinnedShortcut(Context context) {
        ShortcutManager manager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);


        // If the launcher cannot pin shortcuts, nothing is created and there is no fallback to the
        // legacy broadcast.
        if (manager.isRequestPinShortcutSupported()) {

            Intent it = new Intent(context, FloatCouponStartUpHelpActivity.class);

            it.setAction(Intent.ACTION_VIEW);

            // The fixed id "couponFloatShortCut" is used on every request.
            ShortcutInfo pinShortcutInfo =
                    new ShortcutInfo.Builder(context, "couponFloatShortCut").
                            setIcon(Icon.createWithResource(context, R.drawable.lianbao_logo)).
                            setShortLabel(TtApplication.getAppContext().getString(R.string.lianbao_elfin)).
                            setIntent(it).
                            build();

            Intent pinnedShortcutCallbackIntent =
                    new Intent(context, MyReceiver.class);

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls. Once
            // the user confirms the pin, MyReceiver gets this broadcast.
            PendingIntent successCallback = PendingIntent.getBroadcast(context, 0,
                    pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            manager.requestPinShortcut(pinShortcutInfo, successCallback.getIntentSender());
        }

    }

    public static void createLegacyShortcut(Context context){
        // This is a launcher broadcast, not a platform API, so launchers that ignore it silently
        // add nothing.
        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // Setting duplicate to false asks the launcher not to add a second copy when the shortcut
        // already exists.
        intent.putExtra("duplicate", false);

        String shortcutNameStr = TtApplication.getAppContext().getString(R.string.lianbao_elfin);

        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutNameStr);

        Parcelable icon = Intent.ShortcutIconResource.fromContext(
                context, R.drawable.lianbao_logo);  //更换掉此resource id即可

        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

        /*
        * 创建快捷方式的intent跳转,直接跳转到已有的应用程序的activity上
        * */
        Intent putShortCutIntent = new Intent();
        putShortCutIntent.setClass(context, FloatCouponStartUpHelpActivity.class);

        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, putShortCutIntent);
        context.sendBroadcast(intent);
    }

}
