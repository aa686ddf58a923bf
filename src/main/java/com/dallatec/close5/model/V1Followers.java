/*
 * Holds a user's id and Facebook id together with lists of followers and followed users, filled
 * from JSON by Jackson. `isFollowingUserId` scans the following list for a given id.
 */
package com.dallatec.close5.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * This is a class for the v1 version of followers list.
 */
@Deprecated
public class V1Followers {

    @JsonProperty("followers")
    private List<LightUser> followers;

    @JsonProperty("following")
    private List<LightUser> following;

    @JsonProperty("id")
    private String userId;

    @JsonProperty("facebookId")
    private String facebookId;

    public String getUserId() {
        return userId;
    }

    public List<LightUser> getFollowers() {
        return followers;
    }

    public List<LightUser> getFollowing() {
        return following;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public boolean isFollowingUserId(String userId) {
		// A null or empty id returns false before the list is scanned.
		if (userId == null || userId.isEmpty()) {
			return false;
		}

		for(LightUser user : following) {
            // The match is exact, case-sensitive string equality on each entry's `userId`.
            if(user.userId.equals(userId)){
                return true;
            }
        }
        return false;
    }
}
