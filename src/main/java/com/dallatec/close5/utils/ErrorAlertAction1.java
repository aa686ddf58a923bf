/*
 * Turns an Rx error into an alert dialog on an activity. The nested request builder sets the click
 * handler and the fallback message on a single instance, then hands that instance out. When the
 * instance receives a throwable, network failures get the shared network message and all other
 * errors get the configured one.
 */
package com.dallatec.close5.utils;

import android.app.Activity;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;

import com.dallatec.close5.R;
import com.dallatec.close5.Utils;

import rx.functions.Action1;

public class ErrorAlertAction1 implements Action1<Throwable> {

    private Activity context;
    private Utils.AlertOnClick alertOnClick;
    private @StringRes int errorMessage;
    private AlertDialog alertDialog;

    private ErrorAlertAction1(Activity context) {
        this.context = context;
    }

    public static AlertRequest with(Activity context) {
        return new AlertRequest(context);
    }

    @Override
    public void call(Throwable throwable) {
        // Network failures override the configured message, so setMessage only affects errors that
        // are not network failures.
        showErrorAlert(Utils.isNetworkFailure(throwable)? R.string.network_error_message : errorMessage);
    }

    private void showErrorAlert(@StringRes int errorMessage) {
        // With a null activity no alert is shown and the error is consumed without any visible
        // effect.
        if (context != null) {
            // Dismisses the previous alert first, so repeated errors leave only one dialog visible.
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            alertDialog = Utils.buildAlertDialog(context, R.string.error_string, errorMessage, alertOnClick);
            alertDialog.show();
        }
    }


    public static class AlertRequest {

        private final ErrorAlertAction1 errorAlertAction1;

        public AlertRequest(Activity context) {
            errorAlertAction1 = new ErrorAlertAction1(context);
        }

        public AlertRequest addClickListener(Utils.AlertOnClick alertOnClick) {
            errorAlertAction1.alertOnClick = alertOnClick;
            return this;
        }

        public AlertRequest setMessage(@StringRes int message) {
            errorAlertAction1.errorMessage = message;
            return this;
        }

        /**
         * Returns the same instance on every call, so repeated builds share one dialog slot.
         */
        public ErrorAlertAction1 build(){
            return errorAlertAction1;
        }
    }
}
