/*
 * Sends system-dialog-close broadcasts with different "reason" extras while HomeKeyService exists,
 * then checks whether FloatCouponService was started. setFloatButton sets the coupon-button switch
 * and the overlay permission before each press. press drains the main looper after sending, so any
 * reaction has run before the started-service queue is read.
 */
package com.ixtetro.util;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ixtetro.ttqian.AppState;
import com.ixtetro.ttqian.config.VariableManager;
import com.ixtetro.ttqian.coupon.FloatCouponService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The Home key brings the float coupon button back. */
@RunWith(RobolectricTestRunner.class)
public class HomeKeyJobsTest {

    private Application app;

    @Before
    public void setUp() {
        AppState.reset();
        app = RuntimeEnvironment.getApplication();
        // The service is created before any broadcast is sent, since the tests expect it to react
        // to them.
        Robolectric.buildService(HomeKeyService.class).create();
    }

    @Test
    public void homeKeyStartsFloatButton() {
        setFloatButton(true, true);
        press("homekey");
        assertEquals(FloatCouponService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    // Other reasons, the button off or no overlay permission start nothing.
    @Test
    public void homeKeyNeedsButtonAndPermission() {
        setFloatButton(true, true);
        press("recentapps");
        setFloatButton(false, true);
        press("homekey");
        setFloatButton(true, false);
        press("homekey");
        // getNextStartedService returns null only if none of the three presses started a service:
        // recentapps with both settings on, homekey with the button off, and homekey without
        // overlay permission.
        assertNull(shadowOf(app).getNextStartedService());
    }

    private static void setFloatButton(boolean on, boolean permitted) {
        VariableManager.INSTANCE.setCouponFloatBtnShow(on);
        ShadowSettings.setCanDrawOverlays(permitted);
    }

    /** What the system sends when a key closes the system dialogs. */
    private void press(String reason) {
        // The tests vary only the "reason" extra: "homekey" is expected to start the button and
        // "recentapps" is not.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        // Broadcasts are delivered on the main looper, so it must be idled before any assertion
        // can see their effect.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
