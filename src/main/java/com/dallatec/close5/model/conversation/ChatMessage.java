/*
 * Chat message model stored through DBFlow and bound to JSON by Jackson, with status and type
 * restricted at compile time by the MessageStatus and MessageType annotations. generatePostObject
 * builds a PostChatMessage wrapped in MessageWrapper from the message's fields, renaming
 * conversationId to channelId and scaling createdAt down. Equality and hashing rest only on
 * tempTimestamp, so two instances with the same temporary timestamp count as one message in sets
 * and list lookups.
 */
package com.dallatec.close5.model.conversation;

import android.support.annotation.IntDef;
import android.support.annotation.StringDef;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class ChatMessage extends BaseCommunicationItem {

    public long createdAt;
    public String conversationId;
    public String text;
    /**
     * Holds one of NOT_SYNCED, SYNCED or FAILED; a new instance starts at 0, which is NOT_SYNCED.
     */
    @MessageStatus
    public int status;
    @JsonProperty("type")
    public String messageType;
    public String sellerId;
    public String buyerId;
    public String recipientId;
    public String senderId;
    /**
     * Boxed so it can be null; it is the identity used by equals and hashCode.
     */
    public Long tempTimestamp;
    public int amount;
    public boolean progress;
    public List<String> blockedBy;

    public static final int NOT_SYNCED = 0;
    public static final int SYNCED = 1;
    public static final int FAILED = 2;

    public static final String OFFER = "offer";
    public static final String MESSAGE = "message";

    public void setBlockedBy(List<String> blockedBy) {
        this.blockedBy = blockedBy;
    }

    public List<String> getBlockedBy() {
        // Lazily replaces a null list with an empty one, so callers can add to the result without
        // a null check.
        if (blockedBy == null) {
            blockedBy = new ArrayList<>();
        }
        return blockedBy;
    }

    /**
     * Requires a non-null sellerId; the comparison is called on it.
     */
    public boolean amISeller(String myUserId) {
        return sellerId.equals(myUserId);
    }

    public boolean isMyMessage(String myUserId) {
        // True whenever the user is not the recipient, including when recipientId is null.
        return !myUserId.equals(recipientId);
    }

    public void setMethodStatus(@MessageStatus int status) {
        this.status = status;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    @MessageStatus
    public int getStatus() {
        return status;
    }

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({OFFER, MESSAGE})
    public @interface MessageType {
    }

    @IntDef({NOT_SYNCED, SYNCED, FAILED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageStatus {
    }

    /**
     * Copies the current field values, so later edits to this message don't change the built
     * object.
     */
    public MessageWrapper generatePostObject() {
        return new MessageWrapper(
          new PostChatMessage(text, conversationId, messageType, createdAt, recipientId, senderId, amount)
        );
    }

    @Override
    public boolean equals(Object object) {
        // Two messages whose tempTimestamp is null are equal to each other, whatever their other
        // fields.
        return object instanceof ChatMessage && (tempTimestamp == null
          ? ((ChatMessage) object).tempTimestamp == null
          : tempTimestamp.equals(((ChatMessage) object).tempTimestamp));
    }

    @Override
    public int hashCode() {
        // Matches equals: equal tempTimestamps give equal hashes, and null maps to 0.
        return tempTimestamp == null ? 0 : tempTimestamp.hashCode();
    }

    public static class PostChatMessage {

        public String text;
        public String channelId;
        public String type;
        public long createdAt;
        public String recipientId;
        public String senderId;
        public int amount;

        public PostChatMessage(String text,
                               String conversationId,
                               @MessageType String messageType,
                               long createdAt,
                               String recipientId,
                               String senderId,
                               int amount) {
            this.text = text;
            this.channelId = conversationId;
            this.type = messageType;
            // the posted timestamp is the local one divided by 10000
            this.createdAt = createdAt / 10000;
            // For example, a local createdAt of 1234567890000 is posted as 123456789.
            this.recipientId = recipientId;
            this.senderId = senderId;
            this.amount = amount;
        }
    }

    /**
     * Nests the outgoing message under a single message field.
     */
    public static class MessageWrapper {
        public PostChatMessage message;

        public MessageWrapper(PostChatMessage postChatMessage) {
            this.message = postChatMessage;
        }
    }
}
