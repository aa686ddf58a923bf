/*
 * Runs paged item searches for a SearchResultView and feeds the view with rows, empty or featured
 * fallbacks and ads. retrieveResultsFor chooses a category or term search and
 * loadResultWithOptions fetches through ItemRepository, with RxHelpers applying the schedulers.
 * onItemsReceived then updates hasMore and offset and, while more pages remain, ads are requested.
 * The options map, offset and hasMore carry over between calls so loadMoreItems can ask for the
 * next page, and onStop cancels all pending requests.
 */
package com.dallatec.close5.ui.search.viewmodel;

import android.support.annotation.NonNull;
import android.util.Log;

import com.crittercism.app.Crittercism;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.managers.AdManager;
import com.dallatec.close5.managers.SavedSearchLogic;
import com.dallatec.close5.model.Category;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.search.AdItems;
import com.dallatec.close5.model.search.SearchResultResponse;
import com.dallatec.close5.repository.ItemRepository;
import com.dallatec.close5.utils.RxHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class SearchResultViewModel {

    /**
     * Query used for the fallback search when the first page is empty, and passed to the view as
     * that page's text.
     */
    private static final String FEATURED = "featured";

    @Inject
    ItemRepository mItemRepository;
    private SearchResultView searchResultView;
    /**
     * hasMore starts true and is overwritten by every response; offset counts rows received since
     * the last search started at skip 0.
     */
    private boolean hasMore = true;
    private int offset = 0;

    /**
     * Ads get their own subscription set so each page can cancel its pending ad request without
     * cancelling item searches.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    private CompositeSubscription adCompositeSubscription = new CompositeSubscription();
    /**
     * Stored so loadMoreItems can repeat the last filters; the first call must supply a non-null
     * map.
     */
    private Map<String, String> options;

    public SearchResultViewModel(@NonNull SearchResultView searchResultView) {
        this.searchResultView = searchResultView;
        Close5Application.getApp().getDataComponents().inject(this);
    }

    /**
     * A null options keeps the previous map, and skip 0 restarts paging; a non-empty category wins
     * over the term, e.g. category "" with term "lamp" removes "category" and searches term=lamp.
     */
    public void retrieveResultsFor(Category category, float distance, int skip, Map<String, String> options) {
        if (options != null) this.options = options;
        if (skip == 0) {
            offset = 0;
        }
        if (category.category != null && category.category.length() > 0) {
            this.options.remove("term");
            this.options.put("category", category.category);
            loadResultWithOptions(category.category, distance, skip, true, this.options);
        } else {
            this.options.remove("category");
            this.options.put("term", category.term);
            loadResultWithOptions(category.term, distance, skip, false, this.options);
        }
    }

    /**
     * Writes into the given map, so the stored options keep the last skip and distance; distance
     * is truncated, e.g. 12.9 becomes "12".
     */
    public void loadResultWithOptions(final String searchText, final float distance, final int skip, final boolean isCategory, Map<String, String> options) {
        options.put("skip", String.valueOf(skip));
        options.put("distance", String.valueOf((int) distance));
        options.put(isCategory ? "category" : "term", searchText);

        searchResultView.showLoadingIcon(true);
        compositeSubscription.add(mItemRepository.searchItemsWith(options)
                .compose(RxHelpers.<SearchResultResponse>IOAndMainThreadSchedulers())
                .subscribe(new Action1<SearchResultResponse>() {
                    @Override
                    public void call(SearchResultResponse searchUserResultItem) {
                        // onItemsReceived runs first because it sets hasMore, which decides
                        // whether ads are requested for this page.
                        onItemsReceived(searchText, distance, skip, isCategory, searchUserResultItem);
                        if (hasMore) {
                            // The eBay flag is read before fetchAds runs, and stitchEbayAds is
                            // called only when it was false.
                            final boolean shouldFetchEbayAds = searchResultView.getAdManager().shouldFetchEbayAds();
                            fetchAds(searchText, isCategory, skip);
                            if (!shouldFetchEbayAds) {
                                searchResultView.getAdManager().stitchEbayAds();
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Crittercism.logHandledException(throwable);
                        searchResultView.onError();
                    }
                }));
    }

    private void fetchAds(final String searchText, final boolean isCategory, final int skip) {
        // Clearing first unsubscribes any ad request from an earlier page that has not answered
        // yet.
        adCompositeSubscription.clear();
        final Observable<AdItems> adsObservable = searchResultView.getAdManager().getAds(searchText, skip);
        // Category searches never subscribe to the ads observable and instead call stitchAds with
        // null.
        if (isCategory) {
            searchResultView.getAdManager().stitchAds(null);
        } else {
            adCompositeSubscription.add(adsObservable.compose(RxHelpers.<AdItems>IOAndMainThreadSchedulers())
                            .subscribe(new Action1<AdItems>() {
                                           @Override
                                           public void call(AdItems adItems) {
                                               onAdsReceived(adItems, searchText);
                                           }
                                       }, new Action1<Throwable>() {
                                           @Override
                                           public void call(Throwable throwable) {
                                               // Ad failures are only logged, so the items stay on
                                               // screen without ads.
                                               Log.e("AdManager", "error getting ads");
                                               Crittercism.logHandledException(throwable);
                                               throwable.printStackTrace();
                                           }
                                       }
                            )
            );
        }
    }

    public boolean hasMore() {
        return hasMore;
    }

    private void onItemsReceived(String text, float distance, int skip, boolean isCategory, SearchResultResponse searchUserResultResponse) {
        // Rows are copied into a new list before being handed to SavedSearchLogic.
        SavedSearchLogic.addItemToLastSearchQuery(new ArrayList<>(searchUserResultResponse.rows), text, isCategory);
        hasMore = searchUserResultResponse.hasMore;

        // Only an empty first page (skip 0) falls back to featured items, and the loading icon
        // stays on until that search answers; an empty later page is passed to addResultToScreen.
        if (searchUserResultResponse.rows.size() < 1 && skip < 1) {
            loadNoResultItems(distance);
        } else {
            searchResultView.showEmptyScreen(false);
            searchResultView.setTodayTrendingTextVisible(false);
            searchResultView.addResultToScreen(searchUserResultResponse.rows, skip, text, isCategory, searchUserResultResponse.minPrice, searchUserResultResponse.maxPrice, searchUserResultResponse.total);

            searchResultView.showLoadingIcon(false);
        }

        // On the last page any pending eBay ads are stitched and the display is tracked instead of
        // signalling that loading finished.
        if (hasMore) {
            searchResultView.onFinishLoading();
        } else {
            searchResultView.getAdManager().stitchAnyRemainingEbayAds();
            searchResultView.gaTrackOnItemsAndAdsDisplayed();
        }
        // Offset grows by the rows actually received, e.g. 20 then 15 gives 35, which becomes the
        // next skip.
        this.offset += searchUserResultResponse.rows.size();
    }

    private void onAdsReceived(AdItems adItems, String lastSearchWord) {
        searchResultView.insertAdsToScreen(adItems, lastSearchWord);
    }

    private void loadNoResultItems(float distance) {
        // Searches FEATURED at the same distance from skip 0; null or empty rows show the empty
        // screen instead.
        compositeSubscription.add(mItemRepository.searchItemsWith(FEATURED, distance, 0, true)
                .compose(RxHelpers.<SearchResultResponse>IOAndMainThreadSchedulers())
                .subscribe(new Action1<SearchResultResponse>() {
                    @Override
                    public void call(SearchResultResponse searchUserResultResponse) {
                        List<Close5Item> itemsList = searchUserResultResponse.rows;
                        if (itemsList != null && !itemsList.isEmpty()) {
                            searchResultView.setTodayTrendingTextVisible(true);
                            searchResultView.showNoResultPage(itemsList, FEATURED, true);
                            searchResultView.showLoadingIcon(false);
                        } else {
                            searchResultView.showEmptyScreen(true);
                            searchResultView.showLoadingIcon(false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Crittercism.logHandledException(throwable);
                        searchResultView.onError();
                    }
                }));
    }

    /**
     * Uses offset as the skip and the stored options, so a search must have run first.
     */
    public void loadMoreItems(Category category, float radius) {
        retrieveResultsFor(category, radius, offset, options);
    }

    /**
     * CompositeSubscription.clear unsubscribes pending work but keeps the sets usable for later
     * searches.
     */
    public void onStop() {
        compositeSubscription.clear();
        adCompositeSubscription.clear();
    }

    /**
     * Implemented by the screen that hosts the results; getAdManager is called at each ad step of
     * a page load.
     */
    public interface SearchResultView {
        void showLoadingIcon(boolean show);
        void addResultToScreen(List<Close5Item> items, int skip, String text, boolean isCategory, int minPrice, int maxPrice, int totalItems);
        void showEmptyScreen(boolean show);

        void showNoResultPage(List<Close5Item> items, String text, boolean isCategory);

        void onError();

        void setTodayTrendingTextVisible(boolean enabled);

        void onFinishLoading();

        AdManager getAdManager();

        void insertAdsToScreen(AdItems adItems, String lastSearchWord);

        void gaTrackOnItemsAndAdsDisplayed();
    }
}
