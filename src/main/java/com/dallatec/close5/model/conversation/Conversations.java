/*
 * Carries a list of Conversation rows together with an int count and a hasMore flag.
 */
package com.dallatec.close5.model.conversation;

import java.util.List;

public class Conversations {

    public List<Conversation> rows;
    public int count;
    public boolean hasMore;

}
