/*
 * Dagger members injector that sets AdManager's ebayAdRepository from a provider, either on a
 * whole instance through injectMembers or directly through the static method. A null instance
 * raises NullPointerException. The constructor's null check on the provider runs only when
 * assertions are enabled.
 */
package com.dallatec.close5.managers;

import com.dallatec.close5.repository.EbayAdRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdManager_MembersInjector implements MembersInjector<AdManager> {
  private final Provider<EbayAdRepository> ebayAdRepositoryProvider;

  public AdManager_MembersInjector(
      Provider<EbayAdRepository> ebayAdRepositoryProvider) {  
    assert ebayAdRepositoryProvider != null;
    this.ebayAdRepositoryProvider = ebayAdRepositoryProvider;
  }

  public static MembersInjector<AdManager> create(
      Provider<EbayAdRepository> ebayAdRepositoryProvider) {
    return new AdManager_MembersInjector(ebayAdRepositoryProvider);
  }

  @Override
  public void injectMembers(AdManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.ebayAdRepository = ebayAdRepositoryProvider.get();
  }

  public static void injectEbayAdRepository(AdManager instance, Provider<EbayAdRepository> ebayAdRepositoryProvider) {
    instance.ebayAdRepository = ebayAdRepositoryProvider.get();
  }
}
