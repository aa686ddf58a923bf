/*
 * Jackson-mapped conversation metadata holding the server id and whether quick replies are
 * enabled.
 */
package com.dallatec.close5.model.conversation;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ConversationMeta extends BaseCommunicationItem {

    @JsonProperty("_id")
    public String id;

    public  boolean quickRepliesEnabled;
}
