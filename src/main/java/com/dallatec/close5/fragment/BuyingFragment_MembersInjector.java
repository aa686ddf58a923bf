/*
 * Fills BuyingFragment's fields from six providers: the four fields inherited from
 * BaseGarageFragment plus its own user repository and screen dispatch. It repeats the base
 * injector's field writes rather than delegating to it, so an injectable field added to the base
 * class is set here only if it is also added here. The static helpers set one field each.
 */
package com.dallatec.close5.fragment;

import android.content.Context;

import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.data.ItemService;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.UserRepository;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuyingFragment_MembersInjector implements MembersInjector<BuyingFragment> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthProvider> providerProvider;

  private final Provider<ItemService> itemServiceProvider;

  private final Provider<ObjectMapper> mapperProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ScreenViewDispatch> screenDispatchProvider;

  public BuyingFragment_MembersInjector(
      Provider<Context> contextProvider,
      Provider<AuthProvider> providerProvider,
      Provider<ItemService> itemServiceProvider,
      Provider<ObjectMapper> mapperProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ScreenViewDispatch> screenDispatchProvider) {  
    // The null checks are asserts, active only when assertions are enabled; otherwise a null
    // provider fails as a NullPointerException in injectMembers.
    assert contextProvider != null;
    this.contextProvider = contextProvider;  
    assert providerProvider != null;
    this.providerProvider = providerProvider;  
    assert itemServiceProvider != null;
    this.itemServiceProvider = itemServiceProvider;  
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;  
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;  
    assert screenDispatchProvider != null;
    this.screenDispatchProvider = screenDispatchProvider;
  }

  /**
   * The arguments follow the constructor's order: the four base providers first, then the
   * repository and the dispatch.
   */
  public static MembersInjector<BuyingFragment> create(
      Provider<Context> contextProvider,
      Provider<AuthProvider> providerProvider,
      Provider<ItemService> itemServiceProvider,
      Provider<ObjectMapper> mapperProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ScreenViewDispatch> screenDispatchProvider) {
    return new BuyingFragment_MembersInjector(
        contextProvider,
        providerProvider,
        itemServiceProvider,
        mapperProvider,
        userRepositoryProvider,
        screenDispatchProvider);
  }

  @Override
  public void injectMembers(BuyingFragment instance) {
    // A null fragment is rejected before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields come first, then this class's own, each from a separate get call.
    instance.context = contextProvider.get();
    instance.provider = providerProvider.get();
    instance.itemService = itemServiceProvider.get();
    instance.mapper = mapperProvider.get();
    instance.userRepository = userRepositoryProvider.get();
    instance.screenDispatch = screenDispatchProvider.get();
  }

  /**
   * Sets only the repository field and leaves the others untouched.
   */
  public static void injectUserRepository(
      BuyingFragment instance, Provider<UserRepository> userRepositoryProvider) {
    instance.userRepository = userRepositoryProvider.get();
  }

  /**
   * Sets only the analytics dispatch field, for example to replace it on an already injected
   * fragment.
   */
  public static void injectScreenDispatch(
      BuyingFragment instance, Provider<ScreenViewDispatch> screenDispatchProvider) {
    instance.screenDispatch = screenDispatchProvider.get();
  }
}
