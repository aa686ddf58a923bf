/*
 * Sets the mItemRepository field of a SearchResultViewModel from one Dagger Provider, either
 * through the object made by create or through the static helper. SearchResultViewModel's
 * constructor triggers this injection, so the field is set before any search runs.
 */
package com.dallatec.close5.ui.search.viewmodel;

import com.dallatec.close5.repository.ItemRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchResultViewModel_MembersInjector implements MembersInjector<SearchResultViewModel> {
    private final Provider<ItemRepository> mItemRepositoryProvider;

    public SearchResultViewModel_MembersInjector(Provider<ItemRepository> mItemRepositoryProvider) {
        // Only checked when runtime assertions are on.
        assert mItemRepositoryProvider != null;
        this.mItemRepositoryProvider = mItemRepositoryProvider;
    }

    public static MembersInjector<SearchResultViewModel> create(Provider<ItemRepository> mItemRepositoryProvider) {
        return new SearchResultViewModel_MembersInjector(mItemRepositoryProvider);
    }

    @Override
    public void injectMembers(SearchResultViewModel instance) {
        // Rejects a null view model with an explicit message before writing the field.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mItemRepository = mItemRepositoryProvider.get();
    }

    /**
     * Sets only the repository field and does no null check on the instance.
     */
    public static void injectMItemRepository(SearchResultViewModel instance,
                                             Provider<ItemRepository> mItemRepositoryProvider) {
        instance.mItemRepository = mItemRepositoryProvider.get();
    }
}
