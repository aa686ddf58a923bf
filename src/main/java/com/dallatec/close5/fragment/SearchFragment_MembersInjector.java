/*
 * Dagger members injector for SearchFragment: it holds five providers, and injectMembers calls
 * each one's get once and stores the result in the matching field of the fragment. The static
 * injectX methods each set one field from a provider passed in. create and the constructor take
 * the providers in the same order. The constructor's asserts act only when Java assertions are
 * enabled, so a null provider otherwise fails later, at injection.
 */
package com.dallatec.close5.fragment;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.service.EventService;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  /**
   * Supplies the fragment field named provider, hence the doubled name.
   */
  private final Provider<AuthProvider> providerProvider;

  private final Provider<ObjectMapper> mapperProvider;

  private final Provider<EventService> eventServiceProvider;

  private final Provider<ScreenViewDispatch> screenViewDispatchProvider;

  private final Provider<EventCourier> courierProvider;

  public SearchFragment_MembersInjector(
      Provider<AuthProvider> providerProvider, 
      Provider<ObjectMapper> mapperProvider, 
      Provider<EventService> eventServiceProvider, 
      Provider<ScreenViewDispatch> screenViewDispatchProvider, 
      Provider<EventCourier> courierProvider) {  
    assert providerProvider != null;
    this.providerProvider = providerProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
    assert eventServiceProvider != null;
    this.eventServiceProvider = eventServiceProvider;
    assert screenViewDispatchProvider != null;
    this.screenViewDispatchProvider = screenViewDispatchProvider;
    assert courierProvider != null;
    this.courierProvider = courierProvider;
  }

  public static MembersInjector<SearchFragment> create(
      Provider<AuthProvider> providerProvider, 
      Provider<ObjectMapper> mapperProvider, 
      Provider<EventService> eventServiceProvider, 
      Provider<ScreenViewDispatch> screenViewDispatchProvider, 
      Provider<EventCourier> courierProvider) {  
      return new SearchFragment_MembersInjector(providerProvider, mapperProvider, eventServiceProvider, screenViewDispatchProvider, courierProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {  
    // A null fragment is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in this fixed order; if a provider's get throws, the fields after it keep
    // their earlier values, which are null on a new fragment.
    instance.provider = providerProvider.get();  
    instance.mapper = mapperProvider.get();  
    instance.eventService = eventServiceProvider.get();  
    instance.screenViewDispatch = screenViewDispatchProvider.get();  
    instance.courier = courierProvider.get();  
  }

  /**
   * Sets only the provider field and leaves the other four as they are; the static methods below
   * do the same for their own field.
   */
  public static void injectProvider(SearchFragment instance, Provider<AuthProvider> providerProvider) {  
    instance.provider = providerProvider.get();
  }

  public static void injectMapper(SearchFragment instance, Provider<ObjectMapper> mapperProvider) {  
    instance.mapper = mapperProvider.get();
  }

  public static void injectEventService(SearchFragment instance, Provider<EventService> eventServiceProvider) {  
    instance.eventService = eventServiceProvider.get();
  }

  public static void injectScreenViewDispatch(SearchFragment instance, Provider<ScreenViewDispatch> screenViewDispatchProvider) {  
    instance.screenViewDispatch = screenViewDispatchProvider.get();
  }

  public static void injectCourier(SearchFragment instance, Provider<EventCourier> courierProvider) {  
    instance.courier = courierProvider.get();
  }
}
