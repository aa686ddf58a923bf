/*
 * Fills the injected fields of a VerificationFragment from five providers, as a Dagger
 * MembersInjector. create builds the injector from the providers. injectMembers asks every
 * provider for a value on each call and assigns it, and the two static methods each set a single
 * field from a given provider. The context, provider and courier fields are written here but are
 * not declared in VerificationFragment, so they come from its superclass.
 */
package com.dallatec.close5.fragment;

import android.content.Context;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.network.SessionsService;
import com.dallatec.close5.provider.AuthProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerificationFragment_MembersInjector implements MembersInjector<VerificationFragment> {
  private final Provider<Context> contextProvider;

  private final Provider<com.dallatec.close5.provider.AuthProvider> providerProvider;

  private final Provider<EventCourier> courierProvider;

  private final Provider<SessionsService> sessionsServiceProvider;

  private final Provider<ScreenViewDispatch> screenDispatchProvider;

  public VerificationFragment_MembersInjector(
      Provider<Context> contextProvider,
      Provider<com.dallatec.close5.provider.AuthProvider> providerProvider,
      Provider<EventCourier> courierProvider,
      Provider<SessionsService> sessionsServiceProvider,
      Provider<ScreenViewDispatch> screenDispatchProvider) {  
    // These asserts reject null providers only when the JVM runs with assertions enabled;
    // otherwise a null provider fails later, at its get() call.
    assert contextProvider != null;
    this.contextProvider = contextProvider;  
    assert providerProvider != null;
    this.providerProvider = providerProvider;  
    assert courierProvider != null;
    this.courierProvider = courierProvider;  
    assert sessionsServiceProvider != null;
    this.sessionsServiceProvider = sessionsServiceProvider;  
    assert screenDispatchProvider != null;
    this.screenDispatchProvider = screenDispatchProvider;
  }

  public static MembersInjector<VerificationFragment> create(
      Provider<Context> contextProvider,
      Provider<com.dallatec.close5.provider.AuthProvider> providerProvider,
      Provider<EventCourier> courierProvider,
      Provider<SessionsService> sessionsServiceProvider,
      Provider<ScreenViewDispatch> screenDispatchProvider) {
    return new VerificationFragment_MembersInjector(contextProvider, providerProvider, courierProvider, sessionsServiceProvider, screenDispatchProvider);
  }

  @Override
  public void injectMembers(VerificationFragment instance) {
    // A null fragment fails at once with a message, instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = contextProvider.get();  
    instance.provider = providerProvider.get();  
    instance.courier = courierProvider.get();  
    instance.sessionsService = sessionsServiceProvider.get();  
    // Whether each get() returns a new or a shared instance depends on how the provider is scoped,
    // not on this injector.
    instance.screenDispatch = screenDispatchProvider.get();
  }

  public static void injectSessionsService(VerificationFragment instance, Provider<SessionsService> sessionsServiceProvider) {
    instance.sessionsService = sessionsServiceProvider.get();
  }

  public static void injectScreenDispatch(VerificationFragment instance, Provider<ScreenViewDispatch> screenDispatchProvider) {
    instance.screenDispatch = screenDispatchProvider.get();
  }
}
