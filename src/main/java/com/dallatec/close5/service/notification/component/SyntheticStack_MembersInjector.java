/*
 * Fills the three injected fields of SyntheticStack from Dagger Providers. injectMembers takes one
 * value from each provider and writes all three fields. The static inject methods each set one
 * field from a given provider. SyntheticStack's constructor triggers this through the
 * application's data component before it builds any intents.
 */
package com.dallatec.close5.service.notification.component;

import com.dallatec.close5.data.UserService;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class SyntheticStack_MembersInjector implements MembersInjector<SyntheticStack> {
  private final Provider<UserService> userServiceProvider;
  private final Provider<ObjectMapper> mapperProvider;
  private final Provider<OkHttpClient> clientProvider;

  public SyntheticStack_MembersInjector(
      Provider<UserService> userServiceProvider,
      Provider<ObjectMapper> mapperProvider,
      Provider<OkHttpClient> clientProvider) {
    // The assertions reject null providers only when the JVM runs with assertions enabled.
    // Otherwise a null provider fails later, at get().
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  public static MembersInjector<SyntheticStack> create(
      Provider<UserService> userServiceProvider,
      Provider<ObjectMapper> mapperProvider,
      Provider<OkHttpClient> clientProvider) {
    return new SyntheticStack_MembersInjector(userServiceProvider, mapperProvider, clientProvider);
  }

  @Override
  public void injectMembers(SyntheticStack instance) {
    // A null instance throws at once, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userService = userServiceProvider.get();
    instance.mapper = mapperProvider.get();
    instance.client = clientProvider.get();
  }

  public static void injectUserService(
      SyntheticStack instance, Provider<UserService> userServiceProvider) {
    instance.userService = userServiceProvider.get();
  }

  public static void injectMapper(
      SyntheticStack instance, Provider<ObjectMapper> mapperProvider) {
    instance.mapper = mapperProvider.get();
  }

  public static void injectClient(
      SyntheticStack instance, Provider<OkHttpClient> clientProvider) {
    instance.client = clientProvider.get();
  }
}
