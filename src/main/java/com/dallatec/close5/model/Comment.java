/*
 * Holds one comment as read from JSON, with helpers to show its age as relative text, tell whether
 * the logged-in user wrote it, and pick an identifier from either id field.
 */
package com.dallatec.close5.model;

import android.text.format.DateUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public class Comment {

    @JsonProperty("_id")
    public String _id;

    @JsonProperty("id")
    public String id;

    @JsonProperty("userId")
    public String userId;

    @JsonProperty("body")
    public String body;

    @JsonProperty("createdAt")
    public Date createdAt;

    @JsonProperty("user")
    public LightUser user;

    /**
     * Starts true for every new instance.
     */
    public boolean isDelivered = true;

    public String getFormattedDate() {
        // Requires createdAt to be set; the age is rounded to at least minutes and abbreviated.
        return DateUtils.getRelativeTimeSpanString(createdAt.getTime(),System.currentTimeMillis(),DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString();
    }

    public boolean isCurrentUser(String loggedUserId) {
        // Compares case-insensitively with the nested user's userId, not the top-level userId
        // field, so user must be set; a null loggedUserId gives false.
        return loggedUserId != null && loggedUserId.equalsIgnoreCase(this.user.userId);
    }

    public String getId() {
        // Prefers a non-empty id, then a non-empty _id, and returns an empty string rather than
        // null when neither is set.
        if (id != null && !id.isEmpty()) {
            return id;
        }

        if (_id != null && !_id.isEmpty()) {
            return _id;
        }
        return "";
    }
}
