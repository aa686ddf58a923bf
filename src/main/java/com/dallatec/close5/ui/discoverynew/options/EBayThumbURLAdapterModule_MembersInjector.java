/*
 * Dagger MembersInjector that sets EBayThumbURLAdapterModule's itemService field from a Provider.
 * injectMembers throws NullPointerException for a null target. The static injectItemService makes
 * the same assignment without that check.
 */
package com.dallatec.close5.ui.discoverynew.options;

import com.dallatec.close5.network.ItemService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EBayThumbURLAdapterModule_MembersInjector implements MembersInjector<EBayThumbURLAdapterModule> {
  private final Provider<ItemService> itemServiceProvider;

  public EBayThumbURLAdapterModule_MembersInjector(Provider<ItemService> itemServiceProvider) {
    // The assert only runs when assertions are enabled; otherwise a null provider fails later, at
    // get().
    assert itemServiceProvider != null;
    this.itemServiceProvider = itemServiceProvider;
  }

  public static MembersInjector<EBayThumbURLAdapterModule> create(Provider<ItemService> itemServiceProvider) {
    return new EBayThumbURLAdapterModule_MembersInjector(itemServiceProvider);
  }

  @Override
  public void injectMembers(EBayThumbURLAdapterModule instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes a value from the provider; whether it is a shared instance depends on how
    // ItemService is bound.
    instance.itemService = itemServiceProvider.get();
  }

  public static void injectItemService(EBayThumbURLAdapterModule instance, Provider<ItemService> itemServiceProvider) {
    instance.itemService = itemServiceProvider.get();
  }
}
