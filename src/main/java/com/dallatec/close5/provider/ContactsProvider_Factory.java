/*
 * Dagger factory that builds a new ContactsProvider on every get() call. It passes in the Context
 * the held provider returns at that moment, and it caches nothing, so each call yields a distinct
 * instance.
 */
package com.dallatec.close5.provider;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactsProvider_Factory implements Factory<ContactsProvider> {
  private final Provider<Context> contextProvider;

  public ContactsProvider_Factory(Provider<Context> contextProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ContactsProvider get() {    
    return new ContactsProvider(
        contextProvider.get());
  }

  public static Factory<ContactsProvider> create(Provider<Context> contextProvider) {  
    return new ContactsProvider_Factory(contextProvider);
  }
}
