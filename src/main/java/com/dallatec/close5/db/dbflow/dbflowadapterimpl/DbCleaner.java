/*
 * Empties the user, item, light item, chat message, conversation and notification entry tables in
 * a single call.
 */
package com.dallatec.close5.db.dbflow.dbflowadapterimpl;

import com.dallatec.close5.db.adapterinterfaces.DbCleanupAdapter;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.LightItem;
import com.dallatec.close5.model.User;
import com.dallatec.close5.model.conversation.ChatMessage;
import com.dallatec.close5.model.conversation.Conversation;
import com.dallatec.close5.model.notification.NotificationEntry;
import com.raizlabs.android.dbflow.sql.language.Delete;

public class DbCleaner implements DbCleanupAdapter {

    @Override
    public void cleanDB() {
        // The recent search and conversation meta tables are not in this list, so their rows
        // survive a cleanup.
        Delete.tables(User.class, Close5Item.class, LightItem.class, ChatMessage.class, Conversation.class, NotificationEntry.class);
    }
}
