/*
 * Contract for loading the stored recent search terms as an Observable list.
 */
package com.dallatec.close5.db.adapterinterfaces;

import com.dallatec.close5.model.search.RecentSearch;

import java.util.List;

import rx.Observable;

public interface RecentSearchAdapter {
    Observable<List<RecentSearch>> loadRecentSearchTerms();
}
