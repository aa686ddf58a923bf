/*
 * Reads the conversation meta rows for one conversation id, selecting only the quickRepliesEnabled
 * column, and wraps the list in an Observable.
 */
package com.dallatec.close5.db.dbflow.dbflowadapterimpl;

import com.dallatec.close5.db.adapterinterfaces.ConversationMetaAdapter;
import com.dallatec.close5.model.conversation.Conversation;
import com.dallatec.close5.model.conversation.ConversationMeta;
import com.dallatec.close5.model.conversation.ConversationMeta_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

import rx.Observable;

public class ConversationMetaDbFlow implements ConversationMetaAdapter {
    @Override
    public Observable<List<ConversationMeta>> loadLatestConversationMetaForUser(Conversation conv) {
        // Only quickRepliesEnabled is fetched, so no other field of the returned objects is filled
        // from the row. The query runs at call time, and conv must be non-null because conv.id is
        // read directly.
        List<ConversationMeta> meta = SQLite.select(ConversationMeta_Table.quickRepliesEnabled)
                .from(ConversationMeta.class)
                .where(ConversationMeta_Table.id.is(conv.id))
                .queryList();
        return Observable.just(meta);
    }

}
