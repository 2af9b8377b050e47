/* Stand-in for the JD Kepler SDK's API manager. */
package com.kepler.jd.login;

/** Entry point to the JD services. */
public class KeplerApiManager {
    private static final KeplerWebViewService WEB_VIEW_SERVICE = new KeplerWebViewService();

    private KeplerApiManager() {
    }

    public static KeplerWebViewService getWebViewService() {
        return WEB_VIEW_SERVICE;
    }
}
