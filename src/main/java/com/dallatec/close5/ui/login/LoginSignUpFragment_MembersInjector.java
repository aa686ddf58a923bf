/*
 * Fills LoginSignUpFragment's injected fields through Dagger's MembersInjector, using six
 * providers. The constructor and create only store the providers. injectMembers then asks each one
 * for a value and writes it into the fragment, covering the fragment's four own fields plus
 * context, provider and courier, which the fragment inherits. The fragment calls its injection
 * from onCreate, so these values exist before onCreateView sends a screen view or starts the
 * referrer lookup. The static methods each set one field from a provider passed in.
 */
package com.dallatec.close5.ui.login;

import android.content.Context;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginSignUpFragment_MembersInjector implements MembersInjector<LoginSignUpFragment> {
  /**
   * Supplies the inherited context field that the referrer banner uses for string formatting and
   * for the circle-crop transformation.
   */
  private final Provider<Context> contextProvider;
  /**
   * Supplies the inherited field named provider, which holds an AuthProvider.
   */
  private final Provider<AuthProvider> providerProvider;
  /**
   * One provider serves two fields, courier and eventCourier, and is asked once for each.
   */
  private final Provider<EventCourier> courierAndEventCourierProvider;
  private final Provider<ScreenViewDispatch> dispatchScreenProvider;
  private final Provider<FacebookLoginManager> facebookLoginManagerProvider;
  private final Provider<UserRepository> userRepositoryProvider;

  public LoginSignUpFragment_MembersInjector(
      Provider<Context> contextProvider,
      Provider<AuthProvider> providerProvider,
      Provider<EventCourier> courierAndEventCourierProvider,
      Provider<ScreenViewDispatch> dispatchScreenProvider,
      Provider<FacebookLoginManager> facebookLoginManagerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    // These checks run only when assertions are enabled, so without them a null provider is stored
    // and fails later in injectMembers.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
    assert courierAndEventCourierProvider != null;
    this.courierAndEventCourierProvider = courierAndEventCourierProvider;
    assert dispatchScreenProvider != null;
    this.dispatchScreenProvider = dispatchScreenProvider;
    assert facebookLoginManagerProvider != null;
    this.facebookLoginManagerProvider = facebookLoginManagerProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }
  
  public static MembersInjector<LoginSignUpFragment> create(
      Provider<Context> contextProvider,
      Provider<AuthProvider> providerProvider,
      Provider<EventCourier> courierAndEventCourierProvider,
      Provider<ScreenViewDispatch> dispatchScreenProvider,
      Provider<FacebookLoginManager> facebookLoginManagerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new LoginSignUpFragment_MembersInjector(
        contextProvider, providerProvider, courierAndEventCourierProvider, dispatchScreenProvider, facebookLoginManagerProvider, userRepositoryProvider);
  }

  @Override
  public void injectMembers(LoginSignUpFragment instance) {
    // Rejects a null target before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled first, then the fragment's own. Each assignment is a separate
    // get() call.
    instance.context = contextProvider.get();
    instance.provider = providerProvider.get();
    instance.courier = courierAndEventCourierProvider.get();
    // This is a second get() on the same provider, and whether it matches courier depends on how
    // the provider is scoped.
    instance.eventCourier = courierAndEventCourierProvider.get();
    instance.dispatchScreen = dispatchScreenProvider.get();
    instance.facebookLoginManager = facebookLoginManagerProvider.get();
    instance.userRepository = userRepositoryProvider.get();
  }
  
  /**
   * Each static setter assigns only the field it names, leaving the inherited fields and the other
   * injected fields as they were.
   */
  public static void injectEventCourier(LoginSignUpFragment instance, Provider<EventCourier> eventCourierProvider) {
    instance.eventCourier = eventCourierProvider.get();
  }
  
  public static void injectDispatchScreen(LoginSignUpFragment instance, Provider<ScreenViewDispatch> dispatchScreenProvider) {
    instance.dispatchScreen = dispatchScreenProvider.get();
  }
  
  public static void injectFacebookLoginManager(LoginSignUpFragment instance, Provider<FacebookLoginManager> facebookLoginManagerProvider) {
    instance.facebookLoginManager = facebookLoginManagerProvider.get();
  }
  
  public static void injectUserRepository(LoginSignUpFragment instance, Provider<UserRepository> userRepositoryProvider) {
    instance.userRepository = userRepositoryProvider.get();
  }
}
