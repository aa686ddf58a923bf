package com.dallatec.close5.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;

/**
 * Builds the app's alert dialogs. Each call of getInstance starts a new dialog; the setters return
 * the factory so that they chain, and the dialog is created by getDialog or show.
 */
public class DialogFactory {

    public static final int BUTTON_POSITIVE = 1;
    public static final int BUTTON_NEGATIVE = 2;

    private final AlertDialog.Builder builder;

    private DialogFactory(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public static DialogFactory getInstance(Context context) {
        return new DialogFactory(context);
    }

    /**
     * @param message 0 for a dialog with a title only
     */
    public DialogFactory createSimpleDialog(@StringRes int title, @StringRes int message) {
        builder.setTitle(title);
        if (message != 0) {
            builder.setMessage(message);
        }
        return this;
    }

    public DialogFactory createSimpleDialog(String title, String message) {
        builder.setTitle(title);
        builder.setMessage(message);
        return this;
    }

    /**
     * A list of options; the listener gets the index of the option tapped.
     */
    public DialogFactory createOptionsDialog(@StringRes int title, CharSequence[] options, DialogInterface.OnClickListener listener) {
        builder.setTitle(title);
        builder.setItems(options, listener);
        return this;
    }

    /**
     * @param which    1 positive, 2 negative, anything else the neutral button
     * @param listener may be null: the button then only closes the dialog
     */
    public DialogFactory setButton(int which, DialogInterface.OnClickListener listener, @StringRes int text) {
        if (which == BUTTON_POSITIVE) {
            builder.setPositiveButton(text, listener);
        } else if (which == BUTTON_NEGATIVE) {
            builder.setNegativeButton(text, listener);
        } else {
            builder.setNeutralButton(text, listener);
        }
        return this;
    }

    public DialogFactory isCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public AlertDialog.Builder getBuilder() {
        return builder;
    }

    /**
     * The dialog, created and not shown.
     */
    public AlertDialog getDialog() {
        return builder.create();
    }

    public AlertDialog show() {
        return builder.show();
    }
}
