/*
 * Adapts DataModule.provideAdProvider to Dagger's Factory interface. The module is held together
 * with a Context provider, and each get() resolves the Context, asks the module for an
 * AdvertisingProvider and rejects a null result with NullPointerException. create builds the
 * factory, and the static proxy calls the module with a given Context.
 */
package com.dallatec.close5.dependecyinjection.modules;

import android.content.Context;

import com.dallatec.close5.provider.interfaces.AdvertisingProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideAdProviderFactory implements Factory<AdvertisingProvider> {
  private final DataModule module;
  private final Provider<Context> contextProvider;

  public DataModule_ProvideAdProviderFactory(DataModule module, Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AdvertisingProvider get() {  
    // Context is fetched on every call and the module rechecks Play availability each time, so the
    // implementation returned can differ between calls.
    return Preconditions.checkNotNull(
        module.provideAdProvider(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AdvertisingProvider> create(DataModule module, Provider<Context> contextProvider) {
    return new DataModule_ProvideAdProviderFactory(module, contextProvider);
  }

  public static AdvertisingProvider proxyProvideAdProvider(DataModule instance, Context context) {
    return instance.provideAdProvider(context);
  }
}
