/*
 * Dagger members injector for SignInEmailFragment that fills both the fields inherited from
 * BaseFragmentV2 and the fragment's own @Inject fields, using five stored providers. injectMembers
 * writes context, provider and the base class courier first, then facebookLoginManager,
 * screenViewDispatch and the fragment's own courier. The static create factory passes its
 * providers straight to the constructor in the same order. The constructor's non-null checks are
 * assert statements, so they run only when Java assertions are enabled.
 */
package com.dallatec.close5.ui.login.signinwithemail;

import android.content.Context;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.ui.base.BaseFragmentV2;
import com.dallatec.close5.ui.login.FacebookLoginManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignInEmailFragment_MembersInjector implements MembersInjector<SignInEmailFragment> {

  private final Provider<FacebookLoginManager> facebookLoginManagerProvider;

  private final Provider<ScreenViewDispatch> screenViewDispatchProvider;

  private final Provider<EventCourier> courierProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AuthProvider> providerProvider;

  /**
   * The parameter order differs from the field declaration order, so callers must pass providers
   * in this parameter order.
   */
  public SignInEmailFragment_MembersInjector(
      Provider<Context> contextProvider,
      Provider<AuthProvider> providerProvider,
      Provider<EventCourier> courierProvider,
      Provider<FacebookLoginManager> facebookLoginManagerProvider,
      Provider<ScreenViewDispatch> screenViewDispatchProvider) {
    assert facebookLoginManagerProvider != null;
    this.facebookLoginManagerProvider = facebookLoginManagerProvider;
    assert screenViewDispatchProvider != null;
    this.screenViewDispatchProvider = screenViewDispatchProvider;
    assert courierProvider != null;
    this.courierProvider = courierProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
  }

  public static MembersInjector<SignInEmailFragment> create(
      Provider<Context> contextProvider,
      Provider<AuthProvider> providerProvider,
      Provider<EventCourier> courierProvider,
      Provider<FacebookLoginManager> facebookLoginManagerProvider,
      Provider<ScreenViewDispatch> screenViewDispatchProvider) {
    return new SignInEmailFragment_MembersInjector(
        contextProvider, providerProvider, courierProvider, facebookLoginManagerProvider, screenViewDispatchProvider);
  }

  @Override
  public void injectMembers(SignInEmailFragment instance) {
    // A null target fails with NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // context and provider are not declared in SignInEmailFragment, so these writes reach
    // inherited fields.
    instance.context = contextProvider.get();
    instance.provider = providerProvider.get();
    ((BaseFragmentV2) instance).courier = courierProvider.get();

    instance.facebookLoginManager = facebookLoginManagerProvider.get();
    instance.screenViewDispatch = screenViewDispatchProvider.get();
    instance.courier = courierProvider.get();
  }

  public static void injectFacebookLoginManager(
      SignInEmailFragment instance, Provider<FacebookLoginManager> facebookLoginManagerProvider) {
    instance.facebookLoginManager = facebookLoginManagerProvider.get();
  }

  public static void injectScreenViewDispatch(
      SignInEmailFragment instance, Provider<ScreenViewDispatch> screenViewDispatchProvider) {
    instance.screenViewDispatch = screenViewDispatchProvider.get();
  }

  /**
   * Sets only the fragment's own courier, not the hidden base class field that injectMembers also
   * fills.
   */
  public static void injectCourier(
      SignInEmailFragment instance, Provider<EventCourier> courierProvider) {
    instance.courier = courierProvider.get();
  }
}
