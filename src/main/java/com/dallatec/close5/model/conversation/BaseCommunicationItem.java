/*
 * Empty DBFlow BaseModel subclass shared as the base type of ChatMessage, Conversation and
 * ConversationMeta.
 */
package com.dallatec.close5.model.conversation;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class BaseCommunicationItem extends BaseModel {

}
