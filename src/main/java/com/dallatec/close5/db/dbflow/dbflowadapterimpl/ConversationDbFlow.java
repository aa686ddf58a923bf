/*
 * Stores conversations in the DBFlow main database. Reads query synchronously when the method is
 * called and wrap the finished list in an Observable, so the database work runs on the caller's
 * thread, not at subscription. Bulk saves go through an asynchronous transaction, while deletes
 * run at once.
 */
package com.dallatec.close5.db.dbflow.dbflowadapterimpl;

import android.util.Log;

import com.dallatec.close5.db.adapterinterfaces.ConversationAdapter;
import com.dallatec.close5.db.MainDataBase;
import com.dallatec.close5.model.conversation.Conversation;
import com.dallatec.close5.model.conversation.Conversation_Table;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.List;

import rx.Observable;

public class ConversationDbFlow implements ConversationAdapter {

    /**
     * Returns up to limit conversations, newest first. The false flag sorts lastMessageCreatedAt
     * in descending order, so with limit 2 and times 5, 9 and 7 the list is 9, 7.
     */
    @Override
    public Observable<List<Conversation>> loadLatestConversationForUser(int limit) {
        List<Conversation> conversations = SQLite.select()
                .from(Conversation.class)
                    .orderBy(Conversation_Table.lastMessageCreatedAt, false)
                    .limit(limit)
                .queryList();
        return Observable.just(conversations);
    }

    /**
     * Uses the same ordering and limit as the user query, restricted to rows whose itemId equals
     * the given id.
     */
    @Override
    public Observable<List<Conversation>> loadLatestConversationForItem(String itemId, int limit) {
        List<Conversation> conversations=SQLite.select().from(Conversation.class)
                .where(Conversation_Table.itemId.eq(itemId))
                .orderBy(Conversation_Table.lastMessageCreatedAt, false).limit(limit).queryList();
        return Observable.just(conversations);
}

    /**
     * Queues all conversations as one save transaction and returns before it finishes. The
     * callbacks only log, so callers get no signal of success or failure, and a read made right
     * after this call may not see the new rows yet.
     */
    @Override
    public void saveAllConversations(List<Conversation> conversations) {
        FastStoreModelTransaction<Conversation> conversationFastStoreModelTransaction = FastStoreModelTransaction
                .saveBuilder(FlowManager.getModelAdapter(Conversation.class))
                .addAll(conversations).build();

        DatabaseDefinition database = FlowManager.getDatabase(MainDataBase.class);

        database.beginTransactionAsync(conversationFastStoreModelTransaction)
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        Log.e("saveAllConversations","onSuccess");
                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(Transaction transaction, Throwable error) {
                        Log.e("saveAllConversations","onError - "+error.toString());
                    }
                }).build().execute();
    }

    /**
     * Runs the delete synchronously on the calling thread, removing every conversation for that
     * item.
     */
    @Override
    public void clearConversationForItem(String id) {
        SQLite.delete().from(Conversation.class).where(Conversation_Table.itemId.eq(id)).query();
    }

    /**
     * Removes every conversation row synchronously, with no filter.
     */
    @Override
    public void clearAllConversations() {
        SQLite.delete().from(Conversation.class).query();
    }
}
