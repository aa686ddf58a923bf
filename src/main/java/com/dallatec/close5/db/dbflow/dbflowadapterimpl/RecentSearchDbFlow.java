/*
 * Loads recent search terms newest first by timestamp, selecting only the recentSearchTerm column.
 * The query runs at call time, and the list is then wrapped in an Observable.
 */
package com.dallatec.close5.db.dbflow.dbflowadapterimpl;

import com.dallatec.close5.db.adapterinterfaces.RecentSearchAdapter;
import com.dallatec.close5.model.search.RecentSearch;
import com.dallatec.close5.model.search.RecentSearch_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

import rx.Observable;

public class RecentSearchDbFlow implements RecentSearchAdapter
{

    @Override
    public Observable<List<RecentSearch>> loadRecentSearchTerms() {
        // Only the term column is read, so no other field of each RecentSearch is filled from the
        // row.
        List<RecentSearch> conversations = SQLite.select(RecentSearch_Table.recentSearchTerm)
                .from(RecentSearch.class)
                .orderBy(RecentSearch_Table.timestamp,false)
                .queryList();
        return Observable.just(conversations);
    }


}
