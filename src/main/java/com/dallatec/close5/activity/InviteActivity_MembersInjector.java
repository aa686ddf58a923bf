/*
 * Fills InviteActivity's injected fields from a fixed set of providers. The static create builds
 * the injector, and injectMembers calls each provider's get() and assigns the result, throwing
 * NullPointerException for a null target. One EventCourier provider feeds three fields: courier,
 * the eventCourier declared on InviteBaseActivity, and InviteActivity's own eventCourier, which
 * hides it. The static injectEventCourier sets only InviteActivity's field.
 */
package com.dallatec.close5.activity;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.deeplink.DeepLinkManager;
import com.dallatec.close5.notification.component.NotificationSuppressionHandler;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.provider.ContactsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InviteActivity_MembersInjector implements MembersInjector<InviteActivity> {
  private final Provider<AdjustManager> adjustManagerProvider;
  private final Provider<EventCourier> courierAndEventCourierProvider;
  private final Provider<NotificationSuppressionHandler> handlerProvider;
  private final Provider<AuthProvider> authProvider;
  private final Provider<ScreenViewDispatch> screenDispatchProvider;
  private final Provider<DeepLinkManager> deepLinkManagerProvider;
  private final Provider<ContactsProvider> contactsProvider;

  /**
   * Null providers are rejected only when Java assertions are enabled; otherwise they are stored
   * as given and fail later on get().
   */
  public InviteActivity_MembersInjector(Provider<AdjustManager> adjustManagerProvider, Provider<EventCourier> courierAndEventCourierProvider, Provider<NotificationSuppressionHandler> handlerProvider, Provider<AuthProvider> authProvider, Provider<ScreenViewDispatch> screenDispatchProvider, Provider<DeepLinkManager> deepLinkManagerProvider, Provider<ContactsProvider> contactsProvider) {  
    assert adjustManagerProvider != null;
    this.adjustManagerProvider = adjustManagerProvider;
    assert courierAndEventCourierProvider != null;
    this.courierAndEventCourierProvider = courierAndEventCourierProvider;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
    assert authProvider != null;
    this.authProvider = authProvider;
    assert screenDispatchProvider != null;
    this.screenDispatchProvider = screenDispatchProvider;
    assert deepLinkManagerProvider != null;
    this.deepLinkManagerProvider = deepLinkManagerProvider;
    assert contactsProvider != null;
    this.contactsProvider = contactsProvider;
  }

  public static MembersInjector<InviteActivity> create(Provider<AdjustManager> adjustManagerProvider, Provider<EventCourier> courierAndEventCourierProvider, Provider<NotificationSuppressionHandler> handlerProvider, Provider<AuthProvider> authProvider, Provider<ScreenViewDispatch> screenDispatchProvider, Provider<DeepLinkManager> deepLinkManagerProvider, Provider<ContactsProvider> contactsProvider) {  
      return new InviteActivity_MembersInjector(adjustManagerProvider, courierAndEventCourierProvider, handlerProvider, authProvider, screenDispatchProvider, deepLinkManagerProvider, contactsProvider);
  }

  @Override
  public void injectMembers(InviteActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.adjustManager = adjustManagerProvider.get();
    instance.courier = courierAndEventCourierProvider.get();
    instance.handler = handlerProvider.get();
    instance.authProvider = authProvider.get();
    instance.screenDispatch = screenDispatchProvider.get();
    instance.deepLinkManager = deepLinkManagerProvider.get();
    instance.contactsProvider = contactsProvider.get();
    ((InviteBaseActivity) instance).eventCourier = courierAndEventCourierProvider.get();
    instance.eventCourier = courierAndEventCourierProvider.get();
  }

  /**
   * Sets only InviteActivity's eventCourier, leaving courier and the base class's field unchanged,
   * and calls get() once per call.
   */
  public static void injectEventCourier(InviteActivity instance, Provider<EventCourier> eventCourierProvider) {
    instance.eventCourier = eventCourierProvider.get();
  }
}
