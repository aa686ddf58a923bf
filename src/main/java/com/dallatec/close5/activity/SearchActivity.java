/*
 * Runs a search screen that swaps fragments in the R.id.content container. A normal launch shows a
 * search entry fragment. Launching with the DEEP_LINK_SEARCH action, or with an intent that
 * carries a data URI, shows a results fragment directly. A toolbar SearchView submission checks
 * for a saved location, logs a keyword event and builds a Category holding only the term, then
 * navigateCallback swaps in a results page. Fragments get the same callback so they can swap pages
 * or set the title, and currentFragment holds the latest one shown. eventCourier and
 * locationProvider are injected in onCreate before any branch uses them.
 */
package com.dallatec.close5.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;

import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.core.BaseActivity;
import com.dallatec.close5.core.Close5Application;
import com.dallatec.close5.fragment.SearchFragment;
import com.dallatec.close5.fragment.SearchItemResultsFragment;
import com.dallatec.close5.model.Category;
import com.dallatec.close5.provider.location.Close5LocationProvider;
import com.dallatec.close5.view.customfont.TextHelpers;
import com.kahuna.sdk.EventBuilder;
import com.kahuna.sdk.Kahuna;

import javax.inject.Inject;

public class SearchActivity extends BaseActivity {

    /**
     * Intent extra key for the search term, read only when the intent has extras and no data URI.
     */
    public static final String SEARCH_QUERY = "search_query";
    /**
     * Boolean extra key. When true, the deep-link term is also used as the category and its name.
     */
    public static final String SEARCH_IS_CATEGORY = "is_category";
    public static final String DEEP_LINK_SEARCH = "deep_link_search";

    @Inject EventCourier eventCourier;

    /**
     * Latest fragment placed in the container. While it is non-null, navigateToResultFragmentPage
     * queues one extra back-stack pop.
     */
    public Fragment currentFragment;
    private SearchView searchView;
    SearchView.OnQueryTextListener queryTextListener;
    private MenuItem menuItem;

