/*
 * Stores chat messages with DBFlow. Paged reads take the newest count messages of a conversation
 * in descending createdAt order, then reverse the list so callers receive them oldest first.
 * Observable reads run their query when the method is called and only wrap the result, while the
 * Sync and Syc variants return it directly. Batch saves run as an asynchronous transaction; single
 * saves are synchronous.
 */
package com.dallatec.close5.db.dbflow.dbflowadapterimpl;

import android.util.Log;

import com.dallatec.close5.db.adapterinterfaces.MessageAdapter;
import com.dallatec.close5.db.MainDataBase;
import com.dallatec.close5.model.conversation.ChatMessage;
import com.dallatec.close5.model.conversation.ChatMessage_Table;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;

import java.util.Collections;
import java.util.List;

import rx.Observable;

public class MessageDbFlow implements MessageAdapter {

    @Override
    public Observable<List<ChatMessage>> loadMessagesFrom(String conversationId, long timestamp, int count) {
        // Loads a page ending at timestamp, inclusive. With messages at 10, 20, 30 and 40, a
        // timestamp of 30 and a count of 2, the query yields 30, 20 and the reverse gives 20, 30.
        // Passing the oldest loaded createdAt again returns that message a second time, because of
        // lessThanOrEq.
        List<ChatMessage> conversations = SQLite.select()
                .from(ChatMessage.class)
                .where(ChatMessage_Table.createdAt.lessThanOrEq(timestamp))
                .and(ChatMessage_Table.conversationId.eq(conversationId))
                .orderBy(ChatMessage_Table.createdAt, false)
                .limit(count)
                .queryList();
        // Reverses the list returned by queryList in place, turning newest-first into
        // chronological order.
        Collections.reverse(conversations);
        return Observable.just(conversations);
    }

    @Override
    public Observable<List<ChatMessage>> loadLatestMessages(String conversationId, int count) {
        List<ChatMessage> conversations = SQLite.select()
                .from(ChatMessage.class)
                .where(ChatMessage_Table.conversationId.eq(conversationId))
                .orderBy(ChatMessage_Table.createdAt, false)
                .limit(count)
                .queryList();
        Collections.reverse(conversations);
        return Observable.just(conversations);

    }

    @Override
    public void saveMessages(List<ChatMessage> messages) {
        // An empty list skips building and starting a transaction; a null list would throw on
        // size().
        if (messages.size() != 0) {
            FastStoreModelTransaction<ChatMessage> conversationFastStoreModelTransaction = FastStoreModelTransaction
                    .saveBuilder(FlowManager.getModelAdapter(ChatMessage.class))
                    .addAll(messages).build();

            DatabaseDefinition database = FlowManager.getDatabase(MainDataBase.class);

            // The transaction is asynchronous, so the method returns before the messages are
            // written, and any failure is only logged.
            database.beginTransactionAsync(conversationFastStoreModelTransaction)
                    .success(transaction -> Log.e("saveMessages", "onSuccess"))
                    .error((transaction, error) -> Log.e("saveMessages", "onError - " + error.toString())).build().execute();
        }
    }

    @Override
    public Observable<ChatMessage> loadMessage(long created) {

        // Matches createdAt exactly; if several messages share a creation time, querySingle
        // returns only one of them.
        ChatMessage msgOut= SQLite.select()
                .from(ChatMessage.class)
                .where(ChatMessage_Table.createdAt.eq(created)).querySingle();
        return Observable.just(msgOut);
    }

    @Override
    public ChatMessage loadMessageSyc(long created) {
        return SQLite.select()
                .from(ChatMessage.class)
                .where(ChatMessage_Table.createdAt.eq(created)).querySingle();
    }

    @Override
    public List<ChatMessage> loadLatestMessagesSync(String id, int count) {
        List<ChatMessage> conversations = SQLite.select()
                .from(ChatMessage.class)
                .where(ChatMessage_Table.conversationId.eq(id))
                .orderBy(ChatMessage_Table.createdAt, false)
                .limit(count)
                .queryList();
        Collections.reverse(conversations);
        return conversations;
    }

    @Override
    public ChatMessage loadMessageSycByTempTimestamp(long created) {
        // Same as loadMessageSyc, but matches the tempTimestamp column instead of createdAt.
        return SQLite.select()
                .from(ChatMessage.class)
                .where(ChatMessage_Table.tempTimestamp.eq(created)).querySingle();
    }

    @Override
    public void saveMessage(ChatMessage chatMessage) {
        // Saves through the model itself, synchronously, unlike the batch path.
        chatMessage.save();
    }
}
