/*
 * Callbacks a conversation view model uses to drive its screen: paging by the last conversation
 * timestamp, adding or replacing lists, reporting delete results, and toggling loading and empty
 * states.
 */
package com.dallatec.close5.ui.conversation;

import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.User;
import com.dallatec.close5.model.conversation.Conversation;

import java.util.List;

public interface ConversationsView {

    long getLastConversationTimeStamp();

    void addConversations(List<Conversation> conversationList);

    void replaceConversation(List<Conversation> conversationList);

    void onDiscoverItem();

    void onSellItem();

    void removeDeletedConversations();

    void onRemoveDeletedConversationsFailed();

    void setUserId(String userId);

    void shareItem(User currentUser, Close5Item item);

    void setLoading(boolean b);

    void setEmptyState(String viewType);
}
