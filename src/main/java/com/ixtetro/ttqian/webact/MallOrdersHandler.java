/*
 * Handler for the mall activity that runs on the looper given to its constructor. When a message
 * with what 4 arrives, it reads the order script from the app assets and evaluates it in the
 * activity's taobao web view. The result goes to a MallOrdersCallback.
 */
package com.ixtetro.ttqian.webact;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixtetro.ttqian.TtApplication;
import com.ixtetro.util2.AppUtils;

class MallOrdersHandler extends Handler {
    final MallBrowserActivity mallActivity;

    MallOrdersHandler(final MallBrowserActivity mallActivity, final Looper looper) {
        super(looper);
        this.mallActivity = mallActivity;

    }

    @Override
    public void handleMessage(Message msg) {
        // message 4: run the order script in the taobao web view
        if (msg.what == 4) {
            // Messages with any other what value are ignored. The script file is read again for
            // every matching message rather than cached.
            String js = AppUtils.readAssetFile(TtApplication.getAppContext(), "h5/js/get_orders.js");

            // WebView calls are expected on the UI thread, so the looper passed in decides whether
            // this call is valid.
            mallActivity.mTaobaowebView.evaluateJavascript(js, new MallOrdersCallback(this));
        }
    }
}