    @Inject
    Close5LocationProvider locationProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_search, true);
        Close5Application.getApp().getDataComponents().inject(this);
        SearchFragment searchFragment = new SearchFragment();

        // On re-creation only the toolbar is set up with an up arrow. The new SearchFragment
        // receives the saved bundle as its arguments.
        if (savedInstanceState != null) {
            searchFragment.setArguments(savedInstanceState);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        } else if (getIntent().getAction() != null && getIntent().getAction().equals(DEEP_LINK_SEARCH)) {
            // The deep-link action opens results directly, and the term is treated as a category
            // only if SEARCH_IS_CATEGORY is true, which defaults to false.
            openDeepLinkSearchResults(getIntent().getBooleanExtra(SEARCH_IS_CATEGORY, false));
        } else if (getIntent().getData() != null) {
            // Any other intent with a data URI also opens results, always as a plain term taken
            // from the URI path.
            openDeepLinkSearchResults(false);
        } else {
            openSearch();
        }
    }

    /**
     * Shows the search entry fragment wired to navigateCallback, without adding a back-stack
     * entry.
     */
    private void openSearch() {
        SearchFragment fragment = new SearchFragment();
        fragment.setNavigationCallback(navigateCallback);
        currentFragment = fragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content, fragment)
                .commit();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, fragment)
                .commit();
    }

    private void openDeepLinkSearchResults(boolean isCategory) {
        Category category = new Category();
        // The term comes from the SEARCH_QUERY extra only when there are extras and no data URI.
        // Otherwise it is the first path segment of the URI, if any, so a path of /shoes gives "shoes".
        if (getIntent().getExtras() != null && getIntent().getData() == null) {
            category.term = getIntent().getStringExtra(SEARCH_QUERY);
        } else if (getIntent().getData() != null && !getIntent().getData().getPathSegments().isEmpty()) {
            category.term = getIntent().getData().getPathSegments().get(0);
        }

        // A category deep link reuses the term as both category and name, so the term "shoes"
        // gives category "shoes" and name "shoes".
        if (isCategory) {
            category.category = category.term;
            category.name = category.term;
        }

        SearchItemResultsFragment fragment = SearchItemResultsFragment.newInstance(category, true);
        fragment.setNavigationCallback(navigateCallback);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, fragment)
                .commit();

        // Both deep-link routes report this same saved-search notification event.
        DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("SavedSearchNotificationOpened")
                .addAttribute("cat", "SavedSearch");
        eventCourier.dispatchEvent(builder.build());

        currentFragment = fragment;
        setTitle(getTitle());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // The up arrow goes through super.onBackPressed, so it behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // menuItem and searchView are only set when the inflated menu has action_search.
        // clearKeyboard depends on both being set.
        menuItem = menu.findItem(R.id.action_search);
        if (menuItem != null) {
            searchView = (SearchView) menuItem.getActionView();
            searchView.setQueryHint(getString(R.string.hint_search_items));

            // A submit returns true, which marks the query as handled by this listener. A text
            // change returns false, so SearchView keeps its default behaviour.
            queryTextListener = new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String s) {
                    SearchActivity.this.onSubmitValidQueryFromToolbar(s);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    return false;
                }
            };
            searchView.setOnQueryTextListener(queryTextListener);
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * A query proceeds only when a saved location exists. Otherwise an error dialog is shown and
     * no results are loaded.
     */
    private void onSubmitValidQueryFromToolbar(String query) {
        if (isLocationValid()) {
            EventBuilder builder = new EventBuilder("Searched Item");
            Kahuna.getInstance().track(builder.addProperty("keyword", query).build());
            Category category = new Category();
            category.term = query;
            // category stays null, so the term alone describes this search, unlike a category deep
            // link.
            category.category = null;
            loadSearchItemResult(category);
            setTitle(getTitle());
        } else {
            Utils.buildAlertDialog(SearchActivity.this,
                    R.string.error_title,
                    R.string.error_offer_location
            ).show();
        }
    }

    /**
     * True when the saved location exports to a non-null Location.
     */
    private boolean isLocationValid() {
        return locationProvider.getSavedLocation().exportToLocation() != null;
    }

    private SearchNavigationCallback navigateCallback = new SearchNavigationCallback() {

        @Override
        public void navigateToResultFragmentPage(Fragment fragment) {
            // Collapses the search action view and hides the keyboard, so the menu must already
            // have been created.
            clearKeyboard();
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Queues up to two pops: one more when currentFragment is non-null, then one always.
            // The new result page then replaces earlier pages instead of stacking on them.
            if (currentFragment != null) {
                fragmentManager.popBackStack();
            }
            fragmentManager.popBackStack();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The replacement is added to the back stack, so back returns to whatever the
            // container held before.
            fragmentTransaction.addToBackStack(fragment.getTag());
            fragmentTransaction.replace(R.id.content, fragment).commit();
            currentFragment = fragment;
        }

        @Override
        public void setActivityTitle(String title) {
            // Renders the title in the Verlag-Book.otf font. Nothing changes when there is no
            // support action bar.
            SpannableString spannableString = TextHelpers.textAsCustomFont("Verlag-Book.otf", title, SearchActivity.this);
            if (getSupportActionBar() != null)
                getSupportActionBar().setTitle(spannableString);
        }
    };

    /**
     * Passes the category under the "category" argument key and routes through navigateCallback,
     * so that method's back-stack handling applies.
     */
    private void loadSearchItemResult(Category item) {
        SearchItemResultsFragment searchResultsFragment = new SearchItemResultsFragment();
        searchResultsFragment.setNavigationCallback(navigateCallback);
        Bundle args = new Bundle();
        args.putParcelable("category", item);
        searchResultsFragment.setArguments(args);
        navigateCallback.navigateToResultFragmentPage(searchResultsFragment);
    }

    private void clearKeyboard() {
        menuItem.collapseActionView();
        Utils.hideKeyboard(this, searchView);
    }

    /**
     * navigateCallback implements this interface, and fragments receive it to swap pages and set
     * the title.
     */
    public interface SearchNavigationCallback {

        void navigateToResultFragmentPage(Fragment fragment);

        void setActivityTitle(String title);
    }
}
