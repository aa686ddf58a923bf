/*
 * Maps the tag "SSBackgroundJob" to a new SSBackgroundJob for the android-job scheduler, and
 * returns null for any other tag.
 */
package com.dallatec.close5.managers;

import com.dallatec.close5.managers.savedsearch.SSBackgroundJob;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

public class Cl5JobCreator implements JobCreator {
    @Override
    public Job create(String tag) {
        switch (tag) {
            case "SSBackgroundJob":
                return new SSBackgroundJob();
            default:
                return null;
        }
    }
}
