/*
 * Fills an ItemRepository's injected fields from seven providers. The constructor stores the
 * providers, and create is a static factory over it. injectMembers calls get on each provider and
 * assigns all seven fields in one pass. The static inject methods set one field from one provider,
 * and they exist only for the item service, image service and helper.
 */
package com.dallatec.close5.repository;

import com.dallatec.close5.db.DbHelper;
import com.dallatec.close5.network.ImagesService;
import com.dallatec.close5.network.ItemService;
import com.dallatec.close5.network.UserService;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.provider.location.Close5LocationProvider;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ItemRepository_MembersInjector implements MembersInjector<ItemRepository> {
  private final Provider<ItemService> itemServiceProvider;
  private final Provider<ImagesService> imageServiceProvider;
  private final Provider<ObjectMapper> mapperProvider;
  private final Provider<Close5LocationProvider> locationProvider;
  private final Provider<AuthProvider> authProvider;
  private final Provider<UserService> userServiceProvider;
  private final Provider<DbHelper> helperProvider;

  public ItemRepository_MembersInjector(
      Provider<ItemService> itemServiceProvider,
      Provider<ImagesService> imageServiceProvider,
      Provider<ObjectMapper> mapperProvider,
      Provider<Close5LocationProvider> locationProvider,
      Provider<AuthProvider> authProvider,
      Provider<UserService> userServiceProvider,
      Provider<DbHelper> helperProvider) {
    // Each assert runs only when assertions are enabled; otherwise a null provider is stored and
    // fails later, when get is called on it.
    assert itemServiceProvider != null;
    this.itemServiceProvider = itemServiceProvider;
    assert imageServiceProvider != null;
    this.imageServiceProvider = imageServiceProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
    assert locationProvider != null;
    this.locationProvider = locationProvider;
    assert authProvider != null;
    this.authProvider = authProvider;
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<ItemRepository> create(
      Provider<ItemService> itemServiceProvider,
      Provider<ImagesService> imageServiceProvider,
      Provider<ObjectMapper> mapperProvider,
      Provider<Close5LocationProvider> locationProvider,
      Provider<AuthProvider> authProvider,
      Provider<UserService> userServiceProvider,
      Provider<DbHelper> helperProvider) {
    return new ItemRepository_MembersInjector(
        itemServiceProvider,
        imageServiceProvider,
        mapperProvider,
        locationProvider,
        authProvider,
        userServiceProvider,
        helperProvider);
  }

  @Override
  public void injectMembers(ItemRepository instance) {
    // A null target is rejected before any provider is called, so no instances are obtained for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call gets a value again from each provider, so injecting twice replaces all seven
    // fields with whatever the providers return then.
    instance.itemService = itemServiceProvider.get();
    instance.imageService = imageServiceProvider.get();
    instance.mapper = mapperProvider.get();
    instance.locationProvider = locationProvider.get();
    instance.authProvider = authProvider.get();
    instance.userService = userServiceProvider.get();
    instance.helper = helperProvider.get();
  }

  /**
   * Unlike injectMembers, this has no null check on the instance, so a null instance fails with a
   * plain NullPointerException on the assignment.
   */
  public static void injectItemService(
      ItemRepository instance, Provider<ItemService> itemServiceProvider) {
    instance.itemService = itemServiceProvider.get();
  }

  public static void injectImageService(
      ItemRepository instance, Provider<ImagesService> imageServiceProvider) {
    instance.imageService = imageServiceProvider.get();
  }

  public static void injectHelper(
      ItemRepository instance, Provider<DbHelper> helperProvider) {
    instance.helper = helperProvider.get();
  }
}
