/*
 * Empty marker event; posting its type is the whole message.
 */
package com.dallatec.close5.model.event;

public class ConversationSeenEvent {

}
