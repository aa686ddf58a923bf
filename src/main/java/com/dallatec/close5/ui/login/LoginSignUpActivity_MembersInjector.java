/*
 * Fills LoginSignUpActivity's injected fields through Dagger's MembersInjector, using four
 * providers. create and the constructor only store the providers, and every field is assigned when
 * injectMembers runs. The activity's own injected fields, eventCourier and authProvider, are set
 * there together with three fields it inherits. The static inject methods each set a single field
 * from a provider passed in.
 */
package com.dallatec.close5.ui.login;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.notification.component.NotificationSuppressionHandler;
import com.dallatec.close5.provider.AuthProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginSignUpActivity_MembersInjector implements MembersInjector<LoginSignUpActivity> {
  private final Provider<AdjustManager> adjustManagerProvider;
  /**
   * One provider serves two fields, courier and eventCourier, and is asked once for each.
   */
  private final Provider<EventCourier> courierAndEventCourierProvider;
  private final Provider<NotificationSuppressionHandler> handlerProvider;
  private final Provider<AuthProvider> authProvider;

  public LoginSignUpActivity_MembersInjector(
      Provider<AdjustManager> adjustManagerProvider,
      Provider<EventCourier> courierAndEventCourierProvider,
      Provider<NotificationSuppressionHandler> handlerProvider,
      Provider<AuthProvider> authProvider) {
    // These checks run only when assertions are enabled, so without them a null provider is stored
    // and fails later in injectMembers.
    assert adjustManagerProvider != null;
    this.adjustManagerProvider = adjustManagerProvider;
    assert courierAndEventCourierProvider != null;
    this.courierAndEventCourierProvider = courierAndEventCourierProvider;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
    assert authProvider != null;
    this.authProvider = authProvider;
  }

  public static MembersInjector<LoginSignUpActivity> create(
      Provider<AdjustManager> adjustManagerProvider,
      Provider<EventCourier> courierAndEventCourierProvider,
      Provider<NotificationSuppressionHandler> handlerProvider,
      Provider<AuthProvider> authProvider) {
    return new LoginSignUpActivity_MembersInjector(
        adjustManagerProvider, courierAndEventCourierProvider, handlerProvider, authProvider);
  }

  @Override
  public void injectMembers(LoginSignUpActivity instance) {
    // Rejects a null target before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // adjustManager, courier and handler are not declared in LoginSignUpActivity, so they are
    // fields it inherits.
    instance.adjustManager = adjustManagerProvider.get();
    instance.courier = courierAndEventCourierProvider.get();
    instance.handler = handlerProvider.get();
    // This is a second, separate get() call, and whether it returns the same object as courier
    // depends on how the provider is scoped.
    instance.eventCourier = courierAndEventCourierProvider.get();
    instance.authProvider = authProvider.get();
  }

  /**
   * Sets only eventCourier and leaves every other field as it was.
   */
  public static void injectEventCourier(LoginSignUpActivity instance, Provider<EventCourier> eventCourierProvider) {
    instance.eventCourier = eventCourierProvider.get();
  }

  public static void injectAuthProvider(LoginSignUpActivity instance, Provider<AuthProvider> authProvider) {
    instance.authProvider = authProvider.get();
  }
}
