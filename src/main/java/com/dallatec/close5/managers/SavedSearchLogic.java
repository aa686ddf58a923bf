/*
 * Re-runs the user's last search in the background and posts a notification when the top result
 * has changed. addItemToLastSearchQuery stores the first result of a search together with its
 * query. runJobLogic later reads that record back, repeats the search and compares the new first
 * item's id with the stored one. A SAVED_SEARCH_JOB_PENDING flag in SharedPreferences links the
 * steps. scheduleJob sets it when it queues a job, and the search path clears it under the
 * reminder experiment, so the next scheduleJob call can queue another run.
 */
package com.dallatec.close5.managers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.db.DbHelper;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.LightItem;
import com.dallatec.close5.model.SavedSearch;
import com.dallatec.close5.repository.ItemRepository;
import com.dallatec.close5.ui.search.SearchResultActivity;
import com.evernote.android.job.JobRequest;

import java.util.ArrayList;

import rx.schedulers.Schedulers;

public class SavedSearchLogic {

    /**
     * Preference key whose boolean is true from the moment a job is scheduled until the search
     * path resets it.
     */
    public static final String SAVED_SEARCH_JOB_PENDING = "saved_search_job";
    /**
     * Every post uses this single id, so a new notification replaces the previous one instead of
     * adding a second.
     */
    private static final int notificationId = 10020;

    /**
     * Both the lookup and the follow-up work run on the io scheduler. The stored record's
     * isCategory flag picks the search mode. Errors from the lookup are swallowed and leave the
     * pending flag unchanged.
     */
    public static void runJobLogic(final DbHelper helper, final SharedPreferences sharedPreferences, final EventCourier eventService) {
        helper.item().getLastSearchItem()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(lightItem -> {
                    ItemRepository itemRepository = new ItemRepository();
                    if (lightItem.isCategory) {
                        searchCategory(sharedPreferences, eventService, lightItem, itemRepository);
                    }
                    else {
                        searchItems(sharedPreferences, eventService, lightItem, itemRepository);
                    }
                }, throwable -> { });
    }

    private static void searchItems(final SharedPreferences sharedPreferences, final EventCourier eventService, final LightItem lightItem, final ItemRepository itemRepository) {
        search(sharedPreferences, eventService, lightItem, itemRepository, false);
    }

    private static void searchCategory(SharedPreferences sharedPreferences, EventCourier eventService, LightItem lightItem, ItemRepository itemRepository) {
        search(sharedPreferences, eventService, lightItem, itemRepository, true);
    }

    /**
     * Runs the saved search again, first page at the saved radius, on the calling (io) thread. A
     * failed search fires nothing.
     */
    private static void search(SharedPreferences sharedPreferences, EventCourier eventService, LightItem lightItem, ItemRepository itemRepository, boolean isCategory) {
        // The radius is read from the current app settings at run time, not from the stored
        // search.
        float radius = Utils.getRadius(Close5Application.getApp());
        // The final argument selects category search over free-text search. A null rows list is
        // turned into an empty list so the comparison step never receives null.
        itemRepository.searchItemsWith(lightItem.searchQuery, radius, 0, isCategory)
                .subscribe(response -> triggerSearchNotificationIfNeeded(
                                response.rows != null ? new ArrayList<>(response.rows) : new ArrayList<>(),
                                lightItem, sharedPreferences, eventService, isCategory),
                        throwable -> {
                            // On failure the pending flag is cleared only when the reminder
                            // experiment is on, matching the success path.
                            if (ABManager.getSavedSearchExperimentScheduleReminder()) {
                                // Marks the job as not pending in order to reschedule a new run
                                sharedPreferences.edit().putBoolean(SAVED_SEARCH_JOB_PENDING, false).apply();
                            }
                        });
    }

