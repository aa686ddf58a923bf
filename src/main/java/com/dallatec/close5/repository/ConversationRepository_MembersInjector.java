/*
 * Dagger members injector that fills six package-visible fields of a ConversationRepository from
 * their providers: the conversation and user services, socket manager, database helper, Otto event
 * bus and auth provider. injectMembers sets all six in one pass, and each static inject method
 * sets one field from a given provider. Every call asks the provider again, so what gets stored
 * depends on that provider's own scope.
 */
package com.dallatec.close5.repository;

import com.dallatec.close5.db.DbHelper;
import com.dallatec.close5.managers.socket.SocketManager;
import com.dallatec.close5.network.ConversationService;
import com.dallatec.close5.network.UserService;
import com.dallatec.close5.provider.AuthProvider;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one provider per injected field; none is read until injectMembers or a static inject
 * method runs.
 */
public final class ConversationRepository_MembersInjector implements MembersInjector<ConversationRepository> {
  private final Provider<ConversationService> conversationServiceProvider;
  private final Provider<SocketManager> socketManagerProvider;
  private final Provider<DbHelper> helperProvider;
  private final Provider<Bus> eventBusProvider;
  private final Provider<AuthProvider> authProvider;
  private final Provider<UserService> userServiceProvider;

  public ConversationRepository_MembersInjector(
      Provider<ConversationService> conversationServiceProvider,
      Provider<SocketManager> socketManagerProvider,
      Provider<DbHelper> helperProvider,
      Provider<Bus> eventBusProvider,
      Provider<AuthProvider> authProvider,
      Provider<UserService> userServiceProvider) {
    // Checked only with assertions enabled; otherwise a null provider is kept and its get call
    // throws on the first injection.
    assert conversationServiceProvider != null;
    this.conversationServiceProvider = conversationServiceProvider;
    assert socketManagerProvider != null;
    this.socketManagerProvider = socketManagerProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert authProvider != null;
    this.authProvider = authProvider;
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<ConversationRepository> create(
      Provider<ConversationService> conversationServiceProvider,
      Provider<SocketManager> socketManagerProvider,
      Provider<DbHelper> helperProvider,
      Provider<Bus> eventBusProvider,
      Provider<AuthProvider> authProvider,
      Provider<UserService> userServiceProvider) {
    // Same as calling the constructor, but hands callers a typed MembersInjector.
    return new ConversationRepository_MembersInjector(
        conversationServiceProvider,
        socketManagerProvider,
        helperProvider,
        eventBusProvider,
        authProvider,
        userServiceProvider);
  }

  @Override
  public void injectMembers(ConversationRepository instance) {
    // This explicit check makes a null target fail with a clear message before any provider is
    // asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written in this fixed order; a provider that throws leaves the earlier fields set
    // and the later ones untouched.
    instance.conversationService = conversationServiceProvider.get();
    instance.socketManager = socketManagerProvider.get();
    instance.helper = helperProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.authProvider = authProvider.get();
    instance.userService = userServiceProvider.get();
  }

  /**
   * Static setters write straight into the field, so they need the same package and a non-null
   * instance; unlike injectMembers they do no null check.
   */
  public static void injectConversationService(
      ConversationRepository instance, Provider<ConversationService> conversationServiceProvider) {
    instance.conversationService = conversationServiceProvider.get();
  }

  public static void injectSocketManager(
      ConversationRepository instance, Provider<SocketManager> socketManagerProvider) {
    instance.socketManager = socketManagerProvider.get();
  }

  public static void injectHelper(ConversationRepository instance, Provider<DbHelper> helperProvider) {
    instance.helper = helperProvider.get();
  }

  public static void injectEventBus(ConversationRepository instance, Provider<Bus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }

  public static void injectAuthProvider(
      ConversationRepository instance, Provider<AuthProvider> authProvider) {
    instance.authProvider = authProvider.get();
  }

  public static void injectUserService(
      ConversationRepository instance, Provider<UserService> userServiceProvider) {
    instance.userService = userServiceProvider.get();
  }
}
