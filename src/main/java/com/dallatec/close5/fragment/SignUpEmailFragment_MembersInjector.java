/*
 * Fills the dependency fields of a SignUpEmailFragment from twelve javax.inject Providers, each
 * held by the injector and fixed at construction. A caller builds the injector once through create
 * or the constructor, then calls injectMembers on each fragment instance, which pulls one value
 * from every provider and writes it straight into the matching fragment field. The static inject
 * methods do the same for a single field with a provider passed in, so one dependency can be set
 * or replaced without touching the others.
 */
package com.dallatec.close5.fragment;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.data.ConversationService;
import com.dallatec.close5.data.SessionsService;
import com.dallatec.close5.data.UserService;
import com.dallatec.close5.managers.DeepLinkManager;
import com.dallatec.close5.managers.socket.SocketManager;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.view.utils.PhoneNumberFormatter;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no state besides the final provider references, so one injector can serve any number of
 * fragment instances.
 */
public final class SignUpEmailFragment_MembersInjector implements MembersInjector<SignUpEmailFragment> {
    /**
     * Each provider is queried again on every injectMembers call, so whether fragments share an
     * instance depends on how that provider was bound.
     */
    private final Provider<SessionsService> sessionsServiceProvider;
    private final Provider<UserService> userServiceProvider;
    private final Provider<AdjustManager> adjustManagerProvider;
    private final Provider<PhoneNumberFormatter> phoneFormatterProvider;
    /**
     * Supplies the AuthProvider that ends up in the fragment's field named provider.
     */
    private final Provider<AuthProvider> providerProvider;
    private final Provider<DeepLinkManager> deepLinkManagerProvider;
    private final Provider<ScreenViewDispatch> screenDispatchProvider;
    private final Provider<EventCourier> courierProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<SocketManager> socketManagerProvider;
    private final Provider<ConversationService> conversationServiceProvider;
    private final Provider<Bus> eventBusProvider;

    /**
     * The asserts only run when the JVM has assertions enabled; without them a null provider is
     * stored silently and fails later with a NullPointerException when injectMembers calls get on
     * it.
     */
    public SignUpEmailFragment_MembersInjector(Provider<SessionsService> sessionsServiceProvider, Provider<UserService> userServiceProvider, Provider<AdjustManager> adjustManagerProvider, Provider<PhoneNumberFormatter> phoneFormatterProvider, Provider<AuthProvider> providerProvider, Provider<DeepLinkManager> deepLinkManagerProvider, Provider<ScreenViewDispatch> screenDispatchProvider, Provider<EventCourier> courierProvider, Provider<UserRepository> userRepositoryProvider, Provider<SocketManager> socketManagerProvider, Provider<ConversationService> conversationServiceProvider, Provider<Bus> eventBusProvider) {  
    assert sessionsServiceProvider != null;
    this.sessionsServiceProvider = sessionsServiceProvider;
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
    assert adjustManagerProvider != null;
    this.adjustManagerProvider = adjustManagerProvider;
    assert phoneFormatterProvider != null;
    this.phoneFormatterProvider = phoneFormatterProvider;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
    assert deepLinkManagerProvider != null;
    this.deepLinkManagerProvider = deepLinkManagerProvider;
    assert screenDispatchProvider != null;
    this.screenDispatchProvider = screenDispatchProvider;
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
  }

