/*
 * Dagger Factory that gives out a ConversationService by passing the Retrofit from
 * apiAdapterProvider to ChatModule.provideConversationService. Nothing is cached here; each get()
 * asks the provider again and calls the module anew.
 */
package com.dallatec.close5.modules;

import com.dallatec.close5.data.ConversationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ChatModule_ProvideConversationServiceFactory
    implements Factory<ConversationService> {
  private final ChatModule module;
  private final Provider<Retrofit> apiAdapterProvider;

  public ChatModule_ProvideConversationServiceFactory(
      ChatModule module, Provider<Retrofit> apiAdapterProvider) {
    // These asserts only run when JVM assertions are enabled; otherwise a null argument is stored
    // unchecked.
    assert module != null;
    this.module = module;
    assert apiAdapterProvider != null;
    this.apiAdapterProvider = apiAdapterProvider;
  }

  @Override
  public ConversationService get() {
    // A null from the module throws NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(
        module.provideConversationService(apiAdapterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConversationService> create(
      ChatModule module, Provider<Retrofit> apiAdapterProvider) {
    return new ChatModule_ProvideConversationServiceFactory(module, apiAdapterProvider);
  }
}
