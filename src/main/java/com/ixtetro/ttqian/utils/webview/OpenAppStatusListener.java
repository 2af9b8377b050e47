/*
 * Takes each status code and url from the JD Kepler open-app call and posts them as a
 * ToastErrorRunnable to the activity's UI thread, where views and toasts must be touched.
 */
package com.ixtetro.ttqian.utils.webview;

import com.kepler.jd.Listener.OpenAppAction;

class OpenAppStatusListener implements OpenAppAction {
    final MallInterface mallInterface;

    OpenAppStatusListener(MallInterface mallInterface) {
        this.mallInterface = mallInterface;
    }

    @Override
    public void onStatus(int error, String url) {
        this.mallInterface.mActivity.runOnUiThread(new ToastErrorRunnable(this, error, url));
    }
}
