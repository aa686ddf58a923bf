/*
 * Gson-mapped page of followers: the users list plus the cursors for the next and previous pages,
 * each cursor carried both as an Integer and as a string.
 */
package com.dallatec.close5.model.api.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Followers {
    @SerializedName("users")
    public List<TwitterUser> twitterUsers = new ArrayList<>();
    @SerializedName("nextCursor")
    public Integer nextCursor;
    @SerializedName("nextCursorStr")
    public String nextCursorStr;
    @SerializedName("previousCursor")
    public Integer previousCursor;
    @SerializedName("previousCursorStr")
    public String previousCursorStr;

    /**
     * Stores the given list as is, replacing the default empty list, so passing null leaves
     * twitterUsers null.
     */
    public Followers(List<TwitterUser> twitterUsers, Integer nextCursor, String nextCursorStr, Integer previousCursor, String previousCursorStr) {
        this.twitterUsers = twitterUsers;
        this.nextCursor = nextCursor;
        this.nextCursorStr = nextCursorStr;
        this.previousCursor = previousCursor;
        this.previousCursorStr = previousCursorStr;
    }

    public List<TwitterUser> getTwitterUsers() {
        return twitterUsers;
    }
}
