/*
 * Runs after an image file has been written. It shows a success toast and asks the system media
 * scanner to index the file so it shows up in media listings. The activity is reached through
 * ImageSaveCallback's MallInterface, and the toast needs the UI thread.
 */
package com.ixtetro.ttqian.utils.webview;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

class SaveImageRunnable implements Runnable {
    final ImageSaveCallback imageSaveCallback;
    final File file;

    SaveImageRunnable(ImageSaveCallback imageSaveCallback, File file) {
        this.imageSaveCallback = imageSaveCallback;
        this.file = file;
    }

    @Override
    public void run() {
        Toast.makeText(this.imageSaveCallback.mallInterface.mActivity, "保存图片成功", Toast.LENGTH_SHORT).show();
        // Two routes are used: a direct MediaScannerConnection scan, then the
        // MEDIA_SCANNER_SCAN_FILE broadcast.
        MediaScannerConnection.scanFile(this.imageSaveCallback.mallInterface.mActivity.getApplicationContext(), new String[]{this.file.getAbsolutePath()}, null, null);
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.parse("file://" + this.file.getAbsolutePath()));
        this.imageSaveCallback.mallInterface.mActivity.sendBroadcast(intent);
    }
}
