/*
 * Sets the item repository field of a SearchResultViewModel from a provider. This happens either
 * through injectMembers or through the static helper that takes its own provider.
 */
package com.dallatec.close5.viewmodel;

import com.dallatec.close5.repository.ItemRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchResultViewModel_MembersInjector implements MembersInjector<SearchResultViewModel> {

    private final Provider<ItemRepository> mItemRepositoryProvider;

    public SearchResultViewModel_MembersInjector(Provider<ItemRepository> mItemRepositoryProvider) {
        assert mItemRepositoryProvider != null;
        this.mItemRepositoryProvider = mItemRepositoryProvider;
    }

    public static MembersInjector<SearchResultViewModel> create(Provider<ItemRepository> mItemRepositoryProvider) {
        return new SearchResultViewModel_MembersInjector(mItemRepositoryProvider);
    }

    @Override
    public void injectMembers(SearchResultViewModel instance) {
        // A null instance fails at once with a NullPointerException rather than on the field
        // write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mItemRepository = this.mItemRepositoryProvider.get();
    }

    /**
     * Unlike injectMembers, this does not check instance for null and ignores the provider held by
     * this object.
     */
    public static void injectMItemRepository(SearchResultViewModel instance, Provider<ItemRepository> mItemRepositoryProvider) {
        instance.mItemRepository = mItemRepositoryProvider.get();
    }
}