    /**
     * The notification fires when the new first result's id differs from the stored one. For
     * example, a stored "a" and a new first item "b" fire, while a new first item "a" does not.
     * With the don't-compare experiment flag on, it fires whatever the results are, even when they
     * are empty.
     */
    private static void triggerSearchNotificationIfNeeded(ArrayList<Close5Item> items, LightItem lightItem, SharedPreferences sharedPreferences, EventCourier courier, boolean isCategory) {
        // Check if the conditions are right for trigger a new search
        if (( items.size() > 0 && !items.get(0).id.equals(lightItem.id)) || (boolean) ABManager.getSavedSearchExperimentDontCompare().get()) {
            // The tap reopens the results screen through the "deep_link_search" action, carrying
            // the saved query and the category flag.
            Intent notificationIntent = new Intent(Close5Application.getApp(), SearchResultActivity.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            notificationIntent.setAction("deep_link_search");
            notificationIntent.putExtra("search_query", lightItem.searchQuery);
            notificationIntent.putExtra("is_category", isCategory);

            // FLAG_ONE_SHOT lets this PendingIntent be sent only once, and request code 1 is the
            // same on every post.
            PendingIntent pendingIntent = PendingIntent.getActivity(Close5Application.getApp().getBaseContext(), 1, notificationIntent, PendingIntent.FLAG_ONE_SHOT);

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(Close5Application.getApp())
                            .setLargeIcon(BitmapFactory.decodeResource(Close5Application.getApp().getResources(), R.mipmap.icon_notification))
                            .setSmallIcon(R.mipmap.icon_notification)
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true)
                            .setContentTitle(Close5Application.getApp().getString(R.string.new_items_in_search_title))
                            .setContentText(Close5Application.getApp().getString(R.string.new_items_in_search_prefix) + " " + lightItem.searchQuery + ".");
            // Gets an instance of the NotificationManager service
            NotificationManager mNotifyMgr = (NotificationManager) Close5Application.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
            // Builds the notification and issues it.
            mNotifyMgr.notify(notificationId, mBuilder.build());

            // The analytics event is sent only after the notification has been posted.
            DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("SavedSearchNotificationFired").addCategory("SavedSearch");
            courier.dispatchEvent(builder.build());
        }

        // This reset runs whether or not a notification fired.
        if (ABManager.getSavedSearchExperimentScheduleReminder()) {
            // Marks the job as not pending in order to reschedule a new run
            sharedPreferences.edit().putBoolean(SAVED_SEARCH_JOB_PENDING, false).apply();
        }
    }

    /**
     * Nothing happens unless the reminder experiment is on. The flag is checked on a background
     * thread so a job that is already pending is not queued twice. The delay comes from the
     * experiment's minutes value.
     */
    public static void scheduleJob(final SharedPreferences sharedPreferences) {
        if (ABManager.getSavedSearchExperimentScheduleReminder()) {
            AsyncTask.execute(() -> {
                // If the job is not scheduled, schedule it
                if (!sharedPreferences.getBoolean(SAVED_SEARCH_JOB_PENDING, false)) {
                    int minutes = (int) ABManager.getSavedSearchExperimentScheduleTimeInMinutes().get();
                    scheduleJob(minutes, sharedPreferences);
                }
            });
        }
    }

    /**
     * The flag is set before the job is built. The delay is in milliseconds, so 30 minutes gives
     * 1,800,000. Values above 35791 minutes overflow int.
     */
    public static void scheduleJob(int minutes, SharedPreferences sharedPreferences) {
        sharedPreferences.edit().putBoolean(SAVED_SEARCH_JOB_PENDING, true).apply();
        new JobRequest.Builder("SSBackgroundJob")
                .setExact(60000 * minutes)
                .build()
                .schedule();
    }

    /**
     * Only the first item of the list is stored, along with the query and the category flag. A
     * null or empty list stores nothing.
     */
    public static void addItemToLastSearchQuery(final ArrayList<Close5Item> items, final String query, final boolean isCategory) {
        if (items != null && items.size() != 0) {
            AsyncTask.execute(() -> {
                SavedSearch savedSearch = new SavedSearch(query);
                LightItem lightItem = new LightItem(items.get(0), savedSearch, isCategory);
                lightItem.save();
            });
        }
    }
}
