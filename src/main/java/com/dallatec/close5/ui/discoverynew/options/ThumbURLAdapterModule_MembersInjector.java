/*
 * Dagger MembersInjector for ThumbURLAdapterModule that sets its single @Inject field,
 * itemService, from a provider; the field is assigned directly, so it must stay non-private within
 * this package.
 */
package com.dallatec.close5.ui.discoverynew.options;

import com.dallatec.close5.network.ItemService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ThumbURLAdapterModule_MembersInjector implements MembersInjector<ThumbURLAdapterModule> {
  private final Provider<ItemService> itemServiceProvider;

  public ThumbURLAdapterModule_MembersInjector(Provider<ItemService> itemServiceProvider) {  
    assert itemServiceProvider != null;
    this.itemServiceProvider = itemServiceProvider;  
  }

  public static MembersInjector<ThumbURLAdapterModule> create(Provider<ItemService> itemServiceProvider) {  
      return new ThumbURLAdapterModule_MembersInjector(itemServiceProvider);
  }

  @Override
  public void injectMembers(ThumbURLAdapterModule instance) {
    // A null target is refused with NullPointerException before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.itemService = itemServiceProvider.get();
  }

  /**
   * Sets the same field from a given provider without needing an injector instance.
   */
  public static void injectItemService(ThumbURLAdapterModule instance, Provider<ItemService> itemServiceProvider) {
    instance.itemService = itemServiceProvider.get();
  }
}
