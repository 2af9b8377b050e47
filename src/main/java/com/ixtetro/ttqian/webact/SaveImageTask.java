/*
 * Asks for the external-storage write permission through the activity's rxPermissions and, once
 * the asynchronous result arrives, either hands the image URL to the activity's mallInterface to
 * save or shows a denial toast.
 */
package com.ixtetro.ttqian.webact;

import android.Manifest;

import com.ixtetro.util2.ToastUtils;

class SaveImageTask implements Runnable {

    final WebBrowserWithTitleActivity activity;
    final String imageUrl;

    SaveImageTask(WebBrowserWithTitleActivity activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        activity.rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // If mallInterface is null, a grant does nothing: no save and no toast.
                        if (activity.mallInterface != null) {
                            activity.mallInterface.saveImgToLocalJava(imageUrl);
                        }
                    } else {
                        ToastUtils.showToast(activity, "未授权权限，此功能不能使用");
                    }
                });
    }
}
