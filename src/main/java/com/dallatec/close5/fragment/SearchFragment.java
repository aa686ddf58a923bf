/*
 * Search screen fragment: it shows a category list and turns either a launch argument or a tapped
 * category into a Category that is handed to a results fragment through the navigation callback.
 * Dependencies are injected in onCreate, where a screen view is also dispatched and the
 * SearchViewModel is created with this fragment as presenter. In onResume the fragment reattaches
 * as presenter and requests the user. onUserRetrieved then asks the view model for categories, and
 * onRetrievedCategories fills the list adapter. setNavigationCallback must be called before
 * arguments are processed or a category is tapped, because loadItemSearchResultsFragment
 * dereferences the callback.
 */
package com.dallatec.close5.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallatec.close5.R;
import com.dallatec.close5.activity.SearchActivity;
import com.dallatec.close5.adapter.CategoryListAdapter;
import com.dallatec.close5.adapter.UserListAdapter;
import com.dallatec.close5.analytics.DispatchedScreen;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.core.Close5Application;
import com.dallatec.close5.model.Category;
import com.dallatec.close5.model.User;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.service.EventService;
import com.dallatec.close5.view.customfont.TextHelpers;
import com.dallatec.close5.viewmodel.SearchViewModel;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.kahuna.sdk.EventBuilder;
import com.kahuna.sdk.Kahuna;

import java.util.List;

import javax.inject.Inject;

public class SearchFragment extends Fragment implements SearchViewModel.SearchPresenter {

    private static final int PRELOAD_SCREEN_SIZE_MULTIPLIER = 2;

    /**
     * Argument key for a category name; it is read only when no non-empty search string is given.
     */
    public static final String KEY_CATEGORY = "category";

    /**
     * Argument key for free-text search; in onViewCreated it takes precedence over KEY_CATEGORY.
     */
    public static final String KEY_SEARCH_STRING = "searchstring";

    /**
     * This and the other injected fields are filled when onCreate calls the data component's
     * inject; they are null until then.
     */
    @Inject
    EventCourier courier;

    @Inject
    AuthProvider provider;

    @Inject
    EventService eventService;

    @Inject
    ScreenViewDispatch screenViewDispatch;

    @Inject
    ObjectMapper mapper;

    private RecyclerView listView;

    /**
     * Created in onCreate; its presenter link is set in onResume and released in onPause.
     */
    private SearchViewModel searchViewModel;

    /**
     * Created on the first category list and reused afterwards, so later lists replace its
     * contents instead of building a new adapter.
     */
    private CategoryListAdapter categoryListAdapter;

    /**
     * Supplied from outside via setNavigationCallback; onResume and onUserRetrieved tolerate null,
     * but loadItemSearchResultsFragment needs it set.
     */
    private SearchActivity.SearchNavigationCallback navigationCallback;

    /**
     * Kept so showSnackBar can anchor its Snackbar to it.
     */
    private View rootView;

    /**
     * Only Category rows react: a tap records a Browse Category event with the category field,
     * then opens results for that category. Other row types and follow-button taps are ignored.
     */
    private UserListAdapter.UserRowClickListener itemResultClickListener = new UserListAdapter.UserRowClickListener() {

        @Override
        public void onItemClicked(Object item) {
            if (item instanceof Category) {
                Category category = (Category) item;

                EventBuilder kahunaEventBuilder = new EventBuilder("Browse Category");
                kahunaEventBuilder.addProperty("category",category.category );
                Kahuna.getInstance().track(kahunaEventBuilder.build());
                loadItemSearchResultsFragment(category);
            }
        }

        @Override
        public void onUserClickedFollowButton(String userId, boolean follow) {
            // not used
        }
    };

