package com.ixtetro.ttqian;

import android.content.Context;

import com.ixtetro.ttqian.config.VariableManager;
import com.ixtetro.util2.ClipboardMonitor;
import com.ixtetro.util2.SpManager;

import butterknife.internal.DebouncingOnClickListener;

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
        // ButterKnife's click debounce is one static flag, set again by a task on the main looper;
        // a test that ends before that task runs would leave every bound click of later tests dead.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }
}
