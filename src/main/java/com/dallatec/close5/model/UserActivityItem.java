/*
 * Holds one activity-feed event: its type, the user who caused it, the related item and image
 * URLs, and creation and read times kept as raw strings.
 */
package com.dallatec.close5.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UserActivityItem {
    /**
     * Values that type is compared against, one per kind of event.
     */
    public static final String FOLLOW_UPDATE = "follow";
    public static final String ITEM_LIKE = "like";
    public static final String FAVORITE_UPDATE = "favorite";
    public static final String ITEM_LISTING = "listing";
    public static final String ITEM_SOLD = "sold";

    public String _id;
    public String itemImgUrl;
    public String createdAt;
    public String readAt;
    public String type;
    public String eventUserId;
    public String userName;
    public String eventUserImgUrl;
    public String itemId;

    public String getType() {
        return type;
    }

    /**
     * Source-only marker annotation with no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UpdateType {}
}
