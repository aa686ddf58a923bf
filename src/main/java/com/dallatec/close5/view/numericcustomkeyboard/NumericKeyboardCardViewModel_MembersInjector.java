/*
 * Dagger members injector that fills NumericKeyboardCardViewModel's screenViewDispatch and
 * eventCourier fields from two providers. create builds the injector from the providers.
 * injectMembers rejects a null instance, then takes a value from each provider on every call. The
 * static inject methods each set one field, without the null check.
 */
package com.dallatec.close5.view.numericcustomkeyboard;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NumericKeyboardCardViewModel_MembersInjector implements MembersInjector<NumericKeyboardCardViewModel> {
  private final Provider<ScreenViewDispatch> screenViewDispatchProvider;
  private final Provider<EventCourier> eventCourierProvider;
  
  public NumericKeyboardCardViewModel_MembersInjector(Provider<ScreenViewDispatch> screenViewDispatchProvider, Provider<EventCourier> eventCourierProvider) {  
    // These assert checks run only when assertions are enabled; otherwise null providers are
    // stored and fail later on get.
    assert screenViewDispatchProvider != null;
    this.screenViewDispatchProvider = screenViewDispatchProvider;
    assert eventCourierProvider != null;
    this.eventCourierProvider = eventCourierProvider;
  }

  public static MembersInjector<NumericKeyboardCardViewModel> create(Provider<ScreenViewDispatch> screenViewDispatchProvider, Provider<EventCourier> eventCourierProvider) {  
      return new NumericKeyboardCardViewModel_MembersInjector(screenViewDispatchProvider, eventCourierProvider);
  }

  @Override
  public void injectMembers(NumericKeyboardCardViewModel instance) {  
    // An explicit NullPointerException with a message is thrown before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.screenViewDispatch = screenViewDispatchProvider.get();
    instance.eventCourier = eventCourierProvider.get();
  }
  
  public static void injectScreenViewDispatch(NumericKeyboardCardViewModel instance, Provider<ScreenViewDispatch> screenViewDispatchProvider) {
    instance.screenViewDispatch = screenViewDispatchProvider.get();
  }
  
  public static void injectEventCourier(NumericKeyboardCardViewModel instance, Provider<EventCourier> eventCourierProvider) {
    instance.eventCourier = eventCourierProvider.get();
  }
}
