/*
 * Dagger members injector that assigns LocationRequest's package-visible subscriberProvider field.
 * The field receives the provider itself, not a subscriber, so subscribers are only created later
 * when begin calls get().
 */
package com.dallatec.close5.provider.location;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationRequest_MembersInjector implements MembersInjector<LocationRequest> {
  private final Provider<MyLocationSubscriber> subscriberProvider;

  public LocationRequest_MembersInjector(Provider<MyLocationSubscriber> subscriberProvider) {  
    assert subscriberProvider != null;
    this.subscriberProvider = subscriberProvider;
  }

  public static MembersInjector<LocationRequest> create(Provider<MyLocationSubscriber> subscriberProvider) {  
      return new LocationRequest_MembersInjector(subscriberProvider);
  }

  @Override
  public void injectMembers(LocationRequest instance) {    
    // A null target fails fast with NullPointerException and a clear message instead of leaving
    // the field unset.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
  
    instance.subscriberProvider = subscriberProvider;
  }

  /**
   * Static form that assigns the field without the null check, so a null instance throws
   * NullPointerException on the assignment itself.
   */
  public static void injectSubscriberProvider(LocationRequest instance, Provider<MyLocationSubscriber> subscriberProvider) {    
    instance.subscriberProvider = subscriberProvider;
  }
}
