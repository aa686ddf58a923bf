/*
 * Fills the injected fields of SplashScreenActivity from Dagger Providers. The constructor, or
 * create, keeps one Provider per field and asserts that each is non-null. injectMembers then calls
 * get() on each provider and assigns the results in a single pass. The static inject methods each
 * set one field from a provider passed in. Because get() runs at injection time, each activity
 * receives whatever instance its provider yields at that moment, which may be shared or fresh
 * depending on the provider's scope.
 */
package com.dallatec.close5.activity;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.deeplink.DeepLinkManager;
import com.dallatec.close5.managers.PreferenceManager;
import com.dallatec.close5.network.ConversationService;
import com.dallatec.close5.network.SessionsService;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.SessionRepository;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.service.EventService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashScreenActivity_MembersInjector implements MembersInjector<SplashScreenActivity> {
  /**
   * Each field holds the provider for the activity field of the same type; authProvider here is a
   * Provider of AuthProvider, not the AuthProvider itself.
   */
  private final Provider<SessionsService> sessionsServiceProvider;
  private final Provider<EventService> eventServiceProvider;
  private final Provider<DeepLinkManager> managerProvider;
  private final Provider<AdjustManager> adjustManagerProvider;
  private final Provider<AuthProvider> authProvider;
  private final Provider<PreferenceManager> preferenceManagerProvider;
  private final Provider<UserRepository> userRepositoryProvider;
  private final Provider<ConversationService> conversationServiceProvider;
  private final Provider<EventCourier> eventCourierProvider;
  private final Provider<SessionRepository> sessionRepositoryProvider;
  private final Provider<ScreenViewDispatch> screenViewDispatchProvider;

  /**
   * Parameters arrive in field order, and create passes them in that same order. The asserts fire
   * only when the runtime has assertions enabled; otherwise a null provider is stored, and the
   * NullPointerException surfaces in injectMembers.
   */
  public SplashScreenActivity_MembersInjector(Provider<SessionsService> sessionsServiceProvider, Provider<EventService> eventServiceProvider, Provider<DeepLinkManager> managerProvider, Provider<AdjustManager> adjustManagerProvider, Provider<AuthProvider> authProvider, Provider<PreferenceManager> preferenceManagerProvider, Provider<UserRepository> userRepositoryProvider, Provider<ConversationService> conversationServiceProvider, Provider<EventCourier> eventCourierProvider, Provider<SessionRepository> sessionRepositoryProvider, Provider<ScreenViewDispatch> screenViewDispatchProvider) {  
    assert sessionsServiceProvider != null;
    this.sessionsServiceProvider = sessionsServiceProvider;
    assert eventServiceProvider != null;
    this.eventServiceProvider = eventServiceProvider;
    assert managerProvider != null;
    this.managerProvider = managerProvider;
    assert adjustManagerProvider != null;
    this.adjustManagerProvider = adjustManagerProvider;
    assert authProvider != null;
    this.authProvider = authProvider;
    assert preferenceManagerProvider != null;
    this.preferenceManagerProvider = preferenceManagerProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert conversationServiceProvider != null;
    this.conversationServiceProvider = conversationServiceProvider;
    assert eventCourierProvider != null;
    this.eventCourierProvider = eventCourierProvider;
    assert sessionRepositoryProvider != null;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    assert screenViewDispatchProvider != null;
    this.screenViewDispatchProvider = screenViewDispatchProvider;
  }

  /**
   * Static factory equal to the constructor that returns the instance typed as MembersInjector.
   */
  public static MembersInjector<SplashScreenActivity> create(Provider<SessionsService> sessionsServiceProvider, Provider<EventService> eventServiceProvider, Provider<DeepLinkManager> managerProvider, Provider<AdjustManager> adjustManagerProvider, Provider<AuthProvider> authProvider, Provider<PreferenceManager> preferenceManagerProvider, Provider<UserRepository> userRepositoryProvider, Provider<ConversationService> conversationServiceProvider, Provider<EventCourier> eventCourierProvider, Provider<SessionRepository> sessionRepositoryProvider, Provider<ScreenViewDispatch> screenViewDispatchProvider) {  
      return new SplashScreenActivity_MembersInjector(sessionsServiceProvider, eventServiceProvider, managerProvider, adjustManagerProvider, authProvider, preferenceManagerProvider, userRepositoryProvider, conversationServiceProvider, eventCourierProvider, sessionRepositoryProvider, screenViewDispatchProvider);
  }

  @Override
  public void injectMembers(SplashScreenActivity instance) {
    // A null activity is rejected up front with an explicit message instead of failing on the
    // first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are queried in field declaration order. If one throws, the earlier fields keep
    // their new values and the later fields keep their previous ones.
    instance.sessionsService = sessionsServiceProvider.get();
    instance.eventService = eventServiceProvider.get();
    instance.manager = managerProvider.get();
    instance.adjustManager = adjustManagerProvider.get();
    instance.authProvider = authProvider.get();
    instance.preferenceManager = preferenceManagerProvider.get();
    instance.userRepository = userRepositoryProvider.get();
    instance.conversationService = conversationServiceProvider.get();
    instance.eventCourier = eventCourierProvider.get();
    instance.sessionRepository = sessionRepositoryProvider.get();
    instance.screenViewDispatch = screenViewDispatchProvider.get();
  }

  /**
   * The single-field injectors ignore the stored providers and take one as an argument, so one
   * dependency can be set or replaced without touching the others.
   */
  public static void injectSessionsService(SplashScreenActivity instance, Provider<SessionsService> sessionsServiceProvider) {
    instance.sessionsService = sessionsServiceProvider.get();
  }

  public static void injectEventService(SplashScreenActivity instance, Provider<EventService> eventServiceProvider) {
    instance.eventService = eventServiceProvider.get();
  }

  public static void injectManager(SplashScreenActivity instance, Provider<DeepLinkManager> managerProvider) {
    instance.manager = managerProvider.get();
  }

  public static void injectAdjustManager(SplashScreenActivity instance, Provider<AdjustManager> adjustManagerProvider) {
    instance.adjustManager = adjustManagerProvider.get();
  }

  public static void injectAuthProvider(SplashScreenActivity instance, Provider<AuthProvider> authProvider) {
    instance.authProvider = authProvider.get();
  }

  public static void injectPreferenceManager(SplashScreenActivity instance, Provider<PreferenceManager> preferenceManagerProvider) {
    instance.preferenceManager = preferenceManagerProvider.get();
  }

  public static void injectUserRepository(SplashScreenActivity instance, Provider<UserRepository> userRepositoryProvider) {
    instance.userRepository = userRepositoryProvider.get();
  }

  public static void injectConversationService(SplashScreenActivity instance, Provider<ConversationService> conversationServiceProvider) {
    instance.conversationService = conversationServiceProvider.get();
  }

  public static void injectEventCourier(SplashScreenActivity instance, Provider<EventCourier> eventCourierProvider) {
    instance.eventCourier = eventCourierProvider.get();
  }

  public static void injectSessionRepository(SplashScreenActivity instance, Provider<SessionRepository> sessionRepositoryProvider) {
    instance.sessionRepository = sessionRepositoryProvider.get();
  }

  /**
   * Like the other single-field injectors, this makes no null check on the instance, so a null
   * activity throws NullPointerException at the assignment.
   */
  public static void injectScreenViewDispatch(SplashScreenActivity instance, Provider<ScreenViewDispatch> screenViewDispatchProvider) {
    instance.screenViewDispatch = screenViewDispatchProvider.get();
  }
}
