/*
 * Runnable that asks for write-storage permission through the mall activity's RxPermissions. When
 * the permission is granted, the mall JavaScript interface saves the image at imageUrl. A denial
 * shows a short toast instead.
 */
package com.ixtetro.ttqian.webact;

import android.Manifest;

import com.ixtetro.util2.ToastUtils;

class SaveImageRunnable implements Runnable {
    final String imageUrl;
    final MallBrowserActivity mallActivity;

    SaveImageRunnable(MallBrowserActivity mallActivity, String imageUrl) {
        this.mallActivity = mallActivity;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {

        mallActivity.rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                // mallInterface can still be null, and then a granted request does nothing at all.
                if (mallActivity.mallInterface != null) {
                    mallActivity.mallInterface.saveImgToLocalJava(imageUrl);
                }
            } else {
                ToastUtils.showToast(mallActivity, "未授权权限，此功能不能使用");
            }
        });
    }
}
