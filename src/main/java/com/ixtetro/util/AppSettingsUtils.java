package com.ixtetro.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens this app's system settings page and keeps the user's answer to the permission prompt.
 */
public class AppSettingsUtils {

    private static final String PREFS_NAME = "app_settings";

    private static final String KEY_CONFIRMED = "permission_confirmed";

    /**
     * Opens the system details page of this app, where its permissions are switched.
     *
     * @param newTask true when the context is not an activity (adds FLAG_ACTIVITY_NEW_TASK)
     */
    public static void openPermissionSettings(Context context, boolean newTask) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Stores whether the user has confirmed the permission prompt.
     */
    public static void setConfirmed(Context context, boolean confirmed) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_CONFIRMED, confirmed).apply();
    }
}
