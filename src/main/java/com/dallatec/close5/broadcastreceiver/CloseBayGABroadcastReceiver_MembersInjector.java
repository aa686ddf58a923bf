/*
 * Puts an EventCourier from a provider into the receiver's courier field. create wraps the
 * provider in an injector and injectMembers assigns the field on a given receiver. The static
 * injectCourier assigns it with no null check, so a null receiver there fails at the field write.
 */
package com.dallatec.close5.broadcastreceiver;

import com.dallatec.close5.analytics.EventCourier;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class CloseBayGABroadcastReceiver_MembersInjector
		implements MembersInjector<CloseBayGABroadcastReceiver> {
	private final Provider<EventCourier> courierProvider;

	public CloseBayGABroadcastReceiver_MembersInjector(
			Provider<EventCourier> courierProvider) {
		assert courierProvider != null;
		this.courierProvider = courierProvider;
	}

	public static MembersInjector<CloseBayGABroadcastReceiver> create(
			Provider<EventCourier> courierProvider) {
		return new CloseBayGABroadcastReceiver_MembersInjector(courierProvider);
	}

	@Override
	public void injectMembers(CloseBayGABroadcastReceiver instance) {
		// A null receiver is rejected with an explicit message before the provider is asked.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.courier = courierProvider.get();
	}

	public static void injectCourier(
			CloseBayGABroadcastReceiver instance, Provider<EventCourier> courierProvider) {
		instance.courier = courierProvider.get();
	}
}
