/*
 * Fills ItemDetailViewModel's repository field from a Dagger Provider. create wraps the provider,
 * and injectMembers reads a value from it on each call.
 */
package com.dallatec.close5.viewmodel;

import com.dallatec.close5.repository.ItemRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ItemDetailViewModel_MembersInjector implements MembersInjector<ItemDetailViewModel> {
  private final Provider<ItemRepository> repositoryProvider;

  public ItemDetailViewModel_MembersInjector(Provider<ItemRepository> repositoryProvider) {  
    // This check only runs when JVM assertions are enabled.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<ItemDetailViewModel> create(Provider<ItemRepository> repositoryProvider) {  
      return new ItemDetailViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(ItemDetailViewModel instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether the same repository instance is returned each time depends on the provider's scope.
    instance.repository = repositoryProvider.get();
  }
}
