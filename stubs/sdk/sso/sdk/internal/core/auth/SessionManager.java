/* Stand-in for the China Mobile one-click-login SDK's screen session manager. */
package sso.sdk.internal.core.auth;

import android.app.Activity;
import android.content.Context;

/** Ends the session of an SDK screen when the flow leaves it. */
public class SessionManager {
    private static SessionManager instance;

    private SessionManager() {
    }

    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) instance = new SessionManager();
        return instance;
    }

    /** Closes the given screen unless it is already finishing. */
    public void release(Activity activity) {
        if (activity != null && !activity.isFinishing()) activity.finish();
    }
}
