package com.ixtetro.ttqian;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.ixtetro.ttqian.init.AdSdkInitializer;
import com.ixtetro.util2.ActivityStack;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application: keeps the app-wide context, loads the network codec library and
 * initialises the ad SDK.
 */
public class TtApplication extends Application {

    private static TtApplication instance;

    private final List<Activity> activities = new ArrayList<>();
    private final List<Activity> sideActivities = new ArrayList<>();

    /**
     * The application context; null until onCreate has run.
     */
    public static Context getAppContext() {
        return instance;
    }

    public static TtApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Set first: singletons built during start-up keep this context.
        instance = this;
        super.onCreate();
        ActivityStack.register(this);
        // JNI codec behind com.ixtetro.util.NetUtil, needed by the first request.
        System.loadLibrary("netutil");
        boolean debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        AdSdkInitializer.initialize(this, debug);
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Removes the activity if it is in the list; an absent entry is ignored.
     */
    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void addSideActivity(Activity activity) {
        sideActivities.add(activity);
    }

    /**
     * Removes the activity if it is in the list; an absent entry is ignored.
     */
    public void removeSideActivity(Activity activity) {
        sideActivities.remove(activity);
    }
}
