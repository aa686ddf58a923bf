/*
 * Holds nine Providers and copies one value from each into the matching field of an
 * EditItemViewModel. The constructor and create only store the providers. Values are fetched only
 * when injectMembers runs, in field order, so each injection gets whatever the providers return at
 * that moment. The static inject methods each set a single field through the same assignment,
 * without the null check on the instance that injectMembers performs.
 */
package com.dallatec.close5.ui.edititem;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.network.ItemService;
import com.dallatec.close5.network.UserService;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.provider.location.Close5LocationProvider;
import com.dallatec.close5.repository.ItemRepository;
import com.dallatec.close5.repository.UserRepository;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class EditItemViewModel_MembersInjector implements MembersInjector<EditItemViewModel> {
  /**
   * Providers are kept instead of values so that the lookup is deferred until injection; nothing
   * is fetched when the injector is built.
   */
  private final Provider<ItemService> itemServiceProvider;

  private final Provider<AuthProvider> authProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ItemRepository> itemRepositoryProvider;

  private final Provider<Close5LocationProvider> locationProvider;

  private final Provider<EventCourier> courierProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<ObjectMapper> mapperProvider;

  public EditItemViewModel_MembersInjector(
      Provider<ItemService> itemServiceProvider,
      Provider<AuthProvider> authProvider,
      Provider<UserService> userServiceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<Close5LocationProvider> locationProvider,
      Provider<EventCourier> courierProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<ObjectMapper> mapperProvider) {  
    // These assert statements act only when Java assertions are enabled. Otherwise a null provider
    // is stored as is and fails with a NullPointerException when injectMembers calls get() on it.
    assert itemServiceProvider != null;
    this.itemServiceProvider = itemServiceProvider;  
    assert authProvider != null;
    this.authProvider = authProvider;  
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;  
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;  
    assert itemRepositoryProvider != null;
    this.itemRepositoryProvider = itemRepositoryProvider;  
    assert locationProvider != null;
    this.locationProvider = locationProvider;  
    assert courierProvider != null;
    this.courierProvider = courierProvider;  
    assert clientProvider != null;
    this.clientProvider = clientProvider;  
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
  }

  /**
   * Forwards its arguments to the constructor unchanged. Because every parameter has a distinct
   * Provider type, passing them in the wrong order fails to compile instead of injecting the wrong
   * field.
   */
  public static MembersInjector<EditItemViewModel> create(
      Provider<ItemService> itemServiceProvider,
      Provider<AuthProvider> authProvider,
      Provider<UserService> userServiceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<Close5LocationProvider> locationProvider,
      Provider<EventCourier> courierProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<ObjectMapper> mapperProvider) {
    return new EditItemViewModel_MembersInjector(
        itemServiceProvider,
        authProvider,
        userServiceProvider,
        userRepositoryProvider,
        itemRepositoryProvider,
        locationProvider,
        courierProvider,
        clientProvider,
        mapperProvider);
  }

  @Override
  public void injectMembers(EditItemViewModel instance) {
    // The instance is checked before any provider is called, so a null target fails with this
    // message and no provider lookups run.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in declaration order. If a provider's get() throws, the fields assigned
    // before it stay set and the ones after it keep their previous values.
    instance.itemService = itemServiceProvider.get();
    instance.authProvider = authProvider.get();
    instance.userService = userServiceProvider.get();
    instance.userRepository = userRepositoryProvider.get();
    instance.itemRepository = itemRepositoryProvider.get();
    instance.locationProvider = locationProvider.get();
    instance.courier = courierProvider.get();
    instance.client = clientProvider.get();
    instance.mapper = mapperProvider.get();
  }

  /**
   * An instance of null raises a NullPointerException at the field assignment, after the
   * provider's get() has already been called.
   */
  public static void injectItemService(
      EditItemViewModel instance, Provider<ItemService> itemServiceProvider) {
    instance.itemService = itemServiceProvider.get();
  }

  public static void injectAuthProvider(
      EditItemViewModel instance, Provider<AuthProvider> authProvider) {
    instance.authProvider = authProvider.get();
  }

  public static void injectUserService(
      EditItemViewModel instance, Provider<UserService> userServiceProvider) {
    instance.userService = userServiceProvider.get();
  }

  public static void injectUserRepository(
      EditItemViewModel instance, Provider<UserRepository> userRepositoryProvider) {
    instance.userRepository = userRepositoryProvider.get();
  }

  public static void injectItemRepository(
      EditItemViewModel instance, Provider<ItemRepository> itemRepositoryProvider) {
    instance.itemRepository = itemRepositoryProvider.get();
  }

  public static void injectLocationProvider(
      EditItemViewModel instance, Provider<Close5LocationProvider> locationProvider) {
    instance.locationProvider = locationProvider.get();
  }

  public static void injectCourier(
      EditItemViewModel instance, Provider<EventCourier> courierProvider) {
    instance.courier = courierProvider.get();
  }

  public static void injectClient(
      EditItemViewModel instance, Provider<OkHttpClient> clientProvider) {
    instance.client = clientProvider.get();
  }

  public static void injectMapper(
      EditItemViewModel instance, Provider<ObjectMapper> mapperProvider) {
    instance.mapper = mapperProvider.get();
  }
}
