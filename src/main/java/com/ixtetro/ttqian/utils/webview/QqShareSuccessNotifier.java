/*
 * Share callback that, on a reported share, posts a QqShareSuccessTask built from this notifier
 * onto the UI thread of the MallInterface's activity.
 */
package com.ixtetro.ttqian.utils.webview;

import android.content.Context;

import com.ixtetro.share.ShareCallback;

class QqShareSuccessNotifier implements ShareCallback {
    final MallInterface mallInterface;

    QqShareSuccessNotifier(MallInterface mallInterface) {
        this.mallInterface = mallInterface;
    }

    @Override
    public void onShared(Context context) {
        this.mallInterface.mActivity.runOnUiThread(new QqShareSuccessTask(this));
    }
}
