/*
 * Holds PubNub connection settings. Jackson maps the snake_case JSON keys named in the annotations
 * onto these fields.
 */
package com.dallatec.close5.model.conversation;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PubNubAuthKeys {
    @JsonProperty("subscribe_key")
    public String subscribeKey = "";
    @JsonProperty("cipher_key")
    public String cipherKey = "";
    @JsonProperty("auth_key")
    public String authKey = "";
    @JsonProperty("channel_group_id")
    public String channelGroupId = "";

}
