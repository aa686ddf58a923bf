/*
 * Holds one page of a follower listing filled from JSON. It carries the entries, a total count, a
 * list type and whether more pages follow.
 */
package com.dallatec.close5.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * This is a class for the v2 version of followers list
 */
public class V2Followers {

    @JsonProperty("hasMore")
    private boolean hasMore;

    /**
     * The JSON key is `rows`, but the field is exposed as the follower list.
     */
    @JsonProperty("rows")
    private List<LightUser> followers;

    @JsonProperty("count")
    private int count;

    @JsonProperty("type")
    private String type;

    public boolean hasMore() {
        return hasMore;
    }

    public List<LightUser> getFollowers() {
        return followers;
    }

    public int getCount() {
        return count;
    }

    public String getType() {
        return type;
    }
}
