/*
 * Delivers the ContactsProvider binding. Each get() takes a Context from its provider and passes
 * it to the module's provideContactsService, and a null result is rejected. create wraps the
 * constructor for callers that build factories statically.
 */
package com.dallatec.close5.dependecyinjection.modules;

import android.content.Context;

import com.dallatec.close5.provider.ContactsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideContactsServiceFactory
    implements Factory<ContactsProvider> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public DataModule_ProvideContactsServiceFactory(
      DataModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ContactsProvider get() {
    // Nothing is cached, so two get() calls make two module calls and can return two different
    // ContactsProvider objects.
    return Preconditions.checkNotNull(
        module.provideContactsService(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContactsProvider> create(
      DataModule module, Provider<Context> contextProvider) {
    return new DataModule_ProvideContactsServiceFactory(module, contextProvider);
  }
}
