/*
 * Describes the close5Main database at schema version 3 for the MainDataBase class, registering
 * eight table adapters with the given holder while it is built; the holder then serves them with
 * the converters it already holds.
 */
package com.raizlabs.android.dbflow.config;

import com.dallatec.close5.db.MainDataBase;
import com.dallatec.close5.model.Close5Item_Table;
import com.dallatec.close5.model.User_Table;
import com.dallatec.close5.model.User_User_Table;
import com.dallatec.close5.model.conversation.ChatMessage_Table;
import com.dallatec.close5.model.conversation.ConversationMeta_Table;
import com.dallatec.close5.model.conversation.Conversation_Table;
import com.dallatec.close5.model.notification.NotificationEntry_Table;
import com.dallatec.close5.model.search.RecentSearch_Table;

/**
 * This is generated code. Please do not modify */
public final class MainDataBaseclose5Main_Database extends DatabaseDefinition {
  public MainDataBaseclose5Main_Database(DatabaseHolder holder) {
    addModelAdapter(new ChatMessage_Table(this), holder);
    // Unlike the others, the item and user table adapters also receive the holder itself.
    addModelAdapter(new Close5Item_Table(holder, this), holder);
    addModelAdapter(new Conversation_Table(this), holder);
    addModelAdapter(new ConversationMeta_Table(this), holder);
    addModelAdapter(new NotificationEntry_Table(this), holder);
    addModelAdapter(new RecentSearch_Table(this), holder);
    addModelAdapter(new User_Table(holder, this), holder);
    addModelAdapter(new User_User_Table(this), holder);
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return MainDataBase.class;
  }

  @Override
  public final int getDatabaseVersion() {
    // The database helper compares this version with the one stored on the device when it opens
    // close5Main, so a schema change needs a higher number here.
    return 3;
  }

  @Override
  public final String getDatabaseName() {
    return "close5Main";
  }
}
