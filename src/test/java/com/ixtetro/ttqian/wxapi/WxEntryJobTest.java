/*
 * Checks that the component name WeChat calls back on, the package name plus
 * ".wxapi.WXEntryActivity", resolves through the manifest to WXEntryActivity, and that the
 * launched screen closes by itself.
 */
package com.ixtetro.ttqian.wxapi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.ixtetro.ttqian.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The WeChat callback screen WeChat opens after a sign-in. */
@RunWith(RobolectricTestRunner.class)
public class WxEntryJobTest {

    @Before
    public void setUp() {
        AppState.reset();
    }

    /** <package>.wxapi.WXEntryActivity resolves to the app's callback screen, which runs and closes. */
    @Test
    public void weixinCallbackScreenResolvesAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // The component is named by text rather than by class, so resolution goes through the
        // manifest entry as an outside caller's intent would.
        Intent intent = new Intent().setClassName(app.getPackageName(), app.getPackageName() + ".wxapi.WXEntryActivity");
        ResolveInfo found = app.getPackageManager().resolveActivity(intent, 0);
        // targetActivity is filled only for an activity-alias, so this passes only when that name
        // is an alias pointing at WXEntryActivity.
        assertEquals(WXEntryActivity.class.getName(), found.activityInfo.targetActivity);
        Activity screen = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        // setup() runs create, start and resume, so isFinishing being true means the screen called
        // finish during those steps with no user input.
        assertTrue(screen.isFinishing());
    }
}
