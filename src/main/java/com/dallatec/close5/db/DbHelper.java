/*
 * Groups the seven storage adapters for users, messages, conversations, conversation meta, items,
 * recent searches and cleanup behind one object. Callers reach each store through an accessor
 * instead of holding the adapters themselves. The adapters are fixed at construction and shared by
 * every caller of this helper.
 */
package com.dallatec.close5.db;

import com.dallatec.close5.db.adapterinterfaces.ConversationAdapter;
import com.dallatec.close5.db.adapterinterfaces.ConversationMetaAdapter;
import com.dallatec.close5.db.adapterinterfaces.DbCleanupAdapter;
import com.dallatec.close5.db.adapterinterfaces.ItemAdapter;
import com.dallatec.close5.db.adapterinterfaces.MessageAdapter;
import com.dallatec.close5.db.adapterinterfaces.RecentSearchAdapter;
import com.dallatec.close5.db.adapterinterfaces.UserAdapter;

public class DbHelper {
    private UserAdapter userAdapter;
    private MessageAdapter messageAdapter;
    private ConversationAdapter conversationAdapter;
    private ConversationMetaAdapter conversationMetaAdapter;
    private ItemAdapter itemAdapter;
    private RecentSearchAdapter recentSearchAdapter;
    private DbCleanupAdapter dbCleanupAdapter;

    /**
     * Stores each adapter as given, with no null checks. An adapter passed as null is later
     * returned as null by its accessor, so calls through it fail at the call site.
     */
    public DbHelper(UserAdapter userAdapter, MessageAdapter messageAdapter, ConversationAdapter conversationAdapter, ConversationMetaAdapter conversationMetaAdapter, ItemAdapter itemAdapter, RecentSearchAdapter recentSearchAdapter, DbCleanupAdapter dbCleanupAdapter) {
        this.userAdapter = userAdapter;
        this.messageAdapter = messageAdapter;
        this.conversationAdapter = conversationAdapter;
        this.conversationMetaAdapter = conversationMetaAdapter;
        this.itemAdapter = itemAdapter;
        this.recentSearchAdapter = recentSearchAdapter;
        this.dbCleanupAdapter = dbCleanupAdapter;
    }

    /**
     * Each accessor returns the same instance that the constructor stored, on every call, so any
     * state kept inside an adapter is shared across all callers.
     */
    public ConversationAdapter conversation() {
        return conversationAdapter;
    }

    public ConversationMetaAdapter conversationMeta() {
        return conversationMetaAdapter;
    }

    public ItemAdapter item() {
        return itemAdapter;
    }

    public UserAdapter user() {
        return userAdapter;
    }

    public MessageAdapter message() {
        return messageAdapter;
    }

    public DbCleanupAdapter dbCleaner() {
        return dbCleanupAdapter;
    }

    public RecentSearchAdapter recentSearchTerms() {
        return recentSearchAdapter;
    }
}
