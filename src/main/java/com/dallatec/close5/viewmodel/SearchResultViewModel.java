/*
 * Runs item searches for a presenter and turns the results into screen updates. loadResultWithWord
 * shows the loading icon and asks the repository for a page, passing the retrievedItems callback
 * and the presenter's error action. An empty first page makes that callback start a featured-items
 * search, whose results retrievedTrendingItems shows as a no-results page. Each callback checks
 * the presenter for null, so results arriving after releasePresenter are dropped, although the
 * saved-search update still runs.
 */
package com.dallatec.close5.viewmodel;

import android.support.annotation.NonNull;

import com.dallatec.close5.core.Close5Application;
import com.dallatec.close5.managers.SavedSearchLogic;
import com.dallatec.close5.model.Category;
import com.dallatec.close5.model.Item;
import com.dallatec.close5.repository.ItemRepository;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.functions.Action1;

public class SearchResultViewModel {



    private SearchResultPresenter mPresenter;
    @Inject
    ItemRepository mItemRepository;

    public SearchResultViewModel(@NonNull SearchResultPresenter presenter){
        mPresenter = presenter;
        // This constructor fills mItemRepository from the application's component, while the
        // package-private constructor below takes the repository directly.
        Close5Application.getApp().getDataComponents().inject(this);
    }

    SearchResultViewModel(SearchResultPresenter presenter, ItemRepository repository) {
        mPresenter = presenter;
        mItemRepository = repository;
    }

    public void retrieveResultsFor(Category category, float distance, int offset) {
        // A non-empty category name runs a category search, and otherwise the free-text term is
        // searched. For example, category "" with term "bike" searches the word "bike".
        if (category.category != null && category.category.length() > 0) {
            loadResultWithWord(category.category, distance, offset, true);
        } else {
            loadResultWithWord(category.term, distance, offset, false);
        }
    }

    public void loadResultWithWord(String keyword, float distance, int offset, boolean isCategory) {
        // With no presenter attached, nothing is requested and the call is silently ignored.
        if (mPresenter != null) {
            mPresenter.showLoadingIcon(true);
            if (isCategory){
                mItemRepository.searchCategoryItemsWith(keyword, distance, offset, retrievedItems,
                        mPresenter.getActionError());
            } else {
                mItemRepository.searchItemsWith(keyword, distance, offset, retrievedItems,
                        mPresenter.getActionError());
            }

        }
    }

    public void setPresenter(SearchResultPresenter presenter) {
        mPresenter = presenter;
    }

    public void releasePresenter() {
        mPresenter = null;
    }

    private void loadNoResultItems(float distance) {
        // Asks for the first page (offset 0) of the featured category at the same distance. This
        // is only called from inside a presenter null check, so getActionError has a presenter
        // here.
        mItemRepository.searchCategoryItemsWith("featured", distance, 0, retrievedTrendingItems,
                mPresenter.getActionError());
    }

    ItemRepository.SearchRepositoryCallback retrievedItems = new ItemRepository.SearchRepositoryCallback() {
        @Override
        public void onItemsRetrieved(ArrayList<Item> itemsList, int offset, boolean isCategory, String keyword, float distance) {
            SavedSearchLogic.addItemToLastSearchQuery(itemsList, keyword, isCategory);
            if (mPresenter != null) {
                // An empty first page (0 items at offset 0) switches to the featured fallback and
                // leaves the loading icon on until that search returns. An empty later page
                // (offset 20, say) is shown as an ordinary page.
                if (itemsList.size() < 1 && offset < 1) {
                    loadNoResultItems(distance);
                } else {
                    // The item decorator is set to type 2 only on the first page, so later pages
                    // leave it unchanged.
                    if (offset == 0) {
                        mPresenter.setItemDecoratorQBarItems(2);
                    }
                    mPresenter.addResultToScreen(itemsList, offset, keyword, isCategory);
                    mPresenter.showLoadingIcon(false);
                }
            }
        }

        @Override
        public void hasMoreResult(boolean hasMoreResult) {
            if (mPresenter != null) {
                mPresenter.setHasMoreResult(hasMoreResult);
            }
        }
    };

    ItemRepository.SearchRepositoryCallback retrievedTrendingItems = new ItemRepository.SearchRepositoryCallback() {
        @Override
        public void onItemsRetrieved(ArrayList<Item> itemsList, int offset, boolean isCategory, String keyword, float distance) {
            if (mPresenter != null ) {
                mPresenter.setItemDecoratorQBarItems(1);
                // Only a non-null empty list hides the trending heading. A null list takes the
                // else branch and shows it.
                if (itemsList != null && itemsList.isEmpty()) {
                    mPresenter.setTodayTrendingTextVisible(false);
                } else {
                    mPresenter.setTodayTrendingTextVisible(true);
                }
                mPresenter.showNoResultPage(itemsList, keyword, isCategory);
                mPresenter.showLoadingIcon(false);
            }
        }

        @Override
        public void hasMoreResult(boolean hasMoreResult) {
            if (mPresenter != null) {
                mPresenter.setHasMoreResult(hasMoreResult);
            }
        }
    };

    public interface SearchResultPresenter {

        void showLoadingIcon(boolean show);

        Action1<Throwable> getActionError();

        void addResultToScreen(ArrayList<Item> itemsList, int pageOffSet, String query, boolean isCategory);

        void showNoResultPage(ArrayList<Item> items, String query, boolean isCategory);

        void setTodayTrendingTextVisible(boolean isShow);

        void setHasMoreResult(boolean hasMore);

        void setItemDecoratorQBarItems(int qBarItemViewType);
    }
}
