/*
 * Sets the view model's eventCourier field from a Dagger provider. injectMembers rejects a null
 * target before assigning, and the static injectEventCourier makes the same assignment for a given
 * instance. The constructor's assert runs only when assertions are enabled.
 */
package com.dallatec.close5.ui.captureeditphotos;

import com.dallatec.close5.analytics.EventCourier;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaptureEditPhotosViewModel_MembersInjector implements MembersInjector<CaptureEditPhotosViewModel> {
  private final Provider<EventCourier> eventCourierProvider;

  public CaptureEditPhotosViewModel_MembersInjector(Provider<EventCourier> eventCourierProvider) {
    assert eventCourierProvider != null;
    this.eventCourierProvider = eventCourierProvider;
  }

  public static MembersInjector<CaptureEditPhotosViewModel> create(
      Provider<EventCourier> eventCourierProvider) {
    return new CaptureEditPhotosViewModel_MembersInjector(eventCourierProvider);
  }

  @Override
  public void injectMembers(CaptureEditPhotosViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventCourier = eventCourierProvider.get();
  }

  public static void injectEventCourier(
      CaptureEditPhotosViewModel instance, Provider<EventCourier> eventCourierProvider) {
    instance.eventCourier = eventCourierProvider.get();
  }
}
