/*
 * Builds a new EventService on each get() call, pulling an AnalyticsService and SharedPreferences
 * from the two providers it holds. create is a static shortcut for the constructor.
 */
package com.dallatec.close5.service;

import android.content.SharedPreferences;

import com.dallatec.close5.network.AnalyticsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final  class EventService_Factory implements Factory<EventService> {
    private final Provider<AnalyticsService> serviceProvider;
    private final Provider<SharedPreferences> prefsProvider;
    public EventService_Factory(Provider<AnalyticsService> serviceProvider, Provider<SharedPreferences> prefsProvider) {
        // These null checks run only when Java assertions are enabled; otherwise a null provider
        // fails later, in get().
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
        assert prefsProvider != null;
        this.prefsProvider = prefsProvider;
    }
    @Override public EventService get() {
        return new EventService(serviceProvider.get(),prefsProvider.get());
    }

    public static Factory<EventService> create(Provider<AnalyticsService> serviceProvider, Provider<SharedPreferences> prefsProvider) {
        return new EventService_Factory(serviceProvider,prefsProvider);
    }
}
