/*
 * Shows snackbars on a root view in three styles. The retry variant has a white action and
 * dismisses itself after seven seconds. The string-resource variant has a taller, vertically
 * centered white message. The plain-string variant only makes the text white and turns off fitting
 * system windows.
 */
package com.dallatec.close5.utils;

import android.graphics.Color;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallatec.close5.R;
import com.dallatec.close5.Utils;

public class SnackBarUtils {
    private static final long WAIT_UNTIL_DISMISS_ERROR_MESSAGE = 7000;

    public static void snackbarWithRetry(@StringRes int error, View.OnClickListener onClickListener, View rootView) {

        final Snackbar snackbar = Snackbar.make(rootView, error, Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);

        snackbar.setAction(R.string.retry, onClickListener);

        View errorLayout = snackbar.getView();
        TextView tv = (TextView) errorLayout.findViewById(R.id.snackbar_text);
        // The cast to LinearLayout params assumes the snackbar's text view sits in a LinearLayout;
        // the 56dp value becomes the text view's fixed height.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv.getLayoutParams();
        lp.height = Utils.dpToPx(rootView.getContext(), 56);
        tv.setLayoutParams(lp);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextColor(Color.WHITE);

        snackbar.show();

        // Posted on the snackbar's own view, so the dismissal runs on the UI thread 7000 ms after
        // showing, independent of the LENGTH_LONG duration.
        errorLayout.postDelayed(() -> {
            if (snackbar != null) {
                snackbar.dismiss();
            }
        }, WAIT_UNTIL_DISMISS_ERROR_MESSAGE);
    }
    public static void snackbarWithText(@StringRes int errorText, View rootView) {

        final Snackbar snackbar = Snackbar.make(rootView, errorText, Snackbar.LENGTH_LONG);

        View errorLayout = snackbar.getView();
        TextView tv = (TextView) errorLayout.findViewById(R.id.snackbar_text);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv.getLayoutParams();
        lp.height = Utils.dpToPx(rootView.getContext(), 56);
        tv.setLayoutParams(lp);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextColor(Color.WHITE);

        snackbar.show();
    }

    public static void snackbarWithText(String errorText, View rootView) {

        final Snackbar snackbar = Snackbar.make(rootView, errorText, Snackbar.LENGTH_LONG);

        View errorLayout = snackbar.getView();
        // Unlike the resource variant, this one leaves the height and gravity as the layout gives
        // them.
        errorLayout.setFitsSystemWindows(false);
        TextView tv = (TextView) errorLayout.findViewById(R.id.snackbar_text);
        tv.setTextColor(Color.WHITE);

        snackbar.show();
    }
}
