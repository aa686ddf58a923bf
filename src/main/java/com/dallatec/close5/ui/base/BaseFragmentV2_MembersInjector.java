/*
 * Assigns BaseFragmentV2's context, provider and courier fields, in that order, from the three
 * providers this class holds, through injectMembers. The constructor and create both only store
 * the providers.
 */
package com.dallatec.close5.ui.base;

import android.content.Context;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.provider.AuthProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragmentV2_MembersInjector implements MembersInjector<BaseFragmentV2> {
    private final Provider<Context> contextProvider;
    private final Provider<AuthProvider> providerProvider;
    private final Provider<EventCourier> courierProvider;

    public BaseFragmentV2_MembersInjector(
            Provider<Context> contextProvider,
            Provider<AuthProvider> providerProvider,
            Provider<EventCourier> courierProvider) {
        // These null checks run only when Java assertions are enabled.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert providerProvider != null;
        this.providerProvider = providerProvider;
        assert courierProvider != null;
        this.courierProvider = courierProvider;
    }

    public static MembersInjector<BaseFragmentV2> create(
            Provider<Context> contextProvider,
            Provider<AuthProvider> providerProvider,
            Provider<EventCourier> courierProvider) {
        return new BaseFragmentV2_MembersInjector(
                contextProvider, providerProvider, courierProvider);
    }

    @Override
    public void injectMembers(BaseFragmentV2 instance) {
        // A null fragment throws before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injection takes a fresh get() from every provider; whether the returned objects are
        // shared depends on the providers.
        instance.context = contextProvider.get();
        instance.provider = providerProvider.get();
        instance.courier = courierProvider.get();
    }
}
