/*
 * Fills the seven @Inject fields of FacebookLoginManager from Dagger providers. The injector holds
 * one Provider per field, passed to the constructor or to the static create factory. injectMembers
 * calls each provider's get and writes the result straight into the package-private field of the
 * same name. The static injectX methods set one field at a time from a provider the caller
 * supplies. Because get is called on every injection, whether a field gets a shared or a fresh
 * object depends on the provider.
 */
package com.dallatec.close5.ui.login;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.deeplink.DeepLinkManager;
import com.dallatec.close5.managers.socket.SocketManager;
import com.dallatec.close5.network.SessionsService;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no state besides the providers, so one injector can fill any number of
 * FacebookLoginManager instances.
 */
public final class FacebookLoginManager_MembersInjector implements MembersInjector<FacebookLoginManager> {
  private final Provider<UserRepository> userRepositoryProvider;
  private final Provider<SessionsService> sessionsProvider;
  private final Provider<AdjustManager> adjustManagerProvider;
  private final Provider<AuthProvider> authProvider;
  private final Provider<DeepLinkManager> deepLinkManagerProvider;
  private final Provider<SocketManager> socketManagerProvider;
  private final Provider<EventCourier> eventCourierProvider;

  public FacebookLoginManager_MembersInjector(
      Provider<UserRepository> userRepositoryProvider, 
      Provider<SessionsService> sessionsProvider, 
      Provider<AdjustManager> adjustManagerProvider, 
      Provider<AuthProvider> authProvider, 
      Provider<DeepLinkManager> deepLinkManagerProvider, 
      Provider<SocketManager> socketManagerProvider, 
      Provider<EventCourier> eventCourierProvider) {  
    // These null checks run only when Java assertions are enabled. With assertions off, a null
    // provider is stored and fails only when injectMembers calls get on it.
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert sessionsProvider != null;
    this.sessionsProvider = sessionsProvider;
    assert adjustManagerProvider != null;
    this.adjustManagerProvider = adjustManagerProvider;
    assert authProvider != null;
    this.authProvider = authProvider;
    assert deepLinkManagerProvider != null;
    this.deepLinkManagerProvider = deepLinkManagerProvider;
    assert socketManagerProvider != null;
    this.socketManagerProvider = socketManagerProvider;
    assert eventCourierProvider != null;
    this.eventCourierProvider = eventCourierProvider;
  }

  /**
   * Equivalent to calling the constructor, but returns the injector typed as MembersInjector.
   */
  public static MembersInjector<FacebookLoginManager> create(
      Provider<UserRepository> userRepositoryProvider, 
      Provider<SessionsService> sessionsProvider, 
      Provider<AdjustManager> adjustManagerProvider, 
      Provider<AuthProvider> authProvider, 
      Provider<DeepLinkManager> deepLinkManagerProvider, 
      Provider<SocketManager> socketManagerProvider, 
      Provider<EventCourier> eventCourierProvider) {  
      return new FacebookLoginManager_MembersInjector(
          userRepositoryProvider, 
          sessionsProvider, 
          adjustManagerProvider, 
          authProvider, 
          deepLinkManagerProvider, 
          socketManagerProvider, 
          eventCourierProvider);
  }

  @Override
  public void injectMembers(FacebookLoginManager instance) {
    // A null instance is rejected with a NullPointerException before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    // Fields are assigned in declaration order. If a provider throws, the earlier fields stay set
    // and the later ones keep their old values.
    instance.userRepository = userRepositoryProvider.get();
    instance.sessions = sessionsProvider.get();
    instance.adjustManager = adjustManagerProvider.get();
    instance.authProvider = authProvider.get();
    instance.deepLinkManager = deepLinkManagerProvider.get();
    instance.socketManager = socketManagerProvider.get();
    instance.eventCourier = eventCourierProvider.get();
  }

  /**
   * Sets only userRepository, reading the provider once. Unlike injectMembers, it does no null
   * check on instance.
   */
  public static void injectUserRepository(
      FacebookLoginManager instance, Provider<UserRepository> userRepositoryProvider) {
    instance.userRepository = userRepositoryProvider.get();
  }

  public static void injectSessions(
      FacebookLoginManager instance, Provider<SessionsService> sessionsProvider) {
    instance.sessions = sessionsProvider.get();
  }

  public static void injectAdjustManager(
      FacebookLoginManager instance, Provider<AdjustManager> adjustManagerProvider) {
    instance.adjustManager = adjustManagerProvider.get();
  }

  public static void injectAuthProvider(
      FacebookLoginManager instance, Provider<AuthProvider> authProvider) {
    // The parameter named authProvider is a Provider, not the AuthProvider stored in the field.
    instance.authProvider = authProvider.get();
  }

  public static void injectDeepLinkManager(
      FacebookLoginManager instance, Provider<DeepLinkManager> deepLinkManagerProvider) {
    instance.deepLinkManager = deepLinkManagerProvider.get();
  }

  public static void injectSocketManager(
      FacebookLoginManager instance, Provider<SocketManager> socketManagerProvider) {
    instance.socketManager = socketManagerProvider.get();
  }

  public static void injectEventCourier(
      FacebookLoginManager instance, Provider<EventCourier> eventCourierProvider) {
    // Each call runs get again, so repeated calls can assign different objects when the provider
    // hands out new ones.
    instance.eventCourier = eventCourierProvider.get();
  }
}
