/*
 * Fills UserProfileActivity's injected fields from one provider per dependency. The providers are
 * taken once through create or the constructor and asserted non-null when assertions are enabled.
 * Each injectMembers call fetches get() from every provider and writes the result onto the
 * activity. The EventCourier provider feeds two fields, courier and eventCourier. The static
 * inject methods each set one field of the activity's own from a given provider.
 */
package com.dallatec.close5.ui.profile;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.deeplink.DeepLinkManager;
import com.dallatec.close5.notification.component.NotificationSuppressionHandler;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserProfileActivity_MembersInjector implements MembersInjector<UserProfileActivity> {
  private final Provider<AdjustManager> adjustManagerProvider;
  /**
   * Serves both courier fields; get() is called separately for each, so whether they hold the same
   * object depends on that provider's scope.
   */
  private final Provider<EventCourier> courierAndEventCourierProvider;
  private final Provider<NotificationSuppressionHandler> handlerProvider;
  private final Provider<UserRepository> userRepositoryProvider;
  private final Provider<DeepLinkManager> deepLinkManagerProvider;
  private final Provider<AuthProvider> authProvider;

  public UserProfileActivity_MembersInjector(
      Provider<AdjustManager> adjustManagerProvider, 
      Provider<EventCourier> courierAndEventCourierProvider, 
      Provider<NotificationSuppressionHandler> handlerProvider, 
      Provider<UserRepository> userRepositoryProvider, 
      Provider<DeepLinkManager> deepLinkManagerProvider, 
      Provider<AuthProvider> authProvider) {  
    // Java assertions are off by default on most runtimes, so these checks only fire when they are
    // enabled.
    assert adjustManagerProvider != null;
    this.adjustManagerProvider = adjustManagerProvider;  
    assert courierAndEventCourierProvider != null;
    this.courierAndEventCourierProvider = courierAndEventCourierProvider;  
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;  
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;  
    assert deepLinkManagerProvider != null;
    this.deepLinkManagerProvider = deepLinkManagerProvider;  
    assert authProvider != null;
    this.authProvider = authProvider;
  }

  public static MembersInjector<UserProfileActivity> create(
      Provider<AdjustManager> adjustManagerProvider, 
      Provider<EventCourier> courierAndEventCourierProvider, 
      Provider<NotificationSuppressionHandler> handlerProvider, 
      Provider<UserRepository> userRepositoryProvider, 
      Provider<DeepLinkManager> deepLinkManagerProvider, 
      Provider<AuthProvider> authProvider) {  
    return new UserProfileActivity_MembersInjector(
        adjustManagerProvider, 
        courierAndEventCourierProvider, 
        handlerProvider, 
        userRepositoryProvider, 
        deepLinkManagerProvider, 
        authProvider);
  }

  @Override
  public void injectMembers(UserProfileActivity instance) {
    // Fails fast on a null target before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // adjustManager, courier and handler are not declared in UserProfileActivity's shown code, so
    // they come from its superclass; the static injectors below cover only the activity's own four
    // fields.
    instance.adjustManager = adjustManagerProvider.get();
    instance.courier = courierAndEventCourierProvider.get();
    instance.handler = handlerProvider.get();
    instance.userRepository = userRepositoryProvider.get();
    instance.deepLinkManager = deepLinkManagerProvider.get();
    instance.authProvider = authProvider.get();
    // A second get() on the courier provider, separate from the one used for courier.
    instance.eventCourier = courierAndEventCourierProvider.get();
  }

  /**
   * Sets one field from a single provider, without touching the others.
   */
  public static void injectUserRepository(UserProfileActivity instance,
      Provider<UserRepository> userRepositoryProvider) {
    instance.userRepository = userRepositoryProvider.get();
  }

  public static void injectDeepLinkManager(UserProfileActivity instance,
      Provider<DeepLinkManager> deepLinkManagerProvider) {
    instance.deepLinkManager = deepLinkManagerProvider.get();
  }

  public static void injectAuthProvider(UserProfileActivity instance,
      Provider<AuthProvider> authProvider) {
    instance.authProvider = authProvider.get();
  }

  public static void injectEventCourier(UserProfileActivity instance,
      Provider<EventCourier> eventCourierProvider) {
    instance.eventCourier = eventCourierProvider.get();
  }
}
