/*
 * Background job that runs the saved-search logic. On each run it fills its database helper,
 * preferences and event courier from the application's data component, then hands them to
 * SavedSearchLogic.runJobLogic.
 */
package com.dallatec.close5.managers.savedsearch;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.db.DbHelper;
import com.dallatec.close5.managers.SavedSearchLogic;
import com.evernote.android.job.Job;

import javax.inject.Inject;

public class SSBackgroundJob extends Job {

    public static final String TAG = "SSBackgroundJob";
    @Inject
    DbHelper helper;
    @Inject
    SharedPreferences sharedPreferences;
    @Inject
    EventCourier courier;

    @Override
    @NonNull
    protected Result onRunJob(Params params) {
        Close5Application.getApp().getDataComponents().inject(this);
        SavedSearchLogic.runJobLogic(helper, sharedPreferences, courier);
        // Success is reported whenever runJobLogic returns normally; the job never reports a retry
        // or failure.
        return Result.SUCCESS;
    }
}
