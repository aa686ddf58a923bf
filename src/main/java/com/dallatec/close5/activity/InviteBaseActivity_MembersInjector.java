/*
 * Fills an InviteBaseActivity's injected fields from one Provider per dependency, held in final
 * fields set by the constructor or by the static create factory. injectMembers calls get() on each
 * provider and stores the result on the instance. Each static inject method sets a single field
 * from the provider it is given.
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

public final class InviteBaseActivity_MembersInjector implements MembersInjector<InviteBaseActivity> {
  private final Provider<AdjustManager> adjustManagerProvider;
  private final Provider<EventCourier> eventCourierProvider;
  private final Provider<NotificationSuppressionHandler> handlerProvider;
  private final Provider<AuthProvider> authProvider;
  private final Provider<ScreenViewDispatch> screenDispatchProvider;
  private final Provider<DeepLinkManager> deepLinkManagerProvider;
  private final Provider<ContactsProvider> contactsProvider;

  public InviteBaseActivity_MembersInjector(Provider<AdjustManager> adjustManagerProvider, Provider<EventCourier> eventCourierProvider, Provider<NotificationSuppressionHandler> handlerProvider, Provider<AuthProvider> authProvider, Provider<ScreenViewDispatch> screenDispatchProvider, Provider<DeepLinkManager> deepLinkManagerProvider, Provider<ContactsProvider> contactsProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider
    // surfaces later as a NullPointerException inside injectMembers.
    assert adjustManagerProvider != null;
    this.adjustManagerProvider = adjustManagerProvider;
    assert eventCourierProvider != null;
    this.eventCourierProvider = eventCourierProvider;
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

  public static MembersInjector<InviteBaseActivity> create(Provider<AdjustManager> adjustManagerProvider, Provider<EventCourier> eventCourierProvider, Provider<NotificationSuppressionHandler> handlerProvider, Provider<AuthProvider> authProvider, Provider<ScreenViewDispatch> screenDispatchProvider, Provider<DeepLinkManager> deepLinkManagerProvider, Provider<ContactsProvider> contactsProvider) {  
      return new InviteBaseActivity_MembersInjector(adjustManagerProvider, eventCourierProvider, handlerProvider, authProvider, screenDispatchProvider, deepLinkManagerProvider, contactsProvider);
  }

  @Override
  public void injectMembers(InviteBaseActivity instance) {
    // Checked first, so a null instance fails with a clear message before any provider is asked
    // for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.adjustManager = adjustManagerProvider.get();
    instance.courier = eventCourierProvider.get();
    instance.handler = handlerProvider.get();
    instance.authProvider = authProvider.get();
    instance.screenDispatch = screenDispatchProvider.get();
    instance.deepLinkManager = deepLinkManagerProvider.get();
    instance.contactsProvider = contactsProvider.get();
    // This is a second get() on the same provider that filled courier above; with an unscoped
    // provider the two fields can hold different instances.
    instance.eventCourier = eventCourierProvider.get();
  }

  /**
   * Unlike injectMembers, these static setters do no null check on instance and touch only the one
   * field.
   */
  public static void injectAuthProvider(InviteBaseActivity instance, Provider<AuthProvider> authProvider) {
    instance.authProvider = authProvider.get();
  }

  public static void injectScreenDispatch(InviteBaseActivity instance, Provider<ScreenViewDispatch> screenDispatchProvider) {
    instance.screenDispatch = screenDispatchProvider.get();
  }

  public static void injectDeepLinkManager(InviteBaseActivity instance, Provider<DeepLinkManager> deepLinkManagerProvider) {
    instance.deepLinkManager = deepLinkManagerProvider.get();
  }

  public static void injectContactsProvider(InviteBaseActivity instance, Provider<ContactsProvider> contactsProvider) {
    instance.contactsProvider = contactsProvider.get();
  }

  public static void injectEventCourier(InviteBaseActivity instance, Provider<EventCourier> eventCourierProvider) {
    instance.eventCourier = eventCourierProvider.get();
  }
}
