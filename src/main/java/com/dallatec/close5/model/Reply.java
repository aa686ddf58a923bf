/*
 * Plain mutable holder for one reply row: a read flag, the sender's image and name, whether the
 * reply is an offer, the last message and when it was posted. Every value is set in the
 * constructor and exposed through getters and setters without validation.
 */
package com.dallatec.close5.model;

public class Reply {

    private boolean readIndicator;
    private String userImageUrl;
    private String username;
    private boolean offer;
    private String lastMessage;
    /**
     * Stored as a raw long that this class never interprets.
     */
    private long timePosted;

    /**
     * The arguments map in order to readIndicator, userImageUrl, username, offer, lastMessage and
     * timePosted.
     */
    public Reply(boolean read, String imageUrl, String username, boolean isOffer, String lastMsg, long timePosted) {
        this.readIndicator = read;
        this.userImageUrl = imageUrl;
        this.username = username;
        this.offer = isOffer;
        this.lastMessage = lastMsg;
        this.timePosted = timePosted;
    }

    public void setReadIndicator(boolean read) {
        this.readIndicator = read;
    }

    public boolean isReadIndicator() {
        return readIndicator;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public void setUserImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return this.username;
    }

    public void setOffer(boolean isOffer) {
        this.offer = isOffer;
    }

    public boolean getOffer() {
        return offer;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public long getTimePosted() {
        return timePosted;
    }

    public void setTimePosted(long tp) {
        timePosted = tp;
    }
}
