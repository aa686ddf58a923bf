/*
 * Request body listing user ids in one string, with `type` fixed to `user`.
 */
package com.dallatec.close5.model.api;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FollowingRequest {

    @JsonProperty("userIds")
    public String userIds;

    public String type;

    public FollowingRequest(String userIds) {
        this.userIds = userIds;
        // Every instance sends the type `user`; no constructor sets any other value.
        this.type = "user";
    }

}
