/*
 * Dagger Factory that builds a MessageService by handing the provider's Retrofit to
 * ChatModule.provideMessageService. Every get() repeats both the provider lookup and the module
 * call, with no caching here.
 */
package com.dallatec.close5.modules;

import com.dallatec.close5.data.MessageService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ChatModule_ProvideMessageServiceFactory implements Factory<MessageService> {
  private final ChatModule module;
  private final Provider<Retrofit> apiAdapterProvider;

  public ChatModule_ProvideMessageServiceFactory(
      ChatModule module, Provider<Retrofit> apiAdapterProvider) {
    assert module != null;
    this.module = module;
    // Assertions are active only with the JVM's -ea flag, so in normal runs null is not rejected
    // here.
    assert apiAdapterProvider != null;
    this.apiAdapterProvider = apiAdapterProvider;
  }

  @Override
  public MessageService get() {
    // A null service would throw NullPointerException carrying this message rather than reach an
    // injection site.
    return Preconditions.checkNotNull(
        module.provideMessageService(apiAdapterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MessageService> create(
      ChatModule module, Provider<Retrofit> apiAdapterProvider) {
    return new ChatModule_ProvideMessageServiceFactory(module, apiAdapterProvider);
  }
}
