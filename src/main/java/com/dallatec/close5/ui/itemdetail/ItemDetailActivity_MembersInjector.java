/*
 * Fills an ItemDetailActivity's dependency fields from twelve javax.inject Providers handed in at
 * construction. The constructor and create only store the providers. injectMembers then calls
 * get() once per field and assigns each result, writing the adjust-manager and courier fields both
 * through the BaseActivity view and directly on the activity. Each static inject helper sets a
 * single field from a provider the caller passes in, ignoring the stored ones. The stored
 * providers stay for the injector's lifetime, so one injector can fill any number of activities.
 */
package com.dallatec.close5.ui.itemdetail;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.deeplink.DeepLinkManager;
import com.dallatec.close5.social.Facebook;
import com.dallatec.close5.network.EbayCloseBayEPNService;
import com.dallatec.close5.notification.component.NotificationSuppressionHandler;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.provider.location.Close5LocationProvider;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.service.EventService;
import com.dallatec.close5.ui.base.BaseActivity;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ItemDetailActivity_MembersInjector implements MembersInjector<ItemDetailActivity> {
  private final Provider<AdjustManager> adjustManagerProvider;
  /**
   * One provider feeds three fields: BaseActivity's courier, the activity's courier and its
   * eventCourier.
   */
  private final Provider<EventCourier> courierAndEventCourierProvider;
  private final Provider<NotificationSuppressionHandler> handlerProvider;
  private final Provider<UserRepository> userRepositoryProvider;
  private final Provider<DeepLinkManager> deepLinkManagerProvider;
  private final Provider<AuthProvider> authProvider;
  private final Provider<Close5LocationProvider> locationProvider;
  private final Provider<ScreenViewDispatch> screenDispatchProvider;
  private final Provider<Facebook> facebookShareProvider;
  private final Provider<EventService> eventServiceProvider;
  private final Provider<Bus> eventBusProvider;
  private final Provider<EbayCloseBayEPNService> ebayCloseBayEPNServiceProvider;

  public ItemDetailActivity_MembersInjector(
      Provider<AdjustManager> adjustManagerProvider,
      Provider<EventCourier> courierAndEventCourierProvider,
      Provider<NotificationSuppressionHandler> handlerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider,
      Provider<AuthProvider> authProvider,
      Provider<Close5LocationProvider> locationProvider,
      Provider<ScreenViewDispatch> screenDispatchProvider,
      Provider<Facebook> facebookShareProvider,
      Provider<EventService> eventServiceProvider,
      Provider<Bus> eventBusProvider,
      Provider<EbayCloseBayEPNService> ebayCloseBayEPNServiceProvider) {  
    // These checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later with a NullPointerException when injectMembers calls get() on it.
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
    assert locationProvider != null;
    this.locationProvider = locationProvider;  
    assert screenDispatchProvider != null;
    this.screenDispatchProvider = screenDispatchProvider;  
    assert facebookShareProvider != null;
    this.facebookShareProvider = facebookShareProvider;  
    assert eventServiceProvider != null;
    this.eventServiceProvider = eventServiceProvider;  
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;  
    assert ebayCloseBayEPNServiceProvider != null;
    this.ebayCloseBayEPNServiceProvider = ebayCloseBayEPNServiceProvider;
  }

  /**
   * Forwards to the constructor in the same argument order; every parameter has a distinct
   * provider type, so swapping two is a compile error.
   */
  public static MembersInjector<ItemDetailActivity> create(
      Provider<AdjustManager> adjustManagerProvider,
      Provider<EventCourier> courierAndEventCourierProvider,
      Provider<NotificationSuppressionHandler> handlerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider,
      Provider<AuthProvider> authProvider,
      Provider<Close5LocationProvider> locationProvider,
      Provider<ScreenViewDispatch> screenDispatchProvider,
      Provider<Facebook> facebookShareProvider,
      Provider<EventService> eventServiceProvider,
      Provider<Bus> eventBusProvider,
      Provider<EbayCloseBayEPNService> ebayCloseBayEPNServiceProvider) {  
    return new ItemDetailActivity_MembersInjector(adjustManagerProvider, courierAndEventCourierProvider, handlerProvider, userRepositoryProvider, deepLinkManagerProvider, authProvider, locationProvider, screenDispatchProvider, facebookShareProvider, eventServiceProvider, eventBusProvider, ebayCloseBayEPNServiceProvider);
  }

  @Override
  public void injectMembers(ItemDetailActivity instance) {
    // Fails before any provider is consulted, so a null activity never triggers get() calls.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseActivity) instance).adjustManager = adjustManagerProvider.get();
    ((BaseActivity) instance).courier = courierAndEventCourierProvider.get();
    // Fields are set one after another; if a provider's get() throws, the fields set before it
    // keep their values and the rest stay unset.
    instance.handler = handlerProvider.get();
    instance.userRepository = userRepositoryProvider.get();
    instance.deepLinkManager = deepLinkManagerProvider.get();
    instance.authProvider = authProvider.get();
    instance.locationProvider = locationProvider.get();
    instance.screenDispatch = screenDispatchProvider.get();
    instance.courier = courierAndEventCourierProvider.get();
    instance.facebookShare = facebookShareProvider.get();
    instance.eventService = eventServiceProvider.get();
    instance.adjustManager = adjustManagerProvider.get();
    // This is the third get() on the courier provider; whether the three courier fields share one
    // object depends on that provider, not on this code.
    instance.eventCourier = courierAndEventCourierProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.ebayCloseBayEPNService = ebayCloseBayEPNServiceProvider.get();
  }

  /**
   * With a null instance, Java evaluates get() before the field write raises a plain
   * NullPointerException, unlike the explicit check in injectMembers.
   */
  public static void injectUserRepository(ItemDetailActivity instance,
      Provider<UserRepository> userRepositoryProvider) {
    instance.userRepository = userRepositoryProvider.get();
  }

  public static void injectDeepLinkManager(ItemDetailActivity instance,
      Provider<DeepLinkManager> deepLinkManagerProvider) {
    instance.deepLinkManager = deepLinkManagerProvider.get();
  }

  public static void injectAuthProvider(ItemDetailActivity instance,
      Provider<AuthProvider> authProvider) {
    instance.authProvider = authProvider.get();
  }

  public static void injectLocationProvider(ItemDetailActivity instance,
      Provider<Close5LocationProvider> locationProvider) {
    instance.locationProvider = locationProvider.get();
  }

  public static void injectScreenDispatch(ItemDetailActivity instance,
      Provider<ScreenViewDispatch> screenDispatchProvider) {
    instance.screenDispatch = screenDispatchProvider.get();
  }

  /**
   * Sets only the activity's courier field, not BaseActivity's or eventCourier, unlike
   * injectMembers, where one provider fills all three.
   */
  public static void injectCourier(ItemDetailActivity instance,
      Provider<EventCourier> courierProvider) {
    instance.courier = courierProvider.get();
  }

  public static void injectFacebookShare(ItemDetailActivity instance,
      Provider<Facebook> facebookShareProvider) {
    instance.facebookShare = facebookShareProvider.get();
  }

  public static void injectEventService(ItemDetailActivity instance,
      Provider<EventService> eventServiceProvider) {
    instance.eventService = eventServiceProvider.get();
  }

  /**
   * Uses no BaseActivity cast, so it targets the same field as the unqualified adjustManager write
   * in injectMembers.
   */
  public static void injectAdjustManager(ItemDetailActivity instance,
      Provider<AdjustManager> adjustManagerProvider) {
    instance.adjustManager = adjustManagerProvider.get();
  }

  public static void injectEventCourier(ItemDetailActivity instance,
      Provider<EventCourier> eventCourierProvider) {
    instance.eventCourier = eventCourierProvider.get();
  }

  public static void injectEventBus(ItemDetailActivity instance,
      Provider<Bus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }

  public static void injectEbayCloseBayEPNService(ItemDetailActivity instance,
      Provider<EbayCloseBayEPNService> ebayCloseBayEPNServiceProvider) {
    instance.ebayCloseBayEPNService = ebayCloseBayEPNServiceProvider.get();
  }
}
