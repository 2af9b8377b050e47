package com.ixtetro.util;

import android.content.Context;

/**
 * Entry point used by the web bridge; the work is done by {@link AppSettingsUtils}.
 */
public class PermissionSettingsHelper {

    /**
     * Opens this app's system details page; see {@link AppSettingsUtils#openPermissionSettings}.
     */
    public static void openPermissionSettings(Context context, boolean newTask) {
        AppSettingsUtils.openPermissionSettings(context, newTask);
    }
}
