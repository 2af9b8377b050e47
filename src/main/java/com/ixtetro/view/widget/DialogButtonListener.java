package com.ixtetro.view.widget;

import android.content.DialogInterface;
import android.view.View;

/**
 * Forwards a CustomDialog button click to its DialogInterface listener; with no listener the
 * dialog is dismissed.
 */
class DialogButtonListener implements View.OnClickListener {

    private final CustomDialog dialog;
    private final int which;
    private final DialogInterface.OnClickListener listener;

    DialogButtonListener(CustomDialog dialog, int which, DialogInterface.OnClickListener listener) {
        this.dialog = dialog;
        this.which = which;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(dialog, which);
        } else {
            dialog.dismiss();
        }
    }
}
