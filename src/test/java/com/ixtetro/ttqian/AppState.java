package com.ixtetro.ttqian;

import android.content.Context;
import android.support.v4.content.FileProvider;

import com.ixtetro.ttqian.config.VariableManager;
import com.ixtetro.ttqian.coupon.CouponSearchManager;
import com.ixtetro.ttqian.coupon.FloatCouponService;
import com.ixtetro.util2.ActivityStack;
import com.ixtetro.util2.ClipboardMonitor;
import com.ixtetro.util2.SpManager;
import com.ixtetro.util2.ToastUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

/**
 * Robolectric makes a new application for each test, while the app's singletons keep what they
 * took from the first one (SpManager's context, ClipboardMonitor's clipboard, VariableManager's
 * cached legacy user, the coupon look-up's state). Tests call {@link #reset()} first so that each
 * starts on a new device.
 */
public final class AppState {

    private AppState() {
    }

    public static void reset() {
        // Coupon look-up state: the copied texts kept for the search panels, the clipboard
        // listener (registered once per process, on the old clipboard), and the coupon manager's
        // last coupon and keywords. The manager is built only once the stand-in server is set,
        // since building it fixes the API host. FileProvider keeps the first device's storage.
        for (String field : new String[] {"clipText", "searchText", "productTitle"}) {
            ReflectionHelpers.setField(ClipboardMonitor.getInstance(), field, null);
        }
        ReflectionHelpers.setStaticField(FloatCouponService.class,
                "clipListenerRegistered", false);
        if (System.getProperty("lianbao.api.url") != null) {
            Object manager = CouponSearchManager.getInstance();
            ReflectionHelpers.setField(manager, "coupon", null);
            ReflectionHelpers.setField(manager, "keywords", null);
        }
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        ReflectionHelpers.setStaticField(SpManager.class, "instance", null);
        ReflectionHelpers.setField(ClipboardMonitor.getInstance(), "clipboardManager",
                RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE));
        ReflectionHelpers.setField(VariableManager.INSTANCE, "user", null);
        // ActivityStack keeps the earlier tests' screens (never destroyed), ToastUtils their toast.
        ReflectionHelpers.<List<?>>getField(ActivityStack.getInstance(), "activities").clear();
        ReflectionHelpers.setStaticField(ToastUtils.class, "toast", null);
        // ButterKnife's click debounce is one static flag, set again by a task on the main looper;
        // a test that ends before that task runs would leave every bound click of later tests dead.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }
}
