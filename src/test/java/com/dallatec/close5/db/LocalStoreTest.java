/*
 * Runs one signed-in session against the local store through DbHelper built from its DbFlow
 * adapters: two conversation refreshes, a page of messages, quick-reply meta, the signed-in user,
 * and then sign-out. The static builders and readers here are imported by StoreQueryRulesTest,
 * which also reuses this helper. The test shows that cleanDB empties conversations, messages and
 * users but leaves conversation meta in place.
 */
package com.dallatec.close5.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dallatec.close5.db.dbflow.dbflowadapterimpl.ConversationDbFlow;
import com.dallatec.close5.db.dbflow.dbflowadapterimpl.ConversationMetaDbFlow;
import com.dallatec.close5.db.dbflow.dbflowadapterimpl.DbCleaner;
import com.dallatec.close5.db.dbflow.dbflowadapterimpl.ItemDbflow;
import com.dallatec.close5.db.dbflow.dbflowadapterimpl.MessageDbFlow;
import com.dallatec.close5.db.dbflow.dbflowadapterimpl.RecentSearchDbFlow;
import com.dallatec.close5.db.dbflow.dbflowadapterimpl.UserDbFlow;
import com.dallatec.close5.model.User;
import com.dallatec.close5.model.conversation.ChatMessage;
import com.dallatec.close5.model.conversation.Conversation;
import com.dallatec.close5.model.conversation.ConversationMeta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Job 32: the local store, through DbHelper as DatabaseModule builds it and the repositories call
 * it, on the database that Close5Application initialises.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

    /**
     * Wired from the same adapters the app's module uses. StoreQueryRulesTest gets its helper by
     * constructing this class.
     */
    final DbHelper helper = new DbHelper(new UserDbFlow(), new MessageDbFlow(), new ConversationDbFlow(),
            new ConversationMetaDbFlow(), new ItemDbflow(), new RecentSearchDbFlow(), new DbCleaner());

    /**
     * Every conversation has the buyer "me", so markSeen("me") acts as the buyer.
     * lastMessageCreatedAt is the field the store orders by.
     */
    static Conversation conversation(String id, String itemId, long lastMessageCreatedAt) {
        Conversation conversation = new Conversation();
        conversation.id = id;
        conversation.itemId = itemId;
        conversation.sellerId = "seller";
        conversation.buyerId = "me";
        conversation.state = "active";
        conversation.lastMessageCreatedAt = lastMessageCreatedAt;
        return conversation;
    }

    /**
     * tempTimestamp is createdAt divided by 10000, so 20_0000 gives 20, the key that
     * loadMessageSycByTempTimestamp looks up. blockedBy starts as an empty list, not null.
     */
    static ChatMessage message(String conversationId, long createdAt, String text) {
        ChatMessage message = new ChatMessage();
        message.conversationId = conversationId;
        message.createdAt = createdAt;
        message.tempTimestamp = createdAt / 10000;
        message.text = text;
        message.status = ChatMessage.SYNCED;
        message.blockedBy = new ArrayList<>();
        return message;
    }

    /**
     * Keeps the store's order, so assertions on this list check ordering as well as content.
     */
    static List<String> ids(List<Conversation> conversations) {
        List<String> ids = new ArrayList<>();
        for (Conversation conversation : conversations) {
            ids.add(conversation.id);
        }
        return ids;
    }

    /**
     * Collects every emission and idles the main looper so work posted there is delivered. Returns
     * the last value, or null when nothing was emitted.
     */
    static <T> T latest(rx.Observable<T> observable) {
        List<T> values = new ArrayList<>();
        observable.subscribe(values::add);
        shadowOf(Looper.getMainLooper()).idle();
        return values.isEmpty() ? null : values.get(values.size() - 1);
    }

    @Test
    public void storeKeepsConversationsMessagesAndUserUntilSignOut() {
        // message center refresh, then a second refresh after a tap marked c2 read and c1 was hidden
        helper.conversation().clearAllConversations();
        // First refresh saves three conversations. The second refresh leaves c1 out, which stands
        // for it being hidden.
        helper.conversation().saveAllConversations(Arrays.asList(conversation("c1", "i1", 100),
                conversation("c2", "i2", 300), conversation("c3", "i3", 200)));
        Conversation read = conversation("c2", "i2", 300);
        // Marks the conversation as seen by "me", its buyer, which is why openedByBuyer is true at
        // the first cached row.
        read.markSeen("me");
        // Clearing before the second save is what makes c1 disappear; the save alone is not relied
        // on to remove rows.
        helper.conversation().clearAllConversations();
        helper.conversation().saveAllConversations(Arrays.asList(read, conversation("c3", "i3", 200)));
        // Newest last message first: c2 (300) before c3 (200). The limit of 75 does not trim two
        // rows.
        List<Conversation> cached = helper.conversation().loadLatestConversationForUser(75).toBlocking().first();
        assertEquals(Arrays.asList("c2", "c3"), ids(cached));
        assertTrue(cached.get(0).openedByBuyer);

        // a history page, then the live echo of a sent message found by its tempTimestamp
        helper.message().saveMessages(Arrays.asList(message("c2", 10_0000, "hi"), message("c2", 20_0000, "there")));
        // Looks up 20, the tempTimestamp of the 20_0000 message ("there"), as a live echo would.
        ChatMessage sent = helper.message().loadMessageSycByTempTimestamp(20);
        sent.status = ChatMessage.FAILED;
        sent.save();
        // The page is oldest first, and the FAILED status written through the model's own save
        // shows up in it.
        List<ChatMessage> page = helper.message().loadLatestMessages("c2", 20).toBlocking().first();
        assertEquals(2, page.size());
        assertEquals("hi", page.get(0).text);
        assertEquals(ChatMessage.FAILED, page.get(1).status);

        // quick replies of the conversation, the signed-in user
        ConversationMeta meta = new ConversationMeta();
        // Meta is keyed by conversation id, so this row belongs to c2.
        meta.id = "c2";
        meta.quickRepliesEnabled = true;
        meta.save();
        User user = new User("u1", "D", "Doe", null, "Jane", null);
        helper.user().save(user);
        // Reads the user back through its observable, which emits asynchronously, hence latest.
        assertEquals("Jane", latest(helper.user().getUserWithId("u1")).name);

        // sign-out
        helper.dbCleaner().cleanDB();
        // After sign-out the conversation and message caches are empty, and the user query emits
        // nothing usable, so latest yields null.
        assertTrue(helper.conversation().loadLatestConversationForUser(75).toBlocking().first().isEmpty());
        assertTrue(helper.message().loadLatestMessagesSync("c2", 20).isEmpty());
        assertNull(latest(helper.user().getUserWithId("u1")));
        // Meta survives cleanDB: c2's quick-replies flag is still set, while c3, which never had
        // meta, gives an empty list.
        assertTrue(helper.conversationMeta().loadLatestConversationMetaForUser(read).toBlocking().first().get(0).quickRepliesEnabled);
        assertTrue(helper.conversationMeta().loadLatestConversationMetaForUser(conversation("c3", "i3", 0)).toBlocking().first().isEmpty());
    }
}
