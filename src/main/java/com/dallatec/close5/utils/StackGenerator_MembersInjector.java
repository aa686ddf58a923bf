/*
 * Fills the three injected fields of StackGenerator from providers. The constructor or create()
 * keeps one provider per field. injectMembers() asks each provider for a value at call time and
 * assigns it directly, which works because those fields are package-private in the same package.
 * The static inject methods set a single field the same way.
 */
package com.dallatec.close5.utils;

import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.ConversationRepository;
import com.dallatec.close5.repository.ItemRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StackGenerator_MembersInjector
    implements MembersInjector<StackGenerator> {
  private final Provider<ConversationRepository> repoProvider;
  private final Provider<AuthProvider> providerProvider;
  private final Provider<ItemRepository> itemRepositoryProvider;

  public StackGenerator_MembersInjector(
      Provider<ConversationRepository> repoProvider,
      Provider<AuthProvider> providerProvider,
      Provider<ItemRepository> itemRepositoryProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails later on get().
    assert repoProvider != null;
    this.repoProvider = repoProvider;  
    assert providerProvider != null;
    this.providerProvider = providerProvider;  
    assert itemRepositoryProvider != null;
    this.itemRepositoryProvider = itemRepositoryProvider;
  }

  public static MembersInjector<StackGenerator> create(
      Provider<ConversationRepository> repoProvider,
      Provider<AuthProvider> providerProvider,
      Provider<ItemRepository> itemRepositoryProvider) {
    return new StackGenerator_MembersInjector(repoProvider, providerProvider, itemRepositoryProvider);
  }

  @Override
  public void injectMembers(StackGenerator instance) {
    // A null target is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repo = repoProvider.get();
    instance.provider = providerProvider.get();
    instance.itemRepository = itemRepositoryProvider.get();
  }

  public static void injectRepo(StackGenerator instance, Provider<ConversationRepository> repoProvider) {
    instance.repo = repoProvider.get();
  }

  public static void injectProvider(StackGenerator instance, Provider<AuthProvider> providerProvider) {
    instance.provider = providerProvider.get();
  }

  public static void injectItemRepository(StackGenerator instance, Provider<ItemRepository> itemRepositoryProvider) {
    instance.itemRepository = itemRepositoryProvider.get();
  }
}
