/* Stand-in for the float-window (overlay) permission helper com.android.permission. */
package com.android.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.ixtetro.ttqian.TtApplication;

/** Checks and asks for the permission to draw over other apps. */
public class PermissionManager {
    private static final PermissionManager INSTANCE = new PermissionManager();

    private boolean floatButtonEnabled;
    private boolean promptEnabled;
    private boolean shortcutPermissionPending;
    private boolean shortcutCheckPending;
    private boolean permissionCheckPending;

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    /** Whether this app may draw over other apps (always before Android 6, where it is granted at install). */
    public boolean checkPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /** Same as {@link #checkPermission(Context)}. */
    public boolean hasFloatWindowPermission(Context context) {
        return checkPermission(context);
    }

    /** {@link #checkPermission(Context)} for the application context. */
    public boolean hasOverlayPermission() {
        return checkPermission(TtApplication.getAppContext());
    }

    /** Opens the system page where the user grants this app the overlay permission. */
    public void applyPermission(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    /** Asks for the overlay permission if it is missing. */
    public void checkPermissions(Activity activity) {
        if (!checkPermission(activity)) {
            applyPermission(activity);
        }
    }

    public void setFloatButtonEnabled(boolean enabled) {
        floatButtonEnabled = enabled;
    }

    public void setPromptEnabled(boolean enabled) {
        promptEnabled = enabled;
    }

    public void setShortcutPermissionPending(boolean pending) {
        shortcutPermissionPending = pending;
    }

    public void setShortcutCheckPending(boolean pending) {
        shortcutCheckPending = pending;
    }

    public void setPermissionCheckPending(boolean pending) {
        permissionCheckPending = pending;
    }
}
