/*
 * Fills the injectable fields of BaseGarageFragment from four providers. The providers are
 * captured once at construction, and injectMembers then calls get on each one for every fragment
 * passed to it, so whether instances are shared depends on how the providers are scoped. The
 * static helpers each set one field from a provider given at the call.
 */
package com.dallatec.close5.fragment;

import android.content.Context;

import com.dallatec.close5.data.ItemService;
import com.dallatec.close5.provider.AuthProvider;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseGarageFragment_MembersInjector
    implements MembersInjector<BaseGarageFragment> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthProvider> providerProvider;

  private final Provider<ItemService> itemServiceProvider;

  private final Provider<ObjectMapper> mapperProvider;

  public BaseGarageFragment_MembersInjector(
      Provider<Context> contextProvider,
      Provider<AuthProvider> providerProvider,
      Provider<ItemService> itemServiceProvider,
      Provider<ObjectMapper> mapperProvider) {  
    // These asserts reject null providers only when assertions are enabled; otherwise a null
    // provider surfaces later as a NullPointerException in injectMembers.
    assert contextProvider != null;
    this.contextProvider = contextProvider;  
    assert providerProvider != null;
    this.providerProvider = providerProvider;  
    assert itemServiceProvider != null;
    this.itemServiceProvider = itemServiceProvider;  
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
  }

  public static MembersInjector<BaseGarageFragment> create(
      Provider<Context> contextProvider,
      Provider<AuthProvider> providerProvider,
      Provider<ItemService> itemServiceProvider,
      Provider<ObjectMapper> mapperProvider) {
    return new BaseGarageFragment_MembersInjector(
        contextProvider, providerProvider, itemServiceProvider, mapperProvider);
  }

  @Override
  public void injectMembers(BaseGarageFragment instance) {
    // A null fragment is refused up front rather than failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written directly, so they must stay non-private. They are filled in this order:
    // context, provider, item service, mapper.
    instance.context = contextProvider.get();
    instance.provider = providerProvider.get();
    instance.itemService = itemServiceProvider.get();
    instance.mapper = mapperProvider.get();
  }

  /**
   * Sets only the item service field and leaves the other fields as they are.
   */
  public static void injectItemService(
      BaseGarageFragment instance, Provider<ItemService> itemServiceProvider) {
    instance.itemService = itemServiceProvider.get();
  }

  public static void injectMapper(
      BaseGarageFragment instance, Provider<ObjectMapper> mapperProvider) {
    instance.mapper = mapperProvider.get();
  }
}
