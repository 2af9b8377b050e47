package com.ixtetro.view.widget.dialog;

import android.content.Context;

import com.ixtetro.view.widget.CustomDialog;

/**
 * The same builder as {@link CustomDialog.AlertDialogBuilder}, under the name the web bridge uses.
 */
public class AlertDialogBuilder extends CustomDialog.AlertDialogBuilder {

    public AlertDialogBuilder(Context context) {
        super(context);
    }
}
