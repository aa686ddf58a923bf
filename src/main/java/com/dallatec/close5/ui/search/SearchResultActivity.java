/*
 * Opens the search results screen and decides what to search for from the launching intent, which
 * can carry a Category parcel, a host path string, a deep-link path or a saved-search notification
 * action. The static starters build these intents, onCreate injects dependencies and then, on a
 * fresh start, openSearch builds a Category, puts a SearchItemResultsFragment under a fixed tag
 * and sets the title. onBackPressed finds that fragment by the same tag to close its drawer before
 * leaving.
 */
package com.dallatec.close5.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.model.Category;
import com.dallatec.close5.provider.location.Close5LocationProvider;
import com.dallatec.close5.ui.base.BaseActivity;

import java.util.List;

import javax.inject.Inject;

public class SearchResultActivity extends BaseActivity {

    /**
     * Keys and action read by openSearch when the activity is started from a saved-search
     * notification.
     */
    public static final String SEARCH_QUERY = "search_query";
    public static final String SEARCH_IS_CATEGORY = "is_category";
    public static final String DEEP_LINK_SEARCH_ACTION = "deep_link_search";

    /**
     * Both fields stay null until the inject call in onCreate.
     */
    @Inject
    Close5LocationProvider locationProvider;
    @Inject
    EventCourier eventCourier;


    public static void startSearchActivity(Context context, Bundle extras, String uriHostPath) {
        Intent intent = new Intent(context, SearchResultActivity.class);

        // The copied extras may include a string under "category"; the putExtra below reuses that
        // key, so the parcel replaces it.
        if (extras != null) intent.putExtras(extras);

        // Deep links hand the term under "searchstring" and a category under "category" (strings);
        // the results screen reads a Category.
        Category category = new Category();
        // The term prefers uriHostPath over the "searchstring" extra; e.g. uriHostPath null and
        // searchstring "bike" gives term "bike" and, with no category extra, a null name, so the
        // title becomes "bike".
        category.term = uriHostPath != null ? uriHostPath : (extras != null ? extras.getString("searchstring") : null);
        category.category = category.name = extras != null ? extras.getString("category") : null;
        intent.putExtra("category", category);
        context.startActivity(intent);
    }

    /**
     * Sends the category as a parcel and the host path separately; openSearch only falls back to
     * "uri_host_path" when the category parcel is null.
     */
    public static void startSearchActivity(Context context, Category category, String uriHostPath) {
        Intent intent = new Intent(context, SearchResultActivity.class)
                .putExtra("uri_host_path", uriHostPath);
        Bundle extras = new Bundle();

        extras.putParcelable("category", category);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_search, true);
        // Injection must happen before launchSearchFragment, since the deep-link path dispatches
        // through eventCourier.
        Close5Application.getApp().getDataComponents().inject(this);
        launchSearchFragment(savedInstanceState);
    }

    private void launchSearchFragment(Bundle savedInstanceState) {
        SearchItemResultsFragment fragment = new SearchItemResultsFragment();

        // With saved state openSearch is not called, so no new fragment is added or title set
        // here.
        if (savedInstanceState != null) {
            fragment.setArguments(savedInstanceState);
        }else{
            openSearch();
        }
    }

    private void openSearch() {
        // extract if its a deep link
        Category category;
        // A saved-search notification builds its Category from SEARCH_QUERY and SEARCH_IS_CATEGORY
        // instead of a parcel.
        if (DEEP_LINK_SEARCH_ACTION.equals(getIntent().getAction())) {
            // A saved-search notification.
            category = openDeepLinkSearchResults(getIntent().getBooleanExtra(SEARCH_IS_CATEGORY, false), getIntent().getStringExtra(SEARCH_QUERY));
        } else {
            category = getIntent().getParcelableExtra("category");
        }
        if(category == null){
            category = new Category();
            // With no category, extras and no data URI mean the term comes from "uri_host_path";
            // otherwise it is the first path segment of the data URI, e.g. path "/bikes/red" gives
            // "bikes", and an empty path gives a null term.
            if (getIntent().getExtras() != null && getIntent().getData() == null) {
                category.term = getIntent().getStringExtra("uri_host_path");
            } else {
                List<String> segments = getIntent().getData().getPathSegments();
                category.term = segments.isEmpty() ? null : segments.get(0);
            }
        }

        SearchItemResultsFragment fragment = SearchItemResultsFragment.newInstance(category, true);

        FragmentManager fm = getSupportFragmentManager();
        // The tag must match the one getSearchResultFragment looks up, and replace drops any
        // fragment already in R.id.content.
        fm.beginTransaction()
                .replace(R.id.content, fragment, "SearchItemResultsFragment")
                .commit();

        // The display name wins over the raw term, so a category search shows its name.
        if (category.name == null) {
            setTitle(category.term);
        } else {
            setTitle(category.name);
        }

    }

    /**
     * For a category notification the query is copied into category and name, which makes
     * retrieveResultsFor treat it as a category search; the opened event is dispatched before the
     * title is set.
     */
    private Category openDeepLinkSearchResults(boolean isCategory, String uriQueryParam) {
        Category category = new Category();
        category.term = uriQueryParam;
        if (isCategory) {
            category.category = category.term;
            category.name = category.term;
        }

        DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("SavedSearchNotificationOpened").addCategory("SavedSearch");
        eventCourier.dispatchEvent(builder.build());
        setTitle(category.term);
        return category;
    }

    /**
     * Back first closes the results drawer if it is open at the end edge; when no tagged fragment
     * exists, super is not called and back does nothing.
     */
    @Override
    public void onBackPressed() {
        final SearchItemResultsFragment fragment = getSearchResultFragment();
        if (fragment != null) {
            if (fragment.drawer.isDrawerOpen(GravityCompat.END)) {
                fragment.drawer.closeDrawers();
            } else {
                super.onBackPressed();
            }
        }
    }

    private SearchItemResultsFragment getSearchResultFragment() {
        return (SearchItemResultsFragment) getSupportFragmentManager().
                findFragmentByTag("SearchItemResultsFragment");
    }
}
