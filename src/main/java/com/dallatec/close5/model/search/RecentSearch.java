/*
 * Stores one recent search term with a long timestamp, on top of the shared communication item
 * base.
 */
package com.dallatec.close5.model.search;

import com.dallatec.close5.model.conversation.BaseCommunicationItem;

public class RecentSearch extends BaseCommunicationItem {
    public String recentSearchTerm;

    public long timestamp;
}
