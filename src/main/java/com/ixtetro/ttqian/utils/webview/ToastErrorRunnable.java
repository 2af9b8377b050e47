package com.ixtetro.ttqian.utils.webview;

import android.app.Activity;
import android.widget.Toast;

class ToastErrorRunnable implements Runnable {
    final OpenAppStatusListener listener;
    final int error;
    final String url;

    ToastErrorRunnable(OpenAppStatusListener openAppStatusListener, int i, String str) {
        this.listener = openAppStatusListener;
        this.error = i;
        this.url = str;
    }

    @Override
    public void run() {
        Activity activity;
        StringBuilder builder;
        // Status 1 shows the loading indicator. Every other status clears mKelperTask and hides
        // the indicator.
        if (this.error == 1) {
            this.listener.mallInterface.showLoadingProgress();
        } else {
            this.listener.mallInterface.mKelperTask = null;
            this.listener.mallInterface.hideLoadingProgress();
        }
        // Only 3, 4, 2 and -1100 show a toast; any other status just ends the loading state.
        if (this.error == 3) {
            activity = this.listener.mallInterface.mActivity;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("您未安装京东app，你可以手动打开以下链接地址：");
            stringBuilder.append(this.url);
            stringBuilder.append(" ,code=");
            stringBuilder.append(this.error);
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(activity, stringBuilder.toString(), 0).show();
        } else if (this.error == 4) {
            activity = this.listener.mallInterface.mActivity;
            builder = new StringBuilder();
            builder.append("url不在白名单，你可以手动打开以下链接地址：");
            builder.append(this.url);
            builder.append(" ,code=");
            builder.append(this.error);
            Toast.makeText(activity, builder.toString(), 0).show();
        } else if (this.error == 2) {
            activity = this.listener.mallInterface.mActivity;
            builder = new StringBuilder();
            builder.append("呼起协议异常 ,code=");
            builder.append(this.error);
            Toast.makeText(activity, builder.toString(), 0).show();
        } else if (this.error == -1100) {
            // The text for -1100 is looked up by key, while the other three messages are literals.
            Toast.makeText(this.listener.mallInterface.mActivity, c.d.a.a.a_2.getSingleton().getString("kepler_check_net") + " ,code=" + this.error + " ,url=" + this.url, 0).show();
        }
    }
}
