/*
 * Puts a Bus from a provider into the receiver's eventBus field. create wraps the provider in an
 * injector and injectMembers checks the receiver for null before assigning. The static
 * injectEventBus assigns directly, so a null receiver fails at the field write.
 */
package com.dallatec.close5.broadcastreceiver;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class PostingFlowBroadCastReceiver_MembersInjector
		implements MembersInjector<PostingFlowBroadCastReceiver> {
	private final Provider<Bus> eventBusProvider;

	public PostingFlowBroadCastReceiver_MembersInjector(Provider<Bus> eventBusProvider) {
		// This check runs only when the JVM has assertions enabled; otherwise a null provider is
		// stored and fails later at get().
		assert eventBusProvider != null;
		this.eventBusProvider = eventBusProvider;
	}

	public static MembersInjector<PostingFlowBroadCastReceiver> create(
			Provider<Bus> eventBusProvider) {
		return new PostingFlowBroadCastReceiver_MembersInjector(eventBusProvider);
	}

	@Override
	public void injectMembers(PostingFlowBroadCastReceiver instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.eventBus = eventBusProvider.get();
	}

	public static void injectEventBus(
			PostingFlowBroadCastReceiver instance, Provider<Bus> eventBusProvider) {
		instance.eventBus = eventBusProvider.get();
	}
}
