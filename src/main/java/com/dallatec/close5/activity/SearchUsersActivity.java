/*
 * Runs a user search screen in one content container. A SearchUserFragment is shown first.
 * Submitting a query in the toolbar's MaterialSearchView swaps in a NewSearchUserResultsFragment
 * built with that query and, if known, the current user. Both fragments report back through one
 * SearchUserNavigationCallback, which swaps fragments and keeps the current user for later result
 * pages. The options menu must exist before any navigation, since the callback collapses the menu
 * item found there.
 */
package com.dallatec.close5.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.EmailVerificationActivity;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.fragment.NewSearchUserResultsFragment;
import com.dallatec.close5.fragment.SearchUserFragment;
import com.dallatec.close5.model.User;
import com.dallatec.close5.ui.base.BaseActivity;
import com.dallatec.close5.ui.itemdetail.ItemDetailActivity;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class SearchUsersActivity extends BaseActivity {
    /**
     * Set by fragments through the callback and copied into each new results fragment's arguments
     * under "user".
     */
    User currentUser;
    /**
     * Null until the first navigation; once set, each navigation pops one extra back stack entry.
     */
    Fragment currentFragment;
    MenuItem menuItem;

    /**
     * Despite the enclosing class, this launches ItemDetailActivity, passing the host path and
     * item id as the uri_host_path and itemId extras.
     */
    public static void startActivity(Context context, String uriHostPath, String itemId) {
        context.startActivity(new Intent(context, ItemDetailActivity.class)
                .putExtra("uri_host_path", uriHostPath)
                .putExtra("itemId", itemId));
    }

    private SearchUserNavigationCallback navigateCallback = new SearchUserNavigationCallback() {

        @Override
        public void navigateToResultFragmentPage(Fragment fragment) {

            clearKeyboard();
            FragmentManager fragmentManager = getSupportFragmentManager();

            if (currentFragment != null) {
                // if there are multiple fragments in stack and we're moving to a new fragment,
                // pop out the last fragment as well from stack
                fragmentManager.popBackStack();
            }

            // pop out previous fragment, if at all
            fragmentManager.popBackStack();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The new fragments this class passes in have not been added yet, so getTag() is still
            // null here and the back stack entry has no name.
            transaction.addToBackStack(fragment.getTag());

            transaction.replace(R.id.content, fragment).commit();
            currentFragment = fragment;
        }

        @Override
        public void setActivityTitle(String title) {
            ActionBar actionbar = getSupportActionBar();
            // The title argument is not used; the action bar title is always set to an empty
            // string.
            actionbar.setTitle("");
        }

        @Override
        public void setCurrentUser(User user) {
            currentUser = user;
        }

        @Override
        public User getCurrentUser() {
            return currentUser;
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_search_users, true);
        Close5Application.getApp().getDataComponents().inject(this);

        SearchUserFragment searchUsers = new SearchUserFragment();
        searchUsers.setNavigationCallback(navigateCallback);
        // On recreation the saved state bundle becomes the new fragment's arguments; a fresh
        // SearchUserFragment is always built, and replace swaps out any fragment already in the
        // container.
        if (savedInstanceState != null)
            searchUsers.setArguments(savedInstanceState);

        getSupportFragmentManager().beginTransaction().replace(R.id.content, searchUsers).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        int id = item.getItemId();

        if (id == android.R.id.home) {
            handled = true;
            super.onBackPressed();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        menuItem = menu.findItem(R.id.action_search);
        // When the menu has no search item, no listeners are set and menuItem stays null.
        if (menuItem != null) {
            final MaterialSearchView searchView = getSearchView();
            menuItem.setOnMenuItemClickListener(item -> {
                showOverlay();
                searchView.showSearch();
                return true;
            });
            searchView.setHint(getString(R.string.hint_search_users));
            searchView.setSuggestions(new String[]{""});
            searchView.setCursorDrawable(R.drawable.custom_cursor);
            searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submitting navigates to a new results page and closes the search view;
                    // returning true marks the submit as handled.
                    loadUserSearchResultsFragment(query);
                    searchView.closeSearch();
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    return false;
                }
            });
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Builds a results fragment wired to the same callback, with the query under "query" and the
     * current user under "user" only when one is known, then navigates to it.
     */
    protected void loadUserSearchResultsFragment(String query) {
        NewSearchUserResultsFragment searchUserFragmentResult = new NewSearchUserResultsFragment();
        searchUserFragmentResult.setNavigationCallback(navigateCallback);

        Bundle bundle = new Bundle();
        bundle.putString("query", query);
        if (currentUser != null) {
            bundle.putParcelable("user", currentUser);
        }
        searchUserFragmentResult.setArguments(bundle);
        navigateCallback.navigateToResultFragmentPage(searchUserFragmentResult);
    }

    public void loadEmailVerification() {
        EmailVerificationActivity.startActivity(this);
    }

    /**
     * Contract the fragments use to move the container to a new page and to share the selected
     * user with the activity.
     */
    public interface SearchUserNavigationCallback {

        void navigateToResultFragmentPage(Fragment fragment);

        void setActivityTitle(String title);

        void setCurrentUser(User user);

        User getCurrentUser();

    }

    /**
     * Needs menuItem from onCreateOptionsMenu; if called before the menu exists, it throws
     * NullPointerException.
     */
    private void clearKeyboard() {
        menuItem.collapseActionView();
        Utils.hideKeyboard(this, getSearchView());
    }

}
