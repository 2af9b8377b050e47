/* Stand-in for the JD Kepler SDK's page-opening service. */
package com.kepler.jd.login;

import android.content.Context;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KelperTask;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

/** Opens JD pages in the JD app. */
public class KeplerWebViewService {
    /** Status: opening has started. */
    public static final int STATUS_START = 1;
    /** Status: the JD app is not installed. */
    public static final int STATUS_NO_APP = 3;

    KeplerWebViewService() {
    }

    /**
     * Asks the JD app to open {@code url}. There is no JD app here, so the action is told
     * "started" and then "no JD app" on the calling thread.
     */
    public KelperTask openAppWebViewPage(Context context, String url,
                                        KeplerAttachParameter parameter, OpenAppAction action) {
        KelperTask task = new KelperTask();
        action.onStatus(STATUS_START, url);
        action.onStatus(STATUS_NO_APP, url);
        return task;
    }
}
