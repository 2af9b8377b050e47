package com.ixtetro.ttqian;

import android.content.Context;

import com.ixtetro.ttqian.config.VariableManager;
import com.ixtetro.util2.ActivityStack;
import com.ixtetro.util2.ClipboardMonitor;
import com.ixtetro.util2.SpManager;
import com.ixtetro.util2.ToastUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric makes a new application for each test, while the app's singletons keep what they
 * took from the first one (SpManager's context, ClipboardMonitor's clipboard, VariableManager's
 * cached legacy user). Tests call {@link #reset()} first so that each starts on a new device.
 */
public final class AppState {

    private AppState() {
    }

    public static void reset() {
        ReflectionHelpers.setStaticField(SpManager.class, "instance", null);
        ReflectionHelpers.setField(ClipboardMonitor.getInstance(), "clipboardManager",
                RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE));
        ReflectionHelpers.setField(VariableManager.INSTANCE, "user", null);
        // ActivityStack keeps the earlier tests' screens (never destroyed), ToastUtils their toast
        ReflectionHelpers.<java.util.List<?>>getField(ActivityStack.getInstance(), "activities").clear();
        ReflectionHelpers.setStaticField(ToastUtils.class, "toast", null);
    }
}
