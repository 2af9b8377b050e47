/*
 * Handles a tap on the gallery choice. With storage-read permission it asks the chrome client to
 * open the image picker; otherwise it requests that single permission with request code 10. The
 * dialog is dismissed in both cases.
 */
package com.ixtetro.web;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

class GalleryOptionListener implements View.OnClickListener {

    final
    FileChooserChromeClient chromeClient;
    final
    Dialog dialog;

    GalleryOptionListener(FileChooserChromeClient chromeClient, Dialog dialog) {
        this.chromeClient = chromeClient;
        this.dialog = dialog;
    }

    /**
     * Launches the Gallery when user clicks "Gallery" option
     *
     */
    @Override public void onClick(View view) {

        // When the permission is missing, the picker is not opened here and the page's pending
        // upload callback stays set.
        if (ContextCompat.checkSelfPermission(chromeClient.activity,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            String[] permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(chromeClient.activity, permissions, 10);

        }else
        {
            chromeClient.launchGallery();
        }
        dialog.dismiss();
    }
}
