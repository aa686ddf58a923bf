/*
 * Tests the app's push handling under Robolectric with a stub server. A push is broadcast as a
 * receive intent, the GCM intent service it starts is run by hand, and that service may start the
 * notification handler service, which the tests run too. Helpers find requested service starts,
 * run each service once it is requested, build string bundles, and compute back stacks off the
 * test thread. The tests check the shown notification and its back stack, and the stored
 * notification rows and how they are cleared. They also check how push fields map to types, ids
 * and links, which pushes show nothing, in-app display while the main screen is in front, and
 * in-app messages. Each test starts from a reset server.
 */
package com.dallatec.close5.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dallatec.close5.AppSession;
import com.dallatec.close5.Idle;
import com.dallatec.close5.R;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.db.dbflow.dbflowadapterimpl.NotificationDbFlow;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.conversation.Conversation;
import com.dallatec.close5.model.event.NotificationEvent;
import com.dallatec.close5.model.notification.SimpleNotification;
import com.dallatec.close5.model.notification.Type;
import com.dallatec.close5.notification.ClearNotificationsIntentService;
import com.dallatec.close5.notification.GcmIntentService;
import com.dallatec.close5.notification.NotificationHandlerIntentService;
import com.dallatec.close5.ui.chat.ChatActivity;
import com.dallatec.close5.ui.main.MainActivity;
import com.dallatec.close5.ui.useractivitycenter.UserActivityCenterActivity;
import com.dallatec.close5.utils.StackGenerator;
import com.kahuna.sdk.Kahuna;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    /**
     * A conversation link for an item and a buyer. A push carrying it is expected to become a
     * MESSAGE notification whose back stack ends in that conversation's chat.
     */
    static final String LINK = "close5://conversations/items/phones1/buyers/alice";

    /** The host's push: Play services broadcasts it to the app's package, data as extras. */
    static Service deliverPush(String... keysAndValues) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The action and the package category are what the app's receiver is reached by. The
        // broadcast only leads to a request for GcmIntentService, which run then waits for and
        // executes.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
        push.putExtras(bundle(keysAndValues));
        app.sendBroadcast(push);
        return run(GcmIntentService.class);
    }

    /** The next start of a service of this class the app asked the host for, or null. */
    static Intent started(Class<? extends Service> type) {
        Application app = RuntimeEnvironment.getApplication();
        // Drains the queue of requested service starts. Each intent taken here is consumed,
        // including those of other classes, so a later call cannot find them.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (i.getComponent().getClassName().equals(type.getName())) {
                return i;
            }
        }
        return null;
    }

    /** Runs the service of this class once the app asked for it (an IntentService works on its own thread). */
    static Service run(Class<? extends Service> type) throws Exception {
        Intent[] start = new Intent[1];
        // A lambda cannot assign a local, so the found intent goes into a one-slot array. The wait
        // ends when a start of the wanted class appears.
        Idle.until(() -> (start[0] = started(type)) != null);
        // Builds the service from the requested intent and delivers one start with start id 1. An
        // IntentService then works on its own thread, so callers still wait for its effects.
        return Robolectric.buildService(type, start[0]).create().startCommand(0, 1).get();
    }

    @Before
    public void seedData() throws Exception {
        // The server is shared by the whole class, so it is reset before every test to drop data
        // an earlier test left.
        server.reset();
        // Marks the custom-tabs service action unbindable, so a bind to it fails in the test
        // instead of needing that service.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
    }

    static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void messagePushShowsNotificationOpeningTheChatAndTheHostClearsIt() throws Exception {
        AppSession.signIn("bruno@example.com", "bruno123");
        String alice = server.signIn("alice@example.com", "alice123");
        // The buyer posts a message first, so the server holds a conversation for the push link to
        // resolve.
        server.api("POST", "/conversations/items/phones1/buyers/alice", "{\"message\":{\"text\":\"Still available?\"}}", alice);

        // ref carries the conversation link, alert the shown text, and itemId the item.
        deliverPush("ref", LINK, "alert", "Alice: Still available?", "itemId", "phones1");
        run(NotificationHandlerIntentService.class);
        Idle.until(() -> shadowOf(notifications()).size() == 1);

        Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Alice: Still available?", shown.extras.getString(Notification.EXTRA_TEXT));
        Intent[] stack = shadowOf(shown.contentIntent).getSavedIntents();
        // The tap opens a stack of two activities. First comes the main screen with
        // clear_notifications 3 and nav_item_key 2, then the chat for the linked conversation.
        assertEquals(2, stack.length);
        assertEquals(MainActivity.class.getName(), stack[0].getComponent().getClassName());
        assertEquals(3, stack[0].getIntExtra("clear_notifications", 0));
        assertEquals(2, stack[0].getIntExtra("nav_item_key", 0));
        assertEquals(ChatActivity.class.getName(), stack[1].getComponent().getClassName());
        Conversation conversation = stack[1].getParcelableExtra(ChatActivity.CONVERSATION_EXTRA);
        // The id is read back from the server's conversation list for the buyer, so the chat must
        // carry the id the server assigned.
        String conversationId = server.api("GET", "/conversations/users/alice", null, alice).path("rows").get(0).path("_id").asText();
        assertEquals(conversationId, conversation.id);
        List<SimpleNotification> stored = new NotificationDbFlow().getNotificationsByType(Type.MESSAGE);
        assertEquals(1, stored.size());
        assertEquals(LINK, stored.get(0).linkUri);

        // Opening the first intent of the stack must request ClearNotificationsIntentService.
        // After running it, both the shown notification and the stored MESSAGE row must go.
        Robolectric.buildActivity(MainActivity.class, stack[0]).setup();
        run(ClearNotificationsIntentService.class);
        Idle.until(() -> shadowOf(notifications()).size() == 0);
        Idle.until(() -> new NotificationDbFlow().getNotificationsByType(Type.MESSAGE).isEmpty());
    }

    @Test
    public void pushTypesIdsAndLinksAndWhichPushesShowNothing() throws Exception {
        // With k present the push counts as MARKETING even though ref says follow, and route
        // becomes its link.
        NotificationEvent marketing = NotificationEvent.fromGcm(bundle("k", "1", "ref", "follow", "message", "Sale", "route", "close5://items/desk1"));
        assertEquals(Type.MARKETING, marketing.notification.type);
        assertEquals("Sale", marketing.notification.message);
        assertEquals("close5://items/desk1", marketing.notification.linkUri);
        // For a follow push the id comes from userId, not itemId, and alert rather than message
        // becomes the text.
        NotificationEvent follow = NotificationEvent.fromGcm(bundle("ref", "follow", "userId", "carla", "itemId", "lamp1", "alert", "A", "message", "B"));
        assertEquals(Type.FOLLOW, follow.notification.type);
        assertEquals("carla", follow.notification.id);
        assertEquals("A", follow.notification.message);
        // For an item push the id comes from itemId.
        NotificationEvent item = NotificationEvent.fromGcm(bundle("ref", "item", "userId", "carla", "itemId", "lamp1"));
        assertEquals(Type.ITEM, item.notification.type);
        assertEquals("lamp1", item.notification.id);
        assertEquals(Type.FINALIZED, NotificationEvent.fromGcm(bundle("ref", "finalize", "itemId", "lamp1")).notification.type);
        // A ref that is a conversation link makes a MESSAGE, and the link is kept as given.
        NotificationEvent link = NotificationEvent.fromGcm(bundle("ref", LINK));
        assertEquals(Type.MESSAGE, link.notification.type);
        assertEquals(LINK, link.notification.linkUri);
        // A push with a message but no ref maps to KAHUNA_GHOST.
        assertEquals(Type.KAHUNA_GHOST, NotificationEvent.fromGcm(bundle("message", "silent")).notification.type);

        // a silent push and, while signed out, a personal one show nothing
        Service silent = deliverPush("message", "silent");
        Service signedOut = deliverPush("ref", "follow", "userId", "carla", "alert", "Carla follows you");
        // Waiting for both services to stop themselves ensures they have finished before the check
        // that neither asked for the handler.
        Idle.until(() -> shadowOf(silent).isStoppedBySelf() && shadowOf(signedOut).isStoppedBySelf());
        assertNull(started(NotificationHandlerIntentService.class));
    }

    static Bundle bundle(String... keysAndValues) {
        Bundle b = new Bundle();
        // Reads the arguments as key, value pairs in order. An odd count throws
        // ArrayIndexOutOfBoundsException when the last key looks for its value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            b.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return b;
    }

    @Test
    public void pushWhileTheHostIsInFrontShowsInTheAppAndCountsTheNewMessage() throws Exception {
        AppSession.signIn("bruno@example.com", "bruno123");
        String alice = server.signIn("alice@example.com", "alice123");
        server.api("POST", "/conversations/items/phones1/buyers/alice", "{\"message\":{\"text\":\"Still available?\"}}", alice);
        // The main screen is in front, so this push is expected in the app rather than in the
        // notification tray.
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = (ListView) host.findViewById(R.id.navigation_list_view);
        // the host's own fetch of the list has landed (it stores what the server holds)
        Idle.until(() -> SQLite.select().from(Conversation.class).queryList().size() == 1);

        server.api("POST", "/conversations/items/sofa1/buyers/alice", "{\"message\":{\"text\":\"And the sofa?\"}}", alice);
        deliverPush("ref", "close5://conversations/items/sofa1/buyers/alice", "alert", "Alice: And the sofa?", "itemId", "sofa1");
        Service handler = run(NotificationHandlerIntentService.class);
        // The handler must stop and the Messages badge must read 2: the first conversation plus
        // the sofa one.
        Idle.until(() -> shadowOf(handler).isStoppedBySelf() && "2".equals(messagesBadge(drawer)));
        // The alert text shows as a toast, while no tray notification appears and no MESSAGE row
        // is stored.
        assertEquals("Alice: And the sofa?", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf(notifications()).size());
        assertTrue(new NotificationDbFlow().getNotificationsByType(Type.MESSAGE).isEmpty());
    }

    /** Kahuna's in-app message: shown on the screen in front, and on none once that screen left. */
    @Test
    public void anInAppMessageShowsOnTheScreenInFrontUntilItLeaves() throws Exception {
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        Kahuna.receiveInAppMessage("Spring sale near you");
        // The in-app message is expected as an AlertDialog, the latest one shown.
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals("Spring sale near you", ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
        shown.dismiss();

        // Once the screen is destroyed, the second message must show no dialog, so the latest
        // dialog is still the first.
        host.pause().stop().destroy();
        Kahuna.receiveInAppMessage("Summer sale near you");
        assertEquals(shown, ShadowDialog.getLatestDialog());
    }

    static String messagesBadge(ListView drawer) {
        // Asks the adapter for a fresh view of row 2 rather than a laid-out child, so the badge
        // shows the adapter's current count. A hidden badge reads as the empty string.
        TextView badge = drawer.getAdapter().getView(2, null, drawer).findViewById(R.id.nav_drawer_row_badge);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    @Test
    public void stacksOpenTheHostTabThenTheLinkedScreen() throws Exception {
        AppSession.signIn("bruno@example.com", "bruno123");
        // An item link gives two intents: the main screen on tab 0, then a screen carrying the
        // desk1 item as its item extra.
        Intent[] item = stack(StackGenerator.context(RuntimeEnvironment.getApplication()).uri(Uri.parse("close5://items/desk1")));
        assertEquals(0, item[0].getIntExtra("nav_item_key", -1));
        assertEquals("desk1", ((Close5Item) item[1].getParcelableExtra("item")).id);
        // An item the server does not return gives only the main screen.
        assertEquals(1, stack(StackGenerator.context(RuntimeEnvironment.getApplication()).uri(Uri.parse("close5://items/gone"))).length);
        SimpleNotification follow = new SimpleNotification(Type.FOLLOW);
        follow.id = "carla";
        // A follow notification opens tab 3, then the activity center for the signed-in user
        // rather than the follower.
        Intent[] activity = stack(StackGenerator.context(RuntimeEnvironment.getApplication()).notification(follow));
        assertEquals(3, activity[0].getIntExtra("nav_item_key", -1));
        assertEquals(UserActivityCenterActivity.class.getName(), activity[1].getComponent().getClassName());
        assertEquals("bruno", activity[1].getStringExtra("UserId"));
        // A plural notification of messages opens only the main screen on the messages tab.
        Intent[] plural = stack(StackGenerator.context(RuntimeEnvironment.getApplication()).genericPlural(Type.MESSAGE));
        assertEquals(1, plural.length);
        assertEquals(2, plural[0].getIntExtra("nav_item_key", -1));
    }

    /** A conversations link too short to name an item and a buyer opens the messages tab. */
    @Test
    public void shortConversationsLinkOpensTheMessagesTab() throws Exception {
        AppSession.signIn("bruno@example.com", "bruno123");
        // The link names an item but no buyer.
        deliverPush("ref", "close5://conversations/desk1", "alert", "Alice: Hi", "itemId", "desk1");
        run(NotificationHandlerIntentService.class);
        Idle.until(() -> shadowOf(notifications()).size() == 1);

        Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
        Intent[] stack = shadowOf(shown.contentIntent).getSavedIntents();
        assertEquals(1, stack.length);
        assertEquals(MainActivity.class.getName(), stack[0].getComponent().getClassName());
        assertEquals(2, stack[0].getIntExtra("nav_item_key", -1));
    }

    /** get() waits for the server on the calling thread and is answered on the main one. */
    static Intent[] stack(StackGenerator generator) throws Exception {
        // get() runs on a new thread because it waits for the server. The test thread polls with
        // Idle.until instead of blocking on the future, so the answer on the main thread can
        // arrive. get then returns the intents, or rethrows a failure wrapped in
        // ExecutionException.
        FutureTask<Intent[]> get = new FutureTask<>(() -> generator.get().getIntents());
        new Thread(get).start();
        Idle.until(get::isDone);
        return get.get();
    }
}
