/*
 * Adapts ChatModule.provideMessageService to Dagger's Factory interface. The module is held
 * together with a provider of the "api" Retrofit, and each get() resolves that Retrofit before
 * asking the module for a MessageService. create and the static proxy offer construction and a
 * direct call without a provider.
 */
package com.dallatec.close5.dependecyinjection.modules;

import com.dallatec.close5.network.MessageService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ChatModule_ProvideMessageServiceFactory implements Factory<MessageService> {
  private final ChatModule module;
  private final Provider<Retrofit> apiAdapterProvider;

  public ChatModule_ProvideMessageServiceFactory(ChatModule module, Provider<Retrofit> apiAdapterProvider) {  
    assert module != null;
    this.module = module;
    assert apiAdapterProvider != null;
    this.apiAdapterProvider = apiAdapterProvider;
  }

  @Override
  public MessageService get() {  
    // Both the Retrofit lookup and the unscoped module method run on every call, so each get()
    // yields a newly created service proxy.
    return Preconditions.checkNotNull(
        module.provideMessageService(apiAdapterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MessageService> create(ChatModule module, Provider<Retrofit> apiAdapterProvider) {
    return new ChatModule_ProvideMessageServiceFactory(module, apiAdapterProvider);
  }

  public static MessageService proxyProvideMessageService(ChatModule instance, Retrofit apiAdapter) {
    return instance.provideMessageService(apiAdapter);
  }
}
