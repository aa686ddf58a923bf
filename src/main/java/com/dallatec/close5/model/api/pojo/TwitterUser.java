package com.dallatec.close5.model.api.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * A Twitter follower as the followers list gives it, plus the state of our invite to them:
 * 0 none, 1 sending, 2 sent.
 */
public class TwitterUser {
    @SerializedName("name")
    private String name;
    @SerializedName("screen_name")
    private String screenName;
    @SerializedName("profile_image_url")
    private String profileImageUrl;
    private transient int inviteStatus;

    public String getName() {
        return name;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public int getInviteStatus() {
        return inviteStatus;
    }

    public void setInviteStatus(int inviteStatus) {
        this.inviteStatus = inviteStatus;
    }
}
