package com.ixtetro.ttqian.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixtetro.ttqian.utils.webview.MallInterface;
import com.shanjing.lianbao.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: the main screen as the user reaches it, its tab pages and the screens they start. */
public final class MainScreen {

    private MainScreen() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the main screen (first start: no stored tab). */
    public static ActivityController<MainActivity> open() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    /** The WebView of the given tab's page, once the tab switch has run. */
    public static WebView tabPage(MainActivity main, Class<? extends Fragment> tab) {
        idle();
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tab.getSimpleName());
        return fragment.getView().findViewById(R.id.webView_main);
    }

    /** The bridge object a page reaches as {@code window.MallInterface}. */
    public static MallInterface bridge(WebView page) {
        return (MallInterface) shadowOf(page).getJavascriptInterface("MallInterface");
    }

    /** Opens the screen the app asked for last, as the system would. */
    public static <T extends Activity> ActivityController<T> openStarted(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    /** The next screen started for a result, past plain starts and the system's permission dialogs. */
    public static ShadowActivity.IntentForResult launched(Activity activity) {
        ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(activity).getNextStartedActivityForResult();
        } while (next != null && (next.requestCode < 0
                || PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())));
        return next;
    }

    /** The view showing exactly this text, or null. */
    public static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
