/*
 * Fills the injectable fields of a TransactionActivity from seven javax.inject Providers that this
 * Dagger MembersInjector holds. The constructor or create captures the providers once, and
 * injectMembers then pulls a value from each provider and writes it into the activity. The static
 * inject methods each set a single field from a provider passed in with the call, without using
 * the stored providers. Providers are read again on every injection, so each activity gets
 * whatever the providers return at that moment.
 */
package com.dallatec.close5.activity;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.core.BaseActivity;
import com.dallatec.close5.data.ItemService;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.provider.location.Close5LocationProvider;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransactionActivity_MembersInjector implements MembersInjector<TransactionActivity> {
    private final Provider<AdjustManager> adjustManagerProvider;
    private final Provider<AuthProvider> authProvider;
    private final Provider<EventCourier> courierProvider;
    private final Provider<Bus> eventBusProvider;
    private final Provider<ItemService> itemServiceProvider;
    private final Provider<Close5LocationProvider> locationProvider;
    private final Provider<ScreenViewDispatch> screenDispatchProvider;

    /**
     * The parameter order differs from the field order and must match the order used by create. A
     * swap would fail to compile only where the Provider types differ.
     */
    public TransactionActivity_MembersInjector(Provider<AdjustManager> adjustManagerProvider, Provider<EventCourier> courierProvider, Provider<ItemService> itemServiceProvider, Provider<AuthProvider> authProvider, Provider<Bus> eventBusProvider, Provider<ScreenViewDispatch> screenDispatchProvider, Provider<Close5LocationProvider> locationProvider) {
        // These asserts run only when assertions are enabled. Otherwise a null provider is stored,
        // and the fault shows up later as a NullPointerException at get() inside injectMembers.
        assert adjustManagerProvider != null;
        this.adjustManagerProvider = adjustManagerProvider;
        assert courierProvider != null;
        this.courierProvider = courierProvider;
        assert itemServiceProvider != null;
        this.itemServiceProvider = itemServiceProvider;
        assert authProvider != null;
        this.authProvider = authProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert screenDispatchProvider != null;
        this.screenDispatchProvider = screenDispatchProvider;
        assert locationProvider != null;
        this.locationProvider = locationProvider;
    }

    /**
     * This factory only forwards its arguments in the same order to the constructor and returns
     * the injector under its MembersInjector interface.
     */
    public static MembersInjector<TransactionActivity> create(Provider<AdjustManager> adjustManagerProvider, Provider<EventCourier> courierProvider, Provider<ItemService> itemServiceProvider, Provider<AuthProvider> authProvider, Provider<Bus> eventBusProvider, Provider<ScreenViewDispatch> screenDispatchProvider, Provider<Close5LocationProvider> locationProvider) {
        return new TransactionActivity_MembersInjector(adjustManagerProvider, courierProvider, itemServiceProvider, authProvider, eventBusProvider, screenDispatchProvider, locationProvider);
    }

    @Override
    public void injectMembers(TransactionActivity instance) {
        // Rejecting null up front gives a clear message instead of a NullPointerException at the
        // first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.adjustManager = this.adjustManagerProvider.get();
        ((BaseActivity) instance).courier = this.courierProvider.get();
        instance.itemService = this.itemServiceProvider.get();
        instance.authProvider = this.authProvider.get();
        instance.eventBus = this.eventBusProvider.get();
        instance.screenDispatch = this.screenDispatchProvider.get();
        // The courier provider is asked a second time here, so whether this matches the value set
        // through the BaseActivity cast depends on what the provider returns on repeated calls.
        instance.courier = this.courierProvider.get();
        instance.locationProvider = this.locationProvider.get();
    }

    /**
     * Unlike injectMembers, these static setters do no null check on either argument, so a null
     * instance or provider throws NullPointerException.
     */
    public static void injectItemService(TransactionActivity instance, Provider<ItemService> itemServiceProvider) {
        instance.itemService = itemServiceProvider.get();
    }

    public static void injectAuthProvider(TransactionActivity instance, Provider<AuthProvider> authProvider) {
        instance.authProvider = authProvider.get();
    }

    public static void injectEventBus(TransactionActivity instance, Provider<Bus> eventBusProvider) {
        instance.eventBus = eventBusProvider.get();
    }

    public static void injectScreenDispatch(TransactionActivity instance, Provider<ScreenViewDispatch> screenDispatchProvider) {
        instance.screenDispatch = screenDispatchProvider.get();
    }

    public static void injectCourier(TransactionActivity instance, Provider<EventCourier> courierProvider) {
        instance.courier = courierProvider.get();
    }

    /**
     * The location provider is injected only into TransactionActivity in this document; the
     * user-profile injector has no such field.
     */
    public static void injectLocationProvider(TransactionActivity instance, Provider<Close5LocationProvider> locationProvider) {
        instance.locationProvider = locationProvider.get();
    }
}