  /**
   * Static factory that passes its twelve providers to the constructor in the same order; the
   * distinct generic types mean a swapped argument is a compile error rather than a wrong wiring.
   */
  public static MembersInjector<SignUpEmailFragment> create(Provider<SessionsService> sessionsServiceProvider, Provider<UserService> userServiceProvider, Provider<AdjustManager> adjustManagerProvider, Provider<PhoneNumberFormatter> phoneFormatterProvider, Provider<AuthProvider> providerProvider, Provider<DeepLinkManager> deepLinkManagerProvider, Provider<ScreenViewDispatch> screenDispatchProvider, Provider<EventCourier> courierProvider, Provider<UserRepository> userRepositoryProvider, Provider<SocketManager> socketManagerProvider, Provider<ConversationService> conversationServiceProvider, Provider<Bus> eventBusProvider) {  
      return new SignUpEmailFragment_MembersInjector(sessionsServiceProvider, userServiceProvider, adjustManagerProvider, phoneFormatterProvider, providerProvider, deepLinkManagerProvider, screenDispatchProvider, courierProvider, userRepositoryProvider, socketManagerProvider, conversationServiceProvider, eventBusProvider);
  }

  /**
   * Assigns all twelve fields on the given fragment, replacing whatever values they held.
   */
  @Override
  public void injectMembers(SignUpEmailFragment instance) {  
    // Rejects a null fragment up front with an explicit message, before any provider is asked for
    // a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in declaration order; if a provider's get throws, the fields above it are
    // already set and the ones below keep their previous values.
    instance.sessionsService = sessionsServiceProvider.get();
    instance.userService = userServiceProvider.get();
    instance.adjustManager = adjustManagerProvider.get();
    instance.phoneFormatter = phoneFormatterProvider.get();
    instance.provider = providerProvider.get();
    instance.deepLinkManager = deepLinkManagerProvider.get();
    instance.screenDispatch = screenDispatchProvider.get();
    instance.courier = courierProvider.get();
    instance.userRepository = userRepositoryProvider.get();
    instance.socketManager = socketManagerProvider.get();
    instance.conversationService = conversationServiceProvider.get();
    instance.eventBus = eventBusProvider.get();
  }

  /**
   * Sets only userService from the supplied provider; there is no null check on the instance, so a
   * null fragment throws a NullPointerException at the field write.
   */
  public static void injectUserService(SignUpEmailFragment instance, Provider<UserService> userServiceProvider) {
    instance.userService = userServiceProvider.get();
  }

  public static void injectAdjustManager(SignUpEmailFragment instance, Provider<AdjustManager> adjustManagerProvider) {
    instance.adjustManager = adjustManagerProvider.get();
  }

  public static void injectPhoneFormatter(SignUpEmailFragment instance, Provider<PhoneNumberFormatter> phoneFormatterProvider) {
    instance.phoneFormatter = phoneFormatterProvider.get();
  }

  /**
   * Writes the AuthProvider into the fragment's provider field, the same field injectMembers fills
   * from providerProvider.
   */
  public static void injectProvider(SignUpEmailFragment instance, Provider<AuthProvider> providerProvider) {
    instance.provider = providerProvider.get();
  }

  public static void injectDeepLinkManager(SignUpEmailFragment instance, Provider<DeepLinkManager> deepLinkManagerProvider) {
    instance.deepLinkManager = deepLinkManagerProvider.get();
  }

  public static void injectScreenDispatch(SignUpEmailFragment instance, Provider<ScreenViewDispatch> screenDispatchProvider) {
    instance.screenDispatch = screenDispatchProvider.get();
  }

  public static void injectCourier(SignUpEmailFragment instance, Provider<EventCourier> courierProvider) {
    instance.courier = courierProvider.get();
  }

  public static void injectUserRepository(SignUpEmailFragment instance, Provider<UserRepository> userRepositoryProvider) {
    instance.userRepository = userRepositoryProvider.get();
  }

  public static void injectSocketManager(SignUpEmailFragment instance, Provider<SocketManager> socketManagerProvider) {
    instance.socketManager = socketManagerProvider.get();
  }

  public static void injectConversationService(SignUpEmailFragment instance, Provider<ConversationService> conversationServiceProvider) {
    instance.conversationService = conversationServiceProvider.get();
  }

  /**
   * Like the other static helpers, calls get exactly once and overwrites any bus already on the
   * fragment.
   */
  public static void injectEventBus(SignUpEmailFragment instance, Provider<Bus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }
}
