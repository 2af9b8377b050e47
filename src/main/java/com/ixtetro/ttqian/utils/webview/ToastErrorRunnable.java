/*
 * Applies one JD open-app status on the UI thread. Code 1 shows the loading indicator. Any other
 * code clears the pending Kepler task and hides the indicator, and some of those codes also show a
 * toast.
 */
package com.ixtetro.ttqian.utils.webview;

import android.widget.Toast;

class ToastErrorRunnable implements Runnable {
    final OpenAppStatusListener listener;
    final int error;
    final String url;

    ToastErrorRunnable(OpenAppStatusListener listener, int error, String url) {
        this.listener = listener;
        this.error = error;
        this.url = url;
    }

    @Override
    public void run() {
        // Example: code 3 nulls mKelperTask, hides loading, then toasts that the JD app is not
        // installed, with the url to open by hand and the code.
        if (this.error == 1) {
            this.listener.mallInterface.showLoadingProgress();
        } else {
            this.listener.mallInterface.mKelperTask = null;
            this.listener.mallInterface.hideLoadingProgress();
        }
        // Code 4 names a url not on the allow list, 2 a launch protocol error, and -1100 uses a
        // looked-up message with code and url. Other codes show no toast.
        if (this.error == 3) {
            Toast.makeText(this.listener.mallInterface.mActivity, "您未安装京东app，你可以手动打开以下链接地址：" + this.url + " ,code=" + this.error, Toast.LENGTH_SHORT).show();
        } else if (this.error == 4) {
            Toast.makeText(this.listener.mallInterface.mActivity, "url不在白名单，你可以手动打开以下链接地址：" + this.url + " ,code=" + this.error, Toast.LENGTH_SHORT).show();
        } else if (this.error == 2) {
            Toast.makeText(this.listener.mallInterface.mActivity, "呼起协议异常 ,code=" + this.error, Toast.LENGTH_SHORT).show();
        } else if (this.error == -1100) {
            Toast.makeText(this.listener.mallInterface.mActivity, c.d.a.a.a_2.getSingleton().getString("kepler_check_net") + " ,code=" + this.error + " ,url=" + this.url, Toast.LENGTH_SHORT).show();
        }
    }
}
