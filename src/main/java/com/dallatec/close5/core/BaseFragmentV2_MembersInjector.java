/*
 * Member injector for BaseFragmentV2 that holds providers for the context and AuthProvider fields
 * and writes a fresh get() from each into the instance. Null providers are caught by assert only
 * when assertions are enabled, and a null fragment raises NullPointerException. Only these two
 * fields are set, whatever subclass is passed in.
 */
package com.dallatec.close5.core;

import android.content.Context;

import com.dallatec.close5.provider.AuthProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragmentV2_MembersInjector implements MembersInjector<BaseFragmentV2> {
  private final Provider<Context> contextProvider;
  private final Provider<AuthProvider> providerProvider;

  public BaseFragmentV2_MembersInjector(Provider<Context> contextProvider, Provider<AuthProvider> providerProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
  }

  public static MembersInjector<BaseFragmentV2> create(Provider<Context> contextProvider, Provider<AuthProvider> providerProvider) {  
    return new BaseFragmentV2_MembersInjector(contextProvider, providerProvider);
  }

  @Override
  public void injectMembers(BaseFragmentV2 instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = contextProvider.get();
    instance.provider = providerProvider.get();
  }
}
