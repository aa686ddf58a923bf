/*
 * Dagger members-injector that sets ItemListAdapter's package-visible adRepository field from a
 * provider. Each injection calls the provider's get, so the adapter receives whatever that
 * provider yields at that moment.
 */
package com.dallatec.close5.adapter;

import com.dallatec.close5.repository.NativeAdRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ItemListAdapter_MembersInjector implements MembersInjector<ItemListAdapter> {
  private final Provider<NativeAdRepository> adRepositoryProvider;

  public ItemListAdapter_MembersInjector(Provider<NativeAdRepository> adRepositoryProvider) {
    assert adRepositoryProvider != null;
    this.adRepositoryProvider = adRepositoryProvider;
  }

  public static MembersInjector<ItemListAdapter> create(
      Provider<NativeAdRepository> adRepositoryProvider) {
    return new ItemListAdapter_MembersInjector(adRepositoryProvider);
  }

  @Override
  public void injectMembers(ItemListAdapter instance) {
    // Null instances are rejected here explicitly, while the static injectAdRepository below has
    // no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.adRepository = adRepositoryProvider.get();
  }

  public static void injectAdRepository(
      ItemListAdapter instance, Provider<NativeAdRepository> adRepositoryProvider) {
    instance.adRepository = adRepositoryProvider.get();
  }
}