    public SearchFragment() {
        // required empty constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before the next line, which uses the injected screenViewDispatch.
        Close5Application.getApp().getDataComponents().inject(this);

        screenViewDispatch.dispatchScreenView(DispatchedScreen.withName("Search").build());
        // Passing this as presenter lets the view model call back into the SearchPresenter methods
        // below.
        searchViewModel = new SearchViewModel(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_search, container, false);

        //init fields
        listView = (RecyclerView) rootView.findViewById(R.id.category_list_view);

        // The list needs a layout manager before the adapter set later can lay out rows.
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Example: a searchstring of "bike" builds a Category with term "bike". An empty
        // searchstring with category "Toys" builds a Category with category "Toys". With neither
        // argument, nothing is loaded.
        if (arguments != null) {
            String searchString = arguments.getString(KEY_SEARCH_STRING);
            if (searchString != null && !searchString.isEmpty()) {
                searchCategory(searchString, true);
            } else {
                String categoryString = arguments.getString(KEY_CATEGORY);
                if (categoryString != null && !categoryString.isEmpty()) {
                    searchCategory(categoryString, false);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The callback may not be set yet, so the title update is skipped when it is null.
        if (navigationCallback != null) {
            navigationCallback.setActivityTitle(getString(R.string.nav_menu_search));
        }
        // Reattaches the presenter released in onPause before requesting the user.
        searchViewModel.setPresenter(this);
        searchViewModel.getUser();
    }

    private void searchCategory(String term, boolean isSearchTerm) {
        // a Category carries either the search term or the category name
        Category category = new Category();

        if (isSearchTerm) {
            category.term = term;
        } else {
            category.category = term;
        }
        category.name = term;

        loadItemSearchResultsFragment(category);
        // The null check guards against the fragment having no view; when there is one, it is made
        // focusable, including in touch mode.
        if (getView() != null) {
            getView().setFocusable(true);
            getView().setFocusableInTouchMode(true);
        }
    }

    public String getTitle() {
        return getString(R.string.nav_menu_search);
    }

    @UiThread
    private void setupCategoryList(List<Category> categoryList) {
        if (categoryListAdapter == null) {
            categoryListAdapter = new CategoryListAdapter(getActivity(), categoryList, itemResultClickListener);
        } else {
            categoryListAdapter.setupCategoryList(categoryList);
        }
        // Setting the adapter again rebinds the list to it, which also covers the first call where
        // it was just created.
        listView.setAdapter(categoryListAdapter);
    }

    @Override
    public void onRetrievedCategories(List<Category> list) {
        setupCategoryList(list);
    }

    @Override
    public void onFailRetrieveInformation() {
        showSnackBar(R.string.error_user_fetching);
    }

    @Override
    public void onUserRetrieved(User user) {
        // Categories are requested only when a navigation callback exists; a null user passes a
        // null id instead of failing.
        if (navigationCallback != null) {
            searchViewModel.retrieveCategoriesAndRecommendations(user != null ? user.userId : null);
        }

    }

    @Override
    public void onUserFailRetrieved() {
        showSnackBar(R.string.error_user_fetching);
    }

    /**
     * When category has selected, show a list of user items from this category.
     */
    private void loadItemSearchResultsFragment(Category chosenCategory) {
        // The navigation callback is passed on to the results fragment, and the category travels
        // as a Parcelable under "category", the same text as KEY_CATEGORY.
        SearchItemResultsFragment searchItemResultsFragment = new SearchItemResultsFragment();
        searchItemResultsFragment.setNavigationCallback(navigationCallback);
        Bundle bundle = new Bundle();
        bundle.putParcelable("category", chosenCategory);
        searchItemResultsFragment.setArguments(bundle);
        // Throws NullPointerException if no non-null callback was given through
        // setNavigationCallback.
        navigationCallback.navigateToResultFragmentPage(searchItemResultsFragment);
    }

    public void setNavigationCallback(SearchActivity.SearchNavigationCallback navigationCallback) {
        this.navigationCallback = navigationCallback;
    }

    private void showSnackBar(int textID) {
        // rootView is set only in onCreateView, so this must not run before the view exists.
        Snackbar bar = Snackbar.make(rootView, textID, Snackbar.LENGTH_LONG);
        // The Snackbar's own text view is restyled: white text, with the message rendered in a
        // custom font.
        TextView textView = (TextView) bar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

        SpannableString s = new SpannableString(
                TextHelpers.textAsCustomFont("Verlag-Book.otf", getString(textID), getActivity())
        );
        textView.setText(s);
        bar.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with setPresenter in onResume, so the view model holds this fragment only while it
        // is resumed.
        searchViewModel.releasePresenter();
    }

    /**
     * Null until the first category list has arrived.
     */
    public CategoryListAdapter getCategoryListAdapter() {
        return categoryListAdapter;
    }
}
