/*
 * Dagger MembersInjector that fills the injected fields of a DeepLinkRouter. The constructor, or
 * the create factory, stores one Provider per dependency. injectMembers then calls get() on each
 * provider and assigns the result to the matching field of the given instance. The two static
 * helpers each set one field from a provider passed in.
 */
package com.dallatec.close5.deeplink;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.notification.component.NotificationSuppressionHandler;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.SessionRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeepLinkRouter_MembersInjector implements MembersInjector<DeepLinkRouter> {
  private final Provider<AdjustManager> adjustManagerProvider;

  private final Provider<EventCourier> courierProvider;

  private final Provider<NotificationSuppressionHandler> handlerProvider;

  private final Provider<AuthProvider> authProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public DeepLinkRouter_MembersInjector(
      Provider<AdjustManager> adjustManagerProvider,
      Provider<EventCourier> courierProvider,
      Provider<NotificationSuppressionHandler> handlerProvider,
      Provider<AuthProvider> authProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    // These null checks run only when Java assertions are enabled; without them a null provider
    // surfaces as a NullPointerException once get() is called in injectMembers.
    assert adjustManagerProvider != null;
    this.adjustManagerProvider = adjustManagerProvider;
    assert courierProvider != null;
    this.courierProvider = courierProvider;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
    assert authProvider != null;
    this.authProvider = authProvider;
    assert sessionRepositoryProvider != null;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * Same as the constructor, taking the arguments in the same order.
   */
  public static MembersInjector<DeepLinkRouter> create(
      Provider<AdjustManager> adjustManagerProvider,
      Provider<EventCourier> courierProvider,
      Provider<NotificationSuppressionHandler> handlerProvider,
      Provider<AuthProvider> authProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new DeepLinkRouter_MembersInjector(
        adjustManagerProvider,
        courierProvider,
        handlerProvider,
        authProvider,
        sessionRepositoryProvider);
  }

  @Override
  public void injectMembers(DeepLinkRouter instance) {
    // A null instance is rejected with an explicit message before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() is called once per injection, so whether instances are shared depends on the
    // scope of each provider.
    instance.adjustManager = adjustManagerProvider.get();
    instance.courier = courierProvider.get();
    instance.handler = handlerProvider.get();
    instance.authProvider = authProvider.get();
    instance.sessionRepository = sessionRepositoryProvider.get();
  }

  public static void injectAuthProvider(
      DeepLinkRouter instance, Provider<AuthProvider> authProvider) {
    instance.authProvider = authProvider.get();
  }

  public static void injectSessionRepository(
      DeepLinkRouter instance, Provider<SessionRepository> sessionRepositoryProvider) {
    instance.sessionRepository = sessionRepositoryProvider.get();
  }
}
