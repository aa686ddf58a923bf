/*
 * Asks the server whether the installed version is outdated and shows an upgrade dialog on the
 * given activity. checkUpgradeApp skips the request while a dialog is showing, and also when a
 * dismissal was recorded less than three days ago. The reply is handled on the main thread by
 * validateAnswer. It builds a dialog whose upgrade button opens the store listing and finishes the
 * activity. A required update gives a dialog that cannot be cancelled. An optional one records the
 * current time on remind-later or any dismissal, and that time starts the next three-day wait.
 */
package com.dallatec.close5.managers;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.model.api.UpgradeReminderModel;
import com.dallatec.close5.network.AppService;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpgradeReminderController {

    /**
     * Epoch milliseconds of the last recorded dismissal of an optional dialog. A value of 0 means
     * none has been recorded.
     */
    private static final String PREF_TIME = "lastTimeCheck";
    private static final String PARAM_UPDATE_AVAILABLE = "updateAvailable";
    private static final String PARAM_UPDATE_REQUIRED = "updateRequired";
    private static final String PARAM_MESSAGE = "message";

    Activity context;
    AppService appService;
    SharedPreferences preferences;
    /**
     * The last dialog shown, kept so that a new check is not started while it is still visible.
     */
    AlertDialog dialog;

    @Inject
    UpgradeReminderController(Activity activity, AppService appService, SharedPreferences preferences) {
        this.context = activity;
        this.appService = appService;
        this.preferences = preferences;
    }

    public void checkUpgradeApp() {
        if (dialog == null || !dialog.isShowing()) {
            if (lastShownWas3DaysAgoOrMore()) {
                appService.checkCurrentVersion(new UpgradeReminderModel(Utils.getVersionStr(context)))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(node -> validateAnswer(node), throwable -> {
                    //do nothing if it goes wrong with upgrade reminder
                });
            }
        }
    }

    /**
     * Returns true when no time is stored or the stored time is at or before three calendar days
     * ago. For example, a dismissal two days ago sits after the three-days-ago mark, so this
     * returns false.
     */
    private boolean lastShownWas3DaysAgoOrMore() {
        Long lastTime = preferences.getLong(PREF_TIME, 0l);
        if (lastTime > 0) {
            Date lastDate = new Date(lastTime);
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -3);
            Date dateToCompare = calendar.getTime();
            if (dateToCompare.before(lastDate)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A reply without a true updateAvailable does nothing. A server message replaces the default
     * text when one is present.
     */
    final void validateAnswer(@NonNull JsonNode node) {
        if (node.has(PARAM_UPDATE_AVAILABLE) && node.get(PARAM_UPDATE_AVAILABLE).asBoolean() ) {
            String message = "There is a new Version of Close5, Update your App";
            if(node.has(PARAM_MESSAGE)) {
                message = node.get(PARAM_MESSAGE).asText();
            }

            AlertDialog.Builder builder = generateAlertDialogWithMessage(message);

            if(node.has(PARAM_UPDATE_REQUIRED) && node.get(PARAM_UPDATE_REQUIRED).asBoolean()) {
                showForceUpdateAlert(builder);
            } else {
                showOptionalUpdateAlert(builder);
            }
        }
    }

    private void showForceUpdateAlert(AlertDialog.Builder builder) {
        // No cancel path and no remind-later button, and no time is stored, so this dialog can
        // appear again on every check.
        builder.setCancelable(false);

        dialog = builder.create();
        dialog.show();
    }

    private void showOptionalUpdateAlert(AlertDialog.Builder builder) {
        // Stores the time and dismisses the dialog. The dismiss listener below then stores the
        // time again.
        builder.setNegativeButton(context.getString(R.string.btn_remind_later), (dialogInterface, which) -> {
            preferences.edit().putLong(PREF_TIME, new Date().getTime()).apply();
            dialogInterface.dismiss();
        });

        // Any dismissal, including back, an outside tap or the upgrade button, records the time
        // and so starts the three-day wait.
        builder.setOnDismissListener(dialogInterface -> preferences.edit().putLong(PREF_TIME, new Date().getTime()).apply());

        dialog = builder.create();
        dialog.show();
    }

    private AlertDialog.Builder generateAlertDialogWithMessage(String message) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.btn_upgrade), (dialogInterface, which) -> openMarketAndCloseActivity());
    }

    private void openMarketAndCloseActivity() {
        // Opens the store listing and finishes the host activity.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dallatec.close5")));
        context.finish();
    }

}
