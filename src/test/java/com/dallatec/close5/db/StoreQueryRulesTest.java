/*
 * Pins the ordering, limits and filters that the store's queries promise, one rule per test. The
 * conversation and message builders, the ids and latest readers, and the DbHelper all come from
 * LocalStoreTest, so rows here are built and read the same way. Notifications live in their own
 * NotificationsDbHelper and are covered separately at the end.
 */
package com.dallatec.close5.db;

import static com.dallatec.close5.db.LocalStoreTest.conversation;
import static com.dallatec.close5.db.LocalStoreTest.ids;
import static com.dallatec.close5.db.LocalStoreTest.latest;
import static com.dallatec.close5.db.LocalStoreTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dallatec.close5.db.dbflow.dbflowadapterimpl.NotificationDbFlow;
import com.dallatec.close5.model.LightItem;
import com.dallatec.close5.model.LightUser;
import com.dallatec.close5.model.User;
import com.dallatec.close5.model.conversation.ChatMessage;
import com.dallatec.close5.model.notification.SimpleNotification;
import com.dallatec.close5.model.notification.Type;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The ordering, limits and filters that the store's callers rely on. */
@RunWith(RobolectricTestRunner.class)
public class StoreQueryRulesTest {

    /**
     * A fresh LocalStoreTest is created only to borrow its DbHelper wiring.
     */
    final DbHelper helper = new LocalStoreTest().helper;

    @Test
    public void conversationsComeNewestFirstUpToTheLimitAndFilterByItem() {
        // Four conversations over two items, with last-message times chosen so that save order
        // differs from time order.
        helper.conversation().saveAllConversations(Arrays.asList(conversation("a1", "A", 100),
                conversation("b1", "B", 400), conversation("a2", "A", 300), conversation("a3", "A", 200)));
        // A limit of 3, newest first: b1 (400), a2 (300), a3 (200). a1 (100) is cut.
        assertEquals(Arrays.asList("b1", "a2", "a3"), ids(helper.conversation().loadLatestConversationForUser(3).toBlocking().first()));
        // Only item A's three conversations, still newest first; the limit of 25 cuts none.
        assertEquals(Arrays.asList("a2", "a3", "a1"), ids(helper.conversation().loadLatestConversationForItem("A", 25).toBlocking().first()));

        // the item screen clears the cache of its own item only
        helper.conversation().clearConversationForItem("A");
        // Clearing item A removes a1 to a3 and leaves b1 alone.
        assertEquals(Collections.singletonList("b1"), ids(helper.conversation().loadLatestConversationForUser(75).toBlocking().first()));
    }

    @Test
    public void messagePagesHoldTheNewestOfOneConversationOldestFirst() {
        // Saved out of time order, with a c2 message placed between c1's times, to show both
        // sorting and the conversation filter.
        helper.message().saveMessages(Arrays.asList(message("c1", 10_0000, "a"), message("c1", 30_0000, "c"),
                message("c2", 35_0000, "other"), message("c1", 40_0000, "d"), message("c1", 20_0000, "b")));
        List<String> texts = new ArrayList<>();
        // The newest three of c1 are d (40), c (30) and b (20); they come back oldest first as b,
        // c, d. c2's 35 is excluded.
        for (ChatMessage message : helper.message().loadLatestMessages("c1", 3).toBlocking().first()) {
            texts.add(message.text);
        }
        assertEquals(Arrays.asList("b", "c", "d"), texts);
        texts.clear();
        // Messages at or before 30_0000 are a, b and c. The newest two of those, oldest first, are
        // b and c, so the bound itself is included.
        for (ChatMessage message : helper.message().loadMessagesFrom("c1", 30_0000, 2).toBlocking().first()) {
            texts.add(message.text);
        }
        assertEquals(Arrays.asList("b", "c"), texts);
        // The synchronous reader with limit 1 returns only the newest message, d.
        assertEquals("d", helper.message().loadLatestMessagesSync("c1", 1).get(0).text);
        // Looks up by createdAt alone, across conversations, so 35_0000 finds c2's message.
        assertEquals("other", helper.message().loadMessageSyc(35_0000).text);
    }

    @Test
    public void followersAreTheUsersLinkedToTheUser() {
        User user = new User("u1", "D", "Doe", null, "Jane", null);
        // Saving u1 also stores these two followers linked to it.
        user.followers = Arrays.<LightUser>asList(new User("f1", "A", "Ash", null, "Al", null),
                new User("f2", "B", "Birch", null, "Bo", null));
        helper.user().save(user);
        helper.user().save(new User("u2", "E", "Elm", null, "Ed", null));
        List<String> names = new ArrayList<>();
        // Sorted before comparing because the follower order is not part of the rule.
        for (User follower : user.getFollowers()) {
            names.add(follower.name);
        }
        Collections.sort(names);
        assertEquals(Arrays.asList("Al", "Bo"), names);
        // u2 was saved without followers, and u1's followers are not returned for it.
        assertTrue(helper.user().getFollowers("u2").isEmpty());
    }

    @Test
    public void lastSearchItemIsTheNewestSaved() {
        for (int i = 1; i <= 3; i++) {
            LightItem item = new LightItem();
            item.id = "item" + i;
            item.searchQuery = "q" + i;
            // Timestamps 1, 300 and 3: item2 is the newest even though it is not the last one
            // saved.
            item.timestamp = i == 2 ? 300 : i;
            item.save();
        }
        // The last search item is chosen by timestamp, not by save order, so its query is q2.
        assertEquals("q2", latest(helper.item().getLastSearchItem()).searchQuery);
    }

    @Test
    public void notificationsGetRisingIdsAndAreReadByType() {
        NotificationsDbHelper notifications = new NotificationsDbHelper(new NotificationDbFlow());
        // Each insert returns the new row's id. The assertion needs the ids positive and rising.
        int first = notifications.notification().insertNotification(new SimpleNotification(Type.MESSAGE, "hello"));
        int second = notifications.notification().insertNotification(new SimpleNotification(Type.FOLLOW, "follows you"));
        assertTrue(first > 0 && second > first);
        // Filtering by type returns only the MESSAGE row, not the FOLLOW one.
        List<SimpleNotification> messages = notifications.notification().getNotificationsByType(Type.MESSAGE);
        assertEquals(1, messages.size());
        assertEquals("hello", messages.get(0).message);
        // Clearing removes notifications of every type, shown here through FOLLOW.
        notifications.notification().clearNotifications();
        assertTrue(notifications.notification().getNotificationsByType(Type.FOLLOW).isEmpty());
    }
}
