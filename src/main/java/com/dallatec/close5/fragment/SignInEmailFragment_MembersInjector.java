/*
 * Fills a SignInEmailFragment's injected fields from nine javax.inject providers. The constructor,
 * reached through the static create factory, keeps one provider per field. injectMembers then
 * calls get() on each provider and assigns the result, so each call pulls values anew. Each static
 * inject method sets a single field from a provider passed in; together they cover eight fields,
 * and sessionsService is set only through injectMembers.
 */
package com.dallatec.close5.fragment;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.data.ConversationService;
import com.dallatec.close5.data.SessionsService;
import com.dallatec.close5.managers.DeepLinkManager;
import com.dallatec.close5.managers.socket.SocketManager;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.UserRepository;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignInEmailFragment_MembersInjector implements MembersInjector<SignInEmailFragment> {
  /**
   * Each field pairs with the constructor parameter in the same position and with one assignment
   * in injectMembers, so a new dependency needs an entry in each of those places.
   */
  private final Provider<SessionsService> sessionsServiceProvider;
  private final Provider<ScreenViewDispatch> screenDispatchProvider;
  private final Provider<EventCourier> courierProvider;
  private final Provider<DeepLinkManager> deepLinkManagerProvider;
  /**
   * Lacks the Provider suffix that the other fields carry; it supplies the fragment's authProvider
   * field.
   */
  private final Provider<AuthProvider> authProvider;
  private final Provider<UserRepository> userRepositoryProvider;
  private final Provider<SocketManager> socketManagerProvider;
  private final Provider<ConversationService> conversationServiceProvider;
  private final Provider<Bus> eventBusProvider;

  public SignInEmailFragment_MembersInjector(Provider<SessionsService> sessionsServiceProvider, Provider<ScreenViewDispatch> screenDispatchProvider, Provider<EventCourier> courierProvider, Provider<DeepLinkManager> deepLinkManagerProvider, Provider<AuthProvider> authProvider, Provider<UserRepository> userRepositoryProvider, Provider<SocketManager> socketManagerProvider, Provider<ConversationService> conversationServiceProvider, Provider<Bus> eventBusProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // and the failure surfaces later as a NullPointerException at get() in injectMembers.
    assert sessionsServiceProvider != null;
    this.sessionsServiceProvider = sessionsServiceProvider;
    assert screenDispatchProvider != null;
    this.screenDispatchProvider = screenDispatchProvider;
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
  }

  /**
   * Returns the injector typed as MembersInjector, passing the nine providers through in the same
   * order.
   */
  public static MembersInjector<SignInEmailFragment> create(Provider<SessionsService> sessionsServiceProvider, Provider<ScreenViewDispatch> screenDispatchProvider, Provider<EventCourier> courierProvider, Provider<DeepLinkManager> deepLinkManagerProvider, Provider<AuthProvider> authProvider, Provider<UserRepository> userRepositoryProvider, Provider<SocketManager> socketManagerProvider, Provider<ConversationService> conversationServiceProvider, Provider<Bus> eventBusProvider) {  
      return new SignInEmailFragment_MembersInjector(sessionsServiceProvider, screenDispatchProvider, courierProvider, deepLinkManagerProvider, authProvider, userRepositoryProvider, socketManagerProvider, conversationServiceProvider, eventBusProvider);
  }

  /**
   * Checks the target, then assigns all nine fields in declaration order; values come from get()
   * at call time, so whether two injections share an instance depends on each provider.
   */
  @Override
  public void injectMembers(SignInEmailFragment instance) {
    // A null target is rejected before any provider is called, so no provider is touched in that
    // case.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigns the fragment's fields directly, so those fields must be accessible from this
    // package.
    instance.sessionsService = sessionsServiceProvider.get();
    instance.screenDispatch = screenDispatchProvider.get();
    instance.courier = courierProvider.get();
    instance.deepLinkManager = deepLinkManagerProvider.get();
    instance.authProvider = authProvider.get();
    instance.userRepository = userRepositoryProvider.get();
    instance.socketManager = socketManagerProvider.get();
    instance.conversationService = conversationServiceProvider.get();
    instance.eventBus = eventBusProvider.get();
  }

  /**
   * Each static helper sets one field from the given provider, with no null check on either
   * argument; a null instance fails with NullPointerException on assignment.
   */
  public static void injectScreenDispatch(SignInEmailFragment instance, Provider<ScreenViewDispatch> screenDispatchProvider) {
    instance.screenDispatch = screenDispatchProvider.get();
  }

  public static void injectCourier(SignInEmailFragment instance, Provider<EventCourier> courierProvider) {
    instance.courier = courierProvider.get();
  }

  public static void injectDeepLinkManager(SignInEmailFragment instance, Provider<DeepLinkManager> deepLinkManagerProvider) {
    instance.deepLinkManager = deepLinkManagerProvider.get();
  }

  public static void injectAuthProvider(SignInEmailFragment instance, Provider<AuthProvider> authProvider) {
    instance.authProvider = authProvider.get();
  }

  public static void injectUserRepository(SignInEmailFragment instance, Provider<UserRepository> userRepositoryProvider) {
    instance.userRepository = userRepositoryProvider.get();
  }

  public static void injectSocketManager(SignInEmailFragment instance, Provider<SocketManager> socketManagerProvider) {
    instance.socketManager = socketManagerProvider.get();
  }

  public static void injectConversationService(SignInEmailFragment instance, Provider<ConversationService> conversationServiceProvider) {
    instance.conversationService = conversationServiceProvider.get();
  }

  public static void injectEventBus(SignInEmailFragment instance, Provider<Bus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }
}
