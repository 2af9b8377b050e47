/*
 * Streams an HTTP response body for an image URL into a file at the external storage root, named
 * after the URL's last path segment. On success it posts a SaveImageRunnable with the written file
 * to the activity's UI thread. A request failure, or any IOException while reading or writing,
 * shows a failure toast instead. Both streams are closed in the finally block, each in its own
 * try, so one failing close does not skip the other.
 */
package com.ixtetro.ttqian.utils.webview;

import android.os.Environment;

import com.ixtetro.util2.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Writes the downloaded image into the root of the external storage.
 */
class ImageSaveCallback implements okhttp3.Callback {
    final MallInterface mallInterface;
    final String imageUrl;

    ImageSaveCallback(MallInterface mallInterface, String imageUrl) {
        this.mallInterface = mallInterface;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        ToastUtils.showToast(mallInterface.mActivity, "保存图片失败");
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            // A non-2xx status becomes an IOException, so it takes the same toast path as a
            // network or write error.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // the file name is the last path segment of the image url
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                    + imageUrl.substring(imageUrl.lastIndexOf('/') + 1));
            fos = new FileOutputStream(file);
            // Copies in 2048-byte chunks until read returns -1. Only len bytes are written each
            // time because the last chunk is usually shorter than the buffer.
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            // With a null activity the file stays written but no UI follow-up is posted.
            if (mallInterface.mActivity != null){
                mallInterface.mActivity.runOnUiThread(new SaveImageRunnable(this, file));
            }

        } catch (IOException e) {

            ToastUtils.showToast(mallInterface.mActivity, "保存图片失败");

        } finally {
            try {
                if (is != null) is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
