/*
 * Request body holding only a user id, sent under the key `userId`.
 */
package com.dallatec.close5.model.api;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UserRequest {

    public UserRequest(String userId) {
        this.userId = userId;
    }

    @JsonProperty("userId")
    private String userId;
}
