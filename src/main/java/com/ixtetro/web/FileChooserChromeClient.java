/*
 * Lets a WebView page upload an image and answers its location prompts. onShowFileChooser stores
 * the page's callback and shows a dialog whose camera and gallery listeners call launchCamera or
 * launchGallery. Those methods start activities through the shared activity field, and
 * handleFileChooserResult later passes the chosen Uri to the stored callback and clears it. The
 * camera's output path is kept in cameraImagePath between launch and result, because a camera
 * result may come back without intent data.
 */
package com.ixtetro.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.shanjing.lianbao.R;
import com.ixtetro.view.widget.CustomDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Custom Chrome Client class to manage file uploads. Lets the page pick an
 * image either from the camera or from the gallery.
 */
public class FileChooserChromeClient extends WebChromeClient {

    //this object is created when user clicks File Upload Button
    public ValueCallback<Uri> uriCallback;
    /**
     * Set by onShowFileChooser. handleFileChooserResult uses it only when uriCallback is null, and
     * each result or cancel resets it to null.
     */
    public ValueCallback<Uri[]> uriArrayCallback;
    /**
     * Set only by launchCamera and never cleared, so any later empty-data OK result reuses the
     * last photo path.
     */
    private String cameraImagePath;

    //We need activity object to start an Intent
    Activity activity;

    public FileChooserChromeClient(final Activity activity) {
        this.activity = activity;
    }

    // Create an image file
    private File createImageFile() throws IOException {
        // Builds a name of the form JPEG_yyyyMMdd_HHmmss_.jpg in the public Pictures directory, so
        // two calls within the same second map to the same file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File f = new File(storageDir.getAbsolutePath() + "/" + imageFileName + ".jpg");
        // An older file with that name is removed first, so createNewFile starts from an empty
        // file.
        if (f.exists()) {
            f.delete();
        }
        f.createNewFile();
        return f;
    }

    private void showImageSourceDialog() {
        final CustomDialog.AlertDialogBuilder builder;

        builder = new CustomDialog.AlertDialogBuilder(activity);
        // The layout is inflated without a parent, and both option views are looked up in it
        // before the dialog is shown.
        View optionsDialog = LayoutInflater.from(activity).inflate(R.layout.layout_select_img, null);
        builder.setView(optionsDialog);

        final Dialog dialog = builder.create();

        View cameraOption = ButterKnife.findById(optionsDialog, R.id.selectCameraBtn);
        View galleryOption = ButterKnife.findById(optionsDialog, R.id.selectPicBtn);

        cameraOption.setOnClickListener(new CameraOptionListener(this, dialog));
        galleryOption.setOnClickListener(new GalleryOptionListener(this, dialog));
        // Cancel answers the pending callback with null through FileChooserCancelListener.
        builder.setNegativeButton(R.string.public_cancel, new FileChooserCancelListener(this));

        // Being non-cancelable, the dialog cannot be closed by the back key or an outside tap
        // without one of the listeners running.
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Launches the camera when user clicks "Camera" option
     */
    public void launchCamera() {
        //First create camera intent
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (IOException ex) {
            // If no file can be created, the pending callback is answered as a cancelled result
            // instead of starting the camera.
            handleFileChooserResult(Activity.RESULT_CANCELED, null);
            return;
        }

        // handleFileChooserResult later hands the page this file: path, not the content Uri.
        cameraImagePath = "file:" + photoFile.getAbsolutePath();
        // The camera app writes to this content Uri from the app's FileProvider authority, and the
        // read-grant flag gives the receiving app access to it.
        Uri outputUri = FileProvider.getUriForFile(activity, "com.shanjing.lianbao.provider", photoFile);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //then start "camera" intent
        activity.startActivityForResult(cameraIntent, 5174);
    }

    /**
     * Launches the Gallery when user clicks "Gallery" option
     */
    public void launchGallery() {
        //First instantiate Intent with action ACTION_GET_CONTENT
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        //filter to only show results that can be "opened"
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        //only show images
        intent.setType("image/*");
        //then start intent within specified activity.
        activity.startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 5173);
    }

    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        // A callback still pending from an earlier request is answered with null first, so that
        // request is not left unanswered when it is replaced.
        if (this.uriArrayCallback != null)
            this.uriArrayCallback.onReceiveValue(null);

        this.uriArrayCallback = filePathCallback;
        showImageSourceDialog();
        // Returning true tells WebView that this client will invoke the callback itself.
        return true;

    }


    /**
     * Processes the result of file chooser intent
     *
     * @param resultCode
     * @param data
     **/
    public void handleFileChooserResult(final int resultCode, final Intent data) {//handle file selected
        try {
            if (this.uriCallback != null) { // normal file select
                // For the single-Uri callback, the Uri is taken from the intent data only on
                // RESULT_OK, so a camera result with no data yields null here.
                Uri result = data != null && resultCode == Activity.RESULT_OK ? data.getData() : null;
                this.uriCallback.onReceiveValue(result);
                this.uriCallback = null;
            } else if (this.uriArrayCallback != null) {
                Uri[] results = null;
                if (resultCode == Activity.RESULT_OK) {

                    // A null intent on RESULT_OK is treated as a camera capture and answered with
                    // the stored path, such as file:.../Pictures/JPEG_..._.jpg. A gallery pick
                    // instead returns its Uri as the data string.
                    if (data == null) {
                        // If there is not data, then we may have taken a photo
                        if (cameraImagePath != null) {
                            results = new Uri[]{Uri.parse(cameraImagePath)};
                        }
                    } else {
                        String dataString = data.getDataString();
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                }
                // Results stay null for cancelled or empty picks, which the page receives as no
                // file. The callback is then cleared so a later request starts fresh.
                this.uriArrayCallback.onReceiveValue(results);
                this.uriArrayCallback = null;
            }
        } catch (Exception e) {
            // Any exception, including one thrown inside the page's callback, is only logged, and
            // the callback field is then left set.
            Log.e("TAG-->Error", e.toString());
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin,
                                                   final GeolocationPermissions.Callback callback) {
        // OK grants and Cancel or dismissal denies; the false retain argument means the choice is
        // not remembered for later prompts.
        new AlertDialog.Builder(activity)
                .setMessage(origin + " wants to access your location")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }


    @Override
    public void onPermissionRequest(PermissionRequest request) {
        super.onPermissionRequest(request);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
    }

}
