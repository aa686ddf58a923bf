/*
 * Fills the seven injectable fields of an EditItemPresenter from seven providers. The constructor,
 * or create, captures the providers once. Each call to injectMembers then calls get on every
 * provider in a fixed order, so a field receives whatever its provider yields at that moment. The
 * static inject methods set one field from a given provider, for callers that need a single
 * dependency.
 */
package com.dallatec.close5.ui.edititem;

import com.dallatec.close5.data.ItemService;
import com.dallatec.close5.data.UserService;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.ItemRepository;
import com.dallatec.close5.repository.UserRepository;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class EditItemPresenter_MembersInjector
    implements MembersInjector<EditItemPresenter> {
  /**
   * Each provider is kept as given and queried again on every injection; no value is cached in
   * this class.
   */
  private final Provider<ItemService> itemServiceProvider;
  private final Provider<AuthProvider> authProvider;
  private final Provider<UserService> userServiceProvider;
  private final Provider<UserRepository> userRepositoryProvider;
  private final Provider<ItemRepository> itemRepositoryProvider;
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<ObjectMapper> mapperProvider;

  public EditItemPresenter_MembersInjector(
      Provider<ItemService> itemServiceProvider,
      Provider<AuthProvider> authProvider,
      Provider<UserService> userServiceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<ObjectMapper> mapperProvider) {
    // These asserts reject null providers only when the JVM runs with assertions enabled.
    // Otherwise a null provider surfaces later as a NullPointerException inside injectMembers.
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
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
  }

  public static MembersInjector<EditItemPresenter> create(
      Provider<ItemService> itemServiceProvider,
      Provider<AuthProvider> authProvider,
      Provider<UserService> userServiceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<ObjectMapper> mapperProvider) {
    // This simply forwards the providers to the constructor in the same order.
    return new EditItemPresenter_MembersInjector(
        itemServiceProvider,
        authProvider,
        userServiceProvider,
        userRepositoryProvider,
        itemRepositoryProvider,
        clientProvider,
        mapperProvider);
  }

  @Override
  public void injectMembers(EditItemPresenter instance) {
    // A null target fails with an explicit message before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in this order. If a provider throws, the fields before it are already
    // set and the rest keep their previous values.
    instance.itemService = itemServiceProvider.get();
    instance.authProvider = authProvider.get();
    instance.userService = userServiceProvider.get();
    instance.userRepository = userRepositoryProvider.get();
    instance.itemRepository = itemRepositoryProvider.get();
    instance.client = clientProvider.get();
    instance.mapper = mapperProvider.get();
  }

  public static void injectItemService(
      EditItemPresenter instance, Provider<ItemService> itemServiceProvider) {
    // The provider is called once and only this field changes. There is no null check on instance,
    // so a null target throws a plain NullPointerException.
    instance.itemService = itemServiceProvider.get();
  }

  public static void injectAuthProvider(
      EditItemPresenter instance, Provider<AuthProvider> authProvider) {
    instance.authProvider = authProvider.get();
  }

  public static void injectUserService(
      EditItemPresenter instance, Provider<UserService> userServiceProvider) {
    instance.userService = userServiceProvider.get();
  }

  public static void injectUserRepository(
      EditItemPresenter instance, Provider<UserRepository> userRepositoryProvider) {
    instance.userRepository = userRepositoryProvider.get();
  }

  public static void injectItemRepository(
      EditItemPresenter instance, Provider<ItemRepository> itemRepositoryProvider) {
    instance.itemRepository = itemRepositoryProvider.get();
  }

  public static void injectClient(
      EditItemPresenter instance, Provider<OkHttpClient> clientProvider) {
    // Like the other single-field helpers, this calls get anew, so repeated calls may store
    // different objects if the provider is not scoped.
    instance.client = clientProvider.get();
  }

  public static void injectMapper(
      EditItemPresenter instance, Provider<ObjectMapper> mapperProvider) {
    instance.mapper = mapperProvider.get();
  }
}
