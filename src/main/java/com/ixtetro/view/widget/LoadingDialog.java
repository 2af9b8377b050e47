/*
 * A dialog in the caller's theme with a centred column: an indeterminate progress spinner above a
 * message line. The message stays empty until setMessage is given a string resource.
 */
package com.ixtetro.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtetro.util2.AppUtils;

/**
 * Dialog with a spinner and a short message.
 */
public class LoadingDialog extends Dialog {

    private final TextView messageView;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        int padding = AppUtils.dip2px(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        root.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        // A top gap of half the 16 dp spacing separates the message from the spinner.
        messageView.setPadding(0, padding / 2, 0, 0);
        root.addView(messageView);
        setContentView(root);
    }

    public void setMessage(int resId) {
        messageView.setText(resId);
    }
}
