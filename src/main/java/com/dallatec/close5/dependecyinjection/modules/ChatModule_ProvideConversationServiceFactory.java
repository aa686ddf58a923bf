/*
 * Adapts ChatModule.provideConversationService to Dagger's Factory interface. Each get() pulls a
 * Retrofit from the supplied provider, passes it to the module and returns the resulting
 * ConversationService, rejecting a null result. The static create builds a factory, and the proxy
 * method calls the module directly with an already resolved Retrofit.
 */
package com.dallatec.close5.dependecyinjection.modules;

import com.dallatec.close5.network.ConversationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ChatModule_ProvideConversationServiceFactory implements Factory<ConversationService> {
  private final ChatModule module;
  private final Provider<Retrofit> apiAdapterProvider;

  public ChatModule_ProvideConversationServiceFactory(ChatModule module, Provider<Retrofit> apiAdapterProvider) {  
    // These asserts run only when Java assertions are enabled; otherwise a null argument is stored
    // and fails later inside get().
    assert module != null;
    this.module = module;
    assert apiAdapterProvider != null;
    this.apiAdapterProvider = apiAdapterProvider;
  }

  @Override
  public ConversationService get() {  
    return Preconditions.checkNotNull(
        module.provideConversationService(apiAdapterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConversationService> create(ChatModule module, Provider<Retrofit> apiAdapterProvider) {
    return new ChatModule_ProvideConversationServiceFactory(module, apiAdapterProvider);
  }

  public static ConversationService proxyProvideConversationService(ChatModule instance, Retrofit apiAdapter) {
    return instance.provideConversationService(apiAdapter);
  }
}
