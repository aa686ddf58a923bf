/*
 * Fills the nine @Inject fields of a SignUpViewModel from Dagger providers. The providers are
 * captured once through create or the constructor. injectMembers then calls get() on each and
 * assigns the result to the field of the same name, and each static inject method does the same
 * for a single field, using a provider the caller passes in. Nothing is cached here, so whether
 * repeated injections share objects depends solely on what each provider returns.
 */
package com.dallatec.close5.ui.login.signupwithemail;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.deeplink.DeepLinkManager;
import com.dallatec.close5.managers.socket.SocketManager;
import com.dallatec.close5.network.ConversationService;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.SessionRepository;
import com.dallatec.close5.repository.UserRepository;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpViewModel_MembersInjector implements MembersInjector<SignUpViewModel> {
  /**
   * Each provider is held for the injector's lifetime and queried again on every injectMembers
   * call.
   */
  private final Provider<AuthProvider> providerProvider;

  private final Provider<DeepLinkManager> deepLinkManagerProvider;

  private final Provider<EventCourier> courierProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SocketManager> socketManagerProvider;

  private final Provider<ConversationService> conversationServiceProvider;

  private final Provider<Bus> eventBusProvider;

  private final Provider<AdjustManager> adjustManagerProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SignUpViewModel_MembersInjector(
      Provider<AuthProvider> providerProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider,
      Provider<EventCourier> courierProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SocketManager> socketManagerProvider,
      Provider<ConversationService> conversationServiceProvider,
      Provider<Bus> eventBusProvider,
      Provider<AdjustManager> adjustManagerProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider is stored and
    // fails later at get().
    assert providerProvider != null;
    this.providerProvider = providerProvider;
    assert deepLinkManagerProvider != null;
    this.deepLinkManagerProvider = deepLinkManagerProvider;
    assert courierProvider != null;
    this.courierProvider = courierProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert socketManagerProvider != null;
    this.socketManagerProvider = socketManagerProvider;
    assert conversationServiceProvider != null;
    this.conversationServiceProvider = conversationServiceProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert adjustManagerProvider != null;
    this.adjustManagerProvider = adjustManagerProvider;
    assert sessionRepositoryProvider != null;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * Factory matching the constructor. Each of the nine parameters has a distinct type, so passing
   * them in the wrong order fails to compile.
   */
  public static MembersInjector<SignUpViewModel> create(
      Provider<AuthProvider> providerProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider,
      Provider<EventCourier> courierProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SocketManager> socketManagerProvider,
      Provider<ConversationService> conversationServiceProvider,
      Provider<Bus> eventBusProvider,
      Provider<AdjustManager> adjustManagerProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SignUpViewModel_MembersInjector(
        providerProvider,
        deepLinkManagerProvider,
        courierProvider,
        userRepositoryProvider,
        socketManagerProvider,
        conversationServiceProvider,
        eventBusProvider,
        adjustManagerProvider,
        sessionRepositoryProvider);
  }

  @Override
  public void injectMembers(SignUpViewModel instance) {
    // Rejects null before any provider is queried, so no get() call is wasted on a missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run in field declaration order, each with one get() call; a provider that throws
    // leaves the fields after it unset while those before it are already assigned.
    instance.provider = providerProvider.get();
    instance.deepLinkManager = deepLinkManagerProvider.get();
    instance.courier = courierProvider.get();
    instance.userRepository = userRepositoryProvider.get();
    instance.socketManager = socketManagerProvider.get();
    instance.conversationService = conversationServiceProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.adjustManager = adjustManagerProvider.get();
    instance.sessionRepository = sessionRepositoryProvider.get();
  }

  /**
   * Sets only provider with a single get() call and leaves the other eight fields as they are.
   */
  public static void injectProvider(
      SignUpViewModel instance, Provider<AuthProvider> providerProvider) {
    instance.provider = providerProvider.get();
  }

  public static void injectDeepLinkManager(
      SignUpViewModel instance, Provider<DeepLinkManager> deepLinkManagerProvider) {
    instance.deepLinkManager = deepLinkManagerProvider.get();
  }

  public static void injectCourier(
      SignUpViewModel instance, Provider<EventCourier> courierProvider) {
    instance.courier = courierProvider.get();
  }

  public static void injectUserRepository(
      SignUpViewModel instance, Provider<UserRepository> userRepositoryProvider) {
    instance.userRepository = userRepositoryProvider.get();
  }

  public static void injectSocketManager(
      SignUpViewModel instance, Provider<SocketManager> socketManagerProvider) {
    instance.socketManager = socketManagerProvider.get();
  }

  public static void injectConversationService(
      SignUpViewModel instance, Provider<ConversationService> conversationServiceProvider) {
    instance.conversationService = conversationServiceProvider.get();
  }

  /**
   * Same single-field pattern as the methods above: one get() call assigned to eventBus.
   */
  public static void injectEventBus(SignUpViewModel instance, Provider<Bus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }

  public static void injectAdjustManager(
      SignUpViewModel instance, Provider<AdjustManager> adjustManagerProvider) {
    instance.adjustManager = adjustManagerProvider.get();
  }

  public static void injectSessionRepository(
      SignUpViewModel instance, Provider<SessionRepository> sessionRepositoryProvider) {
    instance.sessionRepository = sessionRepositoryProvider.get();
  }
}
