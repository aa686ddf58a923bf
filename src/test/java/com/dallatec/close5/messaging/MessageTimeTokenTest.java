package com.dallatec.close5.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dallatec.close5.managers.socket.PubnubManager;
import com.dallatec.close5.model.conversation.ChatMessage;
import com.dallatec.close5.model.conversation.Conversation;
import com.dallatec.close5.repository.MessageRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import rx.Observable;

/**
 * A sent message's time token: PubNub's time, or without it one step past the newest stored
 * message of the conversation (the sent message is stored), or the device's time; tempTimestamp is
 * its milliseconds and the recipient is the other side.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTimeTokenTest {

    @Test
    public void withoutPubNubTimeASendFollowsTheNewestStoredMessage() {
        MessageRepository repository = new MessageRepository();
        repository.socketManager = new PubnubManager() {
            @Override
            public Observable<Long> getTime() {
                return Observable.error(new IOException("offline"));
            }
        };
        Conversation conversation = ConversationStateTest.conversation("conv-t", "alice", "bruno", "for-sale", false, null);

        long before = System.currentTimeMillis();
        ChatMessage first = repository.createChatMessage("alice", "Hi", "message", conversation).toBlocking().first();
        assertTrue(first.createdAt >= before * 10000 && first.createdAt <= System.currentTimeMillis() * 10000);
        assertEquals(first.createdAt / 10000, (long) first.tempTimestamp);
        assertEquals("bruno", first.recipientId);
        assertEquals(0, first.status);

        ChatMessage offer = repository.createChatMessage("bruno", "Take 70?", 70, "offer", conversation).toBlocking().first();
        assertEquals(first.createdAt + 10000, offer.createdAt);
        assertEquals("alice", offer.recipientId);
        assertEquals(70, offer.amount);
    }
}
