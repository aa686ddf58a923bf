/*
 * Picks the conversation view model for a screen type string and passes it the view and intent
 * extras; AdditionalData holds the keys for those extras.
 */
package com.dallatec.close5.ui.conversation.base;

import android.os.Bundle;

import com.dallatec.close5.ui.conversation.ConversationViewModel;
import com.dallatec.close5.ui.conversation.ConversationsView;
import com.dallatec.close5.ui.messagecenter.ConversationMessageCenterViewModel;

public class ConversationViewModelFactory {
    public static final String ITEM_SCREEN = "item_screen";
    public static final String MESSAGE_CENTER_SCREEN = "message_center_screen";

    public static class AdditionalData {
        public static final String ITEM_ID = "item_id";
        public static final String USER_ID = "user_id";
        public static final String MESSAGE_CENTER_FILTER = "message_center_filer";
    }

    public static ConversationBaseViewModel createViewModel(String type, ConversationsView view, Bundle intentExtras) {
        // An unknown type matches no case and null is returned, so callers must check the result;
        // a null type throws NullPointerException in the switch.
        ConversationBaseViewModel conversationBaseViewModel = null;

        switch (type) {
            case ITEM_SCREEN:
                conversationBaseViewModel = new ConversationViewModel(view, intentExtras);
                break;
            case MESSAGE_CENTER_SCREEN:
                conversationBaseViewModel = new ConversationMessageCenterViewModel(view, intentExtras);
                break;
        }

        return conversationBaseViewModel;
    }
}
