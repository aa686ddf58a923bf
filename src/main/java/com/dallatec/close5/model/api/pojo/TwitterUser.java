package com.dallatec.close5.model.api.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * One user of a Twitter followers page. The invite status (0 normal, 1 sending, 2 invited) is the
 * app's own and is not read from Twitter.
 */
public class TwitterUser {
    @SerializedName("name")
    public String name;
    @SerializedName("screen_name")
    public String screenName;
    @SerializedName("profile_image_url")
    public String profileImageUrl;

    private int inviteStatus;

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
