/*
 * Jackson target for an authentication reply: a token plus the user's id, name and encrypted email
 * and id values.
 */
package com.dallatec.close5.model.api;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AuthResponse {

    @JsonProperty("authToken")
    public String authToken;

    @JsonProperty("encEmail")
    public String encEmail;

    @JsonProperty("encUserId")
    public String encUserId;

    @JsonProperty("userId")
    public String userId;

    @JsonProperty("userName")
    public String userName;

}
