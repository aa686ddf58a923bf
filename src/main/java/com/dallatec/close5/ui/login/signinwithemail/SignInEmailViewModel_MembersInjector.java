/*
 * Fills the injected fields of SignInEmailViewModel. It keeps one Provider per field, and
 * injectMembers calls get on each one and writes the result straight into the view model's
 * package-private fields. Those fields can only be reached from the same package, which is why
 * this class sits beside the view model. The static injectX methods each set a single field from a
 * given provider without needing an injector instance.
 */
package com.dallatec.close5.ui.login.signinwithemail;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.deeplink.DeepLinkManager;
import com.dallatec.close5.managers.socket.SocketManager;
import com.dallatec.close5.network.ConversationService;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.SessionRepository;
import com.dallatec.close5.repository.UserRepository;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignInEmailViewModel_MembersInjector implements MembersInjector<SignInEmailViewModel> {
  /**
   * Each provider is asked for a value on every injectMembers call, so whether two view models
   * share an instance depends on the provider's binding, not on this class.
   */
  private final Provider<EventCourier> courierProvider;
  private final Provider<DeepLinkManager> deepLinkManagerProvider;
  private final Provider<AuthProvider> authProvider;
  private final Provider<UserRepository> userRepositoryProvider;
  private final Provider<SocketManager> socketManagerProvider;
  private final Provider<ConversationService> conversationServiceProvider;
  private final Provider<Bus> eventBusProvider;
  private final Provider<SessionRepository> sessionRepositoryProvider;
  private final Provider<ScreenViewDispatch> screenDispatchProvider;

  public SignInEmailViewModel_MembersInjector(
      Provider<EventCourier> courierProvider, 
      Provider<DeepLinkManager> deepLinkManagerProvider, 
      Provider<AuthProvider> authProvider, 
      Provider<UserRepository> userRepositoryProvider, 
      Provider<SocketManager> socketManagerProvider, 
      Provider<ConversationService> conversationServiceProvider, 
      Provider<Bus> eventBusProvider, 
      Provider<SessionRepository> sessionRepositoryProvider, 
      Provider<ScreenViewDispatch> screenDispatchProvider) {  
    // assert checks only when assertions are enabled at runtime. Otherwise a null provider is
    // stored silently, and the failure surfaces as a NullPointerException when injectMembers calls
    // get on it.
    assert courierProvider != null;
    this.courierProvider = courierProvider;
    assert deepLinkManagerProvider != null;
    this.deepLinkManagerProvider = deepLinkManagerProvider;
    assert authProvider != null;
    this.authProvider = authProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert socketManagerProvider != null;
    this.socketManagerProvider = socketManagerProvider;
    assert conversationServiceProvider != null;
    this.conversationServiceProvider = conversationServiceProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert sessionRepositoryProvider != null;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    assert screenDispatchProvider != null;
    this.screenDispatchProvider = screenDispatchProvider;
  }

  /**
   * Static factory that returns the injector typed as the MembersInjector interface; it adds no
   * checks beyond the constructor's.
   */
  public static MembersInjector<SignInEmailViewModel> create(
      Provider<EventCourier> courierProvider, 
      Provider<DeepLinkManager> deepLinkManagerProvider, 
      Provider<AuthProvider> authProvider, 
      Provider<UserRepository> userRepositoryProvider, 
      Provider<SocketManager> socketManagerProvider, 
      Provider<ConversationService> conversationServiceProvider, 
      Provider<Bus> eventBusProvider, 
      Provider<SessionRepository> sessionRepositoryProvider, 
      Provider<ScreenViewDispatch> screenDispatchProvider) {  
      return new SignInEmailViewModel_MembersInjector(courierProvider, deepLinkManagerProvider, authProvider, userRepositoryProvider, socketManagerProvider, conversationServiceProvider, eventBusProvider, sessionRepositoryProvider, screenDispatchProvider);
  }

  @Override
  public void injectMembers(SignInEmailViewModel instance) {
    // A null target is rejected up front with an explicit message rather than failing on the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written in declaration order, so a provider that throws leaves the earlier fields
    // set and the later ones untouched.
    instance.courier = courierProvider.get();
    instance.deepLinkManager = deepLinkManagerProvider.get();
    instance.authProvider = authProvider.get();
    instance.userRepository = userRepositoryProvider.get();
    instance.socketManager = socketManagerProvider.get();
    instance.conversationService = conversationServiceProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.sessionRepository = sessionRepositoryProvider.get();
    instance.screenDispatch = screenDispatchProvider.get();
  }

  /**
   * Each static helper calls get once and overwrites only its own field, so one dependency can be
   * replaced after injectMembers without touching the rest.
   */
  public static void injectCourier(SignInEmailViewModel instance, Provider<EventCourier> courierProvider) {
    instance.courier = courierProvider.get();
  }

  public static void injectDeepLinkManager(SignInEmailViewModel instance, Provider<DeepLinkManager> deepLinkManagerProvider) {
    instance.deepLinkManager = deepLinkManagerProvider.get();
  }

  public static void injectAuthProvider(SignInEmailViewModel instance, Provider<AuthProvider> authProvider) {
    instance.authProvider = authProvider.get();
  }

  public static void injectUserRepository(SignInEmailViewModel instance, Provider<UserRepository> userRepositoryProvider) {
    instance.userRepository = userRepositoryProvider.get();
  }

  public static void injectSocketManager(SignInEmailViewModel instance, Provider<SocketManager> socketManagerProvider) {
    instance.socketManager = socketManagerProvider.get();
  }

  public static void injectConversationService(SignInEmailViewModel instance, Provider<ConversationService> conversationServiceProvider) {
    instance.conversationService = conversationServiceProvider.get();
  }

  public static void injectEventBus(SignInEmailViewModel instance, Provider<Bus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }

  public static void injectSessionRepository(SignInEmailViewModel instance, Provider<SessionRepository> sessionRepositoryProvider) {
    instance.sessionRepository = sessionRepositoryProvider.get();
  }

  public static void injectScreenDispatch(SignInEmailViewModel instance, Provider<ScreenViewDispatch> screenDispatchProvider) {
    instance.screenDispatch = screenDispatchProvider.get();
  }
}
