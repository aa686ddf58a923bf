package com.dallatec.close5.ui.search.SearchDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.db.DbHelper;
import com.dallatec.close5.model.search.RecentSearch;
import com.dallatec.close5.ui.search.SearchItemResultsFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Search dialog: a field for a new search term and the recent terms. A submitted term is stored
 * as a recent search, emitted by querySubmitedEvent() and the dialog closes. With the argument
 * SHOW_LAST_QUERY_IN_SEACH_BAR the field starts with the last term searched.
 */
public class SearchDialogFragment extends DialogFragment {

    /**
     * Written by ItemRepository on every term search (close5.prefs).
     */
    private static final String LAST_SEARCH = "LAST_SEARCH";

    @Inject
    DbHelper helper;

    @Inject
    EventCourier eventCourier;

    // Created here, as callers subscribe right after show().
    private final PublishSubject<String> querySubmitted = PublishSubject.create();

    private SearchDialogView searchDialogView;

    public Observable<String> querySubmitedEvent() {
        return querySubmitted.asObservable();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Close5Application.getApp().getDataComponents().inject(this);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        searchDialogView = new SearchDialogView(getContext());
        searchDialogView.setOnQuerySubmitListener(this::submitQuery);

        Bundle args = getArguments();
        if (args != null && args.getBoolean(SearchItemResultsFragment.SHOW_LAST_QUERY_IN_SEACH_BAR, false)) {
            String lastQuery = getContext().getSharedPreferences("close5.prefs", Context.MODE_PRIVATE).getString(LAST_SEARCH, null);
            if (lastQuery != null) {
                searchDialogView.setQuery(lastQuery);
            }
        }

        helper.recentSearchTerms().loadRecentSearchTerms().subscribe(recentSearches -> {
            List<String> terms = new ArrayList<>();
            for (RecentSearch recentSearch : recentSearches) {
                terms.add(recentSearch.recentSearchTerm);
            }
            searchDialogView.setRecentSearchTerms(terms);
        }, throwable -> searchDialogView.setRecentSearchTerms(new ArrayList<>()));

        return searchDialogView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // A bar across the top of the screen, with the keyboard up.
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.TOP);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    private void submitQuery(String query) {
        RecentSearch recentSearch = new RecentSearch();
        recentSearch.recentSearchTerm = query;
        recentSearch.timestamp = System.currentTimeMillis();
        recentSearch.save();

        querySubmitted.onNext(query);
        dismiss();
    }
}
