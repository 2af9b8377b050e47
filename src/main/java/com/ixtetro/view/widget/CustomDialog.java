/*
 * A dialog whose whole layout is built in code: a column with a title, a message, a panel for a
 * custom view, and a row with a negative and a positive button. Each part starts hidden and
 * becomes visible once it gets content. AlertDialogBuilder keeps the parts in fields. After
 * create(), each setter also writes straight to that same dialog, so parts can be added or changed
 * after the dialog exists. Button clicks go through DialogButtonListener, which dismisses the
 * dialog when no listener was given.
 */
package com.ixtetro.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetro.util2.AppUtils;

/**
 * Simple alert dialog whose content (title, message, custom view, buttons) is built in code.
 * Use {@link AlertDialogBuilder}.
 */
public class CustomDialog extends Dialog {

    private final TextView titleView;
    private final TextView messageView;
    private final FrameLayout customPanel;
    private final LinearLayout buttonRow;
    private final Button negativeButton;
    private final Button positiveButton;

    private CustomDialog(Context context) {
        super(context);
        // Window features must be requested before setContentView, and the title is the dialog's
        // own TextView, not the window title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The 16 dp spacing in pixels; the bottom padding and the title's gap use half of it.
        int padding = AppUtils.dip2px(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding / 2);

        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(0, 0, 0, padding / 2);
        titleView.setVisibility(View.GONE);
        root.addView(titleView);

        messageView = new TextView(context);
        messageView.setTextSize(15);
        messageView.setVisibility(View.GONE);
        root.addView(messageView);

        customPanel = new FrameLayout(context);
        customPanel.setVisibility(View.GONE);
        root.addView(customPanel);

        buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setGravity(Gravity.END);
        buttonRow.setVisibility(View.GONE);
        negativeButton = newButton(context);
        positiveButton = newButton(context);
        // The negative button is added first, so with Gravity.END the positive button sits
        // rightmost.
        buttonRow.addView(negativeButton);
        buttonRow.addView(positiveButton);
        root.addView(buttonRow);

        setContentView(root);
    }

    private static Button newButton(Context context) {
        Button button = new Button(context, null, android.R.attr.borderlessButtonStyle);
        button.setVisibility(View.GONE);
        return button;
    }

    private static void setText(TextView view, CharSequence text) {
        view.setText(text);
        // Null or empty text hides the view, so an unset title or message takes no space.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private void setCustomView(View view) {
        // Any earlier view is removed first, so the panel holds at most one child, and null leaves
        // it empty and hidden.
        customPanel.removeAllViews();
        if (view != null) {
            customPanel.addView(view);
        }
        customPanel.setVisibility(view == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the button for {@code which} (BUTTON_POSITIVE or BUTTON_NEGATIVE) with the given text.
     */
    private void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        // Any value other than BUTTON_POSITIVE selects the negative button.
        Button button = which == BUTTON_POSITIVE ? positiveButton : negativeButton;
        button.setText(text);
        // Each call replaces the button's previous click listener.
        button.setOnClickListener(new DialogButtonListener(this, which, listener));
        button.setVisibility(View.VISIBLE);
        buttonRow.setVisibility(View.VISIBLE);
    }

    /**
     * Collects the dialog's parts. It keeps the dialog made by {@link #create()}, so parts set
     * afterwards (e.g. a Cancel button) still appear on it.
     */
    public static class AlertDialogBuilder {

        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private View view;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Null until create(). The setters check it to decide whether a live dialog must be
         * updated too.
         */
        private CustomDialog dialog;

        public AlertDialogBuilder(Context context) {
            this.context = context;
        }

        public AlertDialogBuilder setView(View view) {
            this.view = view;
            if (dialog != null) {
                dialog.setCustomView(view);
            }
            return this;
        }

        public AlertDialogBuilder setTitle(int resId) {
            // The resource is resolved at once with the builder's context.
            return setTitle(context.getString(resId));
        }

        public AlertDialogBuilder setTitle(String title) {
            this.title = title;
            if (dialog != null) {
                setText(dialog.titleView, title);
            }
            return this;
        }

        public AlertDialogBuilder setMessage(int resId) {
            return setMessage(context.getString(resId));
        }

        public AlertDialogBuilder setMessage(String message) {
            this.message = message;
            if (dialog != null) {
                setText(dialog.messageView, message);
            }
            return this;
        }

        public AlertDialogBuilder setPositiveButton(int textResId, DialogInterface.OnClickListener listener) {
            positiveText = context.getString(textResId);
            positiveListener = listener;
            if (dialog != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, listener);
            }
            return this;
        }

        public AlertDialogBuilder setNegativeButton(int textResId, DialogInterface.OnClickListener listener) {
            negativeText = context.getString(textResId);
            negativeListener = listener;
            if (dialog != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, listener);
            }
            return this;
        }

        /**
         * Builds the dialog from the parts set so far; later setter calls update it.
         */
        public CustomDialog create() {
            // Each call makes a new dialog and points the builder at it, so later setters update
            // only the newest one.
            dialog = new CustomDialog(context);
            setText(dialog.titleView, title);
            setText(dialog.messageView, message);
            dialog.setCustomView(view);
            // A button appears only when its text was set. A button without a listener still shows
            // and dismisses the dialog on click.
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            return dialog;
        }
    }
}
