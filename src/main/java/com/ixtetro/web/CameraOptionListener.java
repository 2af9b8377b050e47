/*
 * Handles a tap on the camera choice in the image-source dialog. If both storage-write and camera
 * permissions are held, it asks the chrome client to start the camera; otherwise it requests both
 * with request code 9. The dialog is dismissed in either case.
 */
package com.ixtetro.web;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

class CameraOptionListener implements View.OnClickListener {

    final
    FileChooserChromeClient chromeClient;
    final
    Dialog dialog;

    CameraOptionListener(final FileChooserChromeClient chromeClient, final Dialog dialog) {
        this.chromeClient = chromeClient;
        this.dialog = dialog;
    }

    /**
     * Launches the camera when user clicks "Camera" option
     *
     */
    @Override
    public void onClick(View view) {

        // If either permission is missing, both are requested together, so a user who denied only
        // one is asked for the pair again.
        if ((ContextCompat.checkSelfPermission(chromeClient.activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(chromeClient.activity,
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED)) {

            // When permissions are requested, the camera is not launched here and the page's
            // pending upload callback stays set.
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA};
            ActivityCompat.requestPermissions(chromeClient.activity, permissions, 9);

        }else {
            chromeClient.launchCamera();
        }
        dialog.dismiss();
    }
}
