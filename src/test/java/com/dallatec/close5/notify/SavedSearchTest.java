/*
 * Two checks under Robolectric with a stub server. The first opens a search result screen for a
 * category so its results are stored, then bumps an item on the server under another account. It
 * then restarts the job manager as a new process would, schedules the saved-search job, fires its
 * alarm and runs the alarm service. It expects one notification with id 10020 whose tap opens a
 * deep-link search for the term. The second registers a bus listener and expects the posting-flow
 * broadcast to reach it as one BackgroundProcessDone event carrying the one image holder sent.
 */
package com.dallatec.close5.notify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.Idle;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.broadcastreceiver.PostingFlowBroadCastReceiver;
import com.dallatec.close5.managers.SavedSearchLogic;
import com.dallatec.close5.model.Category;
import com.dallatec.close5.model.ImageHolder;
import com.dallatec.close5.model.LightItem;
import com.dallatec.close5.model.event.BackgroundProcessDone;
import com.dallatec.close5.ui.search.SearchResultActivity;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.util.JobApi;
import com.evernote.android.job.v14.PlatformAlarmService;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.squareup.otto.Subscribe;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SavedSearchTest {

    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    @Test
    public void savedSearchJobNotifiesWhenTheSearchHasANewFirstItem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
        Category desk = new Category();
        desk.term = "desk";
        Robolectric.buildActivity(SearchResultActivity.class, new Intent(app, SearchResultActivity.class).putExtra("category", desk)).setup();
        // Waits until the search results are stored locally, before the server's order is changed.
        Idle.until(() -> SQLite.select().from(LightItem.class).querySingle() != null);
        String carla = server.signIn("carla@example.com", "carla123");
        // Bumping lamp1 is what should give the desk search a new first item for the job to
        // notice.
        server.api("PUT", "/items/lamp1/bump", null, carla);

        // android-job keeps one JobManager a process, made with the first test's application: drop
        // it and start this application again, as a new process would.
        ReflectionHelpers.callInstanceMethod(JobManager.instance(), "destroy");
        app.onCreate();
        // The host's alarm scheduler (android-job's API 14 path) runs the job when the alarm fires.
        JobManager.instance().forceApi(JobApi.V_14);
        SavedSearchLogic.scheduleJob(1, Close5Application.getApp().getDataComponents().sharedPreferences());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Fires the scheduled alarm's PendingIntent by hand; it requests PlatformAlarmService,
        // which the shared run helper then executes.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        PushTest.run(PlatformAlarmService.class);
        // The job's work ends off the test thread, so the test polls until exactly one
        // notification is active.
        Idle.until(() -> PushTest.notifications().getActiveNotifications().length == 1);

        // Read by the id the notification is expected to be posted under.
        Notification shown = shadowOf(PushTest.notifications()).getNotification(10020);
        assertEquals("There are new items near you for desk.", shown.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SearchResultActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("deep_link_search", tap.getAction());
        assertEquals("desk", tap.getStringExtra("search_query"));
    }

    @Test
    public void imagesProcessedBroadcastReachesTheBus() {
        List<BackgroundProcessDone> done = new ArrayList<>();
        Object listener = new Object() {
            @Subscribe
            public void onDone(BackgroundProcessDone event) {
                done.add(event);
            }
        };
        Close5Application.bus.register(listener);
        // One empty holder is enough, since the check is only that the list arrives with its size
        // unchanged.
        ArrayList<ImageHolder> holders = new ArrayList<>();
        holders.add(new ImageHolder());
        PostingFlowBroadCastReceiver.broadcastIntent(holders, RuntimeEnvironment.getApplication());
        // Drains the main looper so the broadcast and the bus post run before the counts are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, done.size());
        assertEquals(1, done.get(0).imageHolders.size());
    }
}
