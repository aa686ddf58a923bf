package com.dallatec.close5.notify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.dallatec.close5.AppSession;
import com.dallatec.close5.Idle;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.db.dbflow.dbflowadapterimpl.NotificationDbFlow;
import com.dallatec.close5.model.conversation.Conversation;
import com.dallatec.close5.model.notification.SimpleNotification;
import com.dallatec.close5.model.notification.Type;
import com.dallatec.close5.notification.ClearNotificationsIntentService;
import com.dallatec.close5.notification.GcmIntentService;
import com.dallatec.close5.notification.NotificationHandlerIntentService;
import com.dallatec.close5.ui.chat.ChatActivity;
import com.dallatec.close5.ui.main.MainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    static final String LINK = "close5://conversations/items/phones1/buyers/alice";

    /** The host's push: Play services broadcasts it to the app's package, data as extras. */
    static void deliverPush(String... keysAndValues) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
        for (int i = 0; i < keysAndValues.length; i += 2) {
            push.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        app.sendBroadcast(push);
        run(GcmIntentService.class);
    }

    /** Runs the service of this class that the app asked the host to start (an IntentService works on its own thread). */
    static void run(Class<? extends Service> type) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        Idle.until(() -> {
            for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
                if (i.getComponent().getClassName().equals(type.getName())) {
                    started[0] = i;
                    return true;
                }
            }
            return false;
        });
        Robolectric.buildService(type, started[0]).create().startCommand(0, 1);
    }

    static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void messagePushShowsNotificationOpeningTheChatAndTheHostClearsIt() throws Exception {
        AppSession.signIn("bruno@example.com", "bruno123");
        String alice = server.signIn("alice@example.com", "alice123");
        server.api("POST", "/conversations/items/phones1/buyers/alice", "{\"message\":{\"text\":\"Still available?\"}}", alice);

        deliverPush("ref", LINK, "alert", "Alice: Still available?", "itemId", "phones1");
        run(NotificationHandlerIntentService.class);
        Idle.until(() -> shadowOf(notifications()).size() == 1);

        Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Alice: Still available?", shown.extras.getString(Notification.EXTRA_TEXT));
        Intent[] stack = shadowOf(shown.contentIntent).getSavedIntents();
        assertEquals(2, stack.length);
        assertEquals(MainActivity.class.getName(), stack[0].getComponent().getClassName());
        assertEquals(3, stack[0].getIntExtra("clear_notifications", 0));
        assertEquals(2, stack[0].getIntExtra("nav_item_key", 0));
        assertEquals(ChatActivity.class.getName(), stack[1].getComponent().getClassName());
        Conversation conversation = stack[1].getParcelableExtra(ChatActivity.CONVERSATION_EXTRA);
        String conversationId = server.api("GET", "/conversations/users/alice", null, alice).path("rows").get(0).path("_id").asText();
        assertEquals(conversationId, conversation.id);
        List<SimpleNotification> stored = new NotificationDbFlow().getNotificationsByType(Type.MESSAGE);
        assertEquals(1, stored.size());
        assertEquals(LINK, stored.get(0).linkUri);

        Robolectric.buildActivity(MainActivity.class, stack[0]).setup();
        run(ClearNotificationsIntentService.class);
        Idle.until(() -> shadowOf(notifications()).size() == 0);
        Idle.until(() -> new NotificationDbFlow().getNotificationsByType(Type.MESSAGE).isEmpty());
    }
}
