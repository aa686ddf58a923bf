/*
 * Dagger members injector for CommentsView, built with three providers and copying one value from
 * each into the view's package-visible fields.
 */
package com.dallatec.close5.view.profile;

import com.dallatec.close5.repository.UserRepository;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentsView_MembersInjector implements MembersInjector<CommentsView> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ObjectMapper> mapperProvider;

  private final Provider<Bus> eventBusProvider;

  public CommentsView_MembersInjector(
      Provider<UserRepository> userRepositoryProvider,
      Provider<ObjectMapper> mapperProvider,
      Provider<Bus> eventBusProvider) {
    // These asserts run only when the JVM has assertions enabled.
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<CommentsView> create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<ObjectMapper> mapperProvider,
      Provider<Bus> eventBusProvider) {
    return new CommentsView_MembersInjector(
        userRepositoryProvider, mapperProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(CommentsView instance) {
    // A null target fails at once with a NullPointerException instead of failing on the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userRepository = userRepositoryProvider.get();
    instance.mapper = mapperProvider.get();
    instance.eventBus = eventBusProvider.get();
  }

  /**
   * These static helpers set a single field each, leaving the other fields as they are.
   */
  public static void injectUserRepository(
      CommentsView instance, Provider<UserRepository> userRepositoryProvider) {
    instance.userRepository = userRepositoryProvider.get();
  }

  public static void injectMapper(CommentsView instance, Provider<ObjectMapper> mapperProvider) {
    instance.mapper = mapperProvider.get();
  }

  public static void injectEventBus(CommentsView instance, Provider<Bus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }
}
