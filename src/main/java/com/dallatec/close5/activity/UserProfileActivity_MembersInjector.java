/*
 * Fills the injectable fields of a UserProfileActivity from ten javax.inject Providers that this
 * Dagger MembersInjector holds. The constructor or create stores the providers, and injectMembers
 * then reads a value from each provider and assigns it to the matching field on the activity. Each
 * static inject method sets a single field from a provider given with the call and leaves the
 * other fields alone. No provider result is cached here, so each injectMembers call asks every
 * provider again.
 */
package com.dallatec.close5.activity;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.core.BaseActivity;
import com.dallatec.close5.data.ItemService;
import com.dallatec.close5.managers.DeepLinkManager;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.service.EventService;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The set of stored providers decides which fields injectMembers fills, so adding a field to the
 * activity also needs a provider here, a constructor parameter and a create parameter.
 */
public final class UserProfileActivity_MembersInjector implements MembersInjector<UserProfileActivity> {
    private final Provider<AdjustManager> adjustManagerProvider;
    private final Provider<AuthProvider> authProvider;
    private final Provider<EventCourier> courierProvider;
    private final Provider<DeepLinkManager> deepLinkManagerProvider;
    private final Provider<Bus> eventBusProvider;
    private final Provider<EventService> eventServiceProvider;
    private final Provider<ItemService> itemServiceProvider;
    private final Provider<ObjectMapper> mapperProvider;
    private final Provider<ScreenViewDispatch> screenDispatchProvider;
    private final Provider<UserRepository> userRepositoryProvider;

    /**
     * Ten providers are passed positionally. Several share no type, but a mix-up between providers
     * of the same generic type would still compile, so the order here and in create must stay
     * aligned.
     */
    public UserProfileActivity_MembersInjector(Provider<AdjustManager> adjustManagerProvider, Provider<EventCourier> courierProvider, Provider<UserRepository> userRepositoryProvider, Provider<EventService> eventServiceProvider, Provider<ObjectMapper> mapperProvider, Provider<Bus> eventBusProvider, Provider<ItemService> itemServiceProvider, Provider<AuthProvider> authProvider, Provider<DeepLinkManager> deepLinkManagerProvider, Provider<ScreenViewDispatch> screenDispatchProvider) {
        // The asserts guard against null only when assertions are enabled. Without them, a null
        // provider is stored silently and fails at get() during injectMembers.
        assert adjustManagerProvider != null;
        this.adjustManagerProvider = adjustManagerProvider;
        assert courierProvider != null;
        this.courierProvider = courierProvider;
        assert userRepositoryProvider != null;
        this.userRepositoryProvider = userRepositoryProvider;
        assert eventServiceProvider != null;
        this.eventServiceProvider = eventServiceProvider;
        assert mapperProvider != null;
        this.mapperProvider = mapperProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert itemServiceProvider != null;
        this.itemServiceProvider = itemServiceProvider;
        assert authProvider != null;
        this.authProvider = authProvider;
        assert deepLinkManagerProvider != null;
        this.deepLinkManagerProvider = deepLinkManagerProvider;
        assert screenDispatchProvider != null;
        this.screenDispatchProvider = screenDispatchProvider;
    }

    /**
     * create forwards its arguments unchanged and in the same order, so its signature must match
     * the constructor's parameter order exactly.
     */
    public static MembersInjector<UserProfileActivity> create(Provider<AdjustManager> adjustManagerProvider, Provider<EventCourier> courierProvider, Provider<UserRepository> userRepositoryProvider, Provider<EventService> eventServiceProvider, Provider<ObjectMapper> mapperProvider, Provider<Bus> eventBusProvider, Provider<ItemService> itemServiceProvider, Provider<AuthProvider> authProvider, Provider<DeepLinkManager> deepLinkManagerProvider, Provider<ScreenViewDispatch> screenDispatchProvider) {
        return new UserProfileActivity_MembersInjector(adjustManagerProvider, courierProvider, userRepositoryProvider, eventServiceProvider, mapperProvider, eventBusProvider, itemServiceProvider, authProvider, deepLinkManagerProvider, screenDispatchProvider);
    }

    @Override
    public void injectMembers(UserProfileActivity instance) {
        // A null activity is rejected before any provider is called, so no get() runs for a failed
        // injection.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.adjustManager = this.adjustManagerProvider.get();
        ((BaseActivity) instance).courier = this.courierProvider.get();
        instance.userRepository = this.userRepositoryProvider.get();
        instance.eventService = this.eventServiceProvider.get();
        // The mapper, event service, repository and deep-link manager come only from this
        // injector's providers and are not set by the transaction injector.
        instance.mapper = this.mapperProvider.get();
        instance.eventBus = this.eventBusProvider.get();
        instance.itemService = this.itemServiceProvider.get();
        instance.authProvider = this.authProvider.get();
        instance.deepLinkManager = this.deepLinkManagerProvider.get();
        instance.screenDispatch = this.screenDispatchProvider.get();
        // This second courierProvider.get() call is separate from the one used for the
        // BaseActivity-typed write, so the two fields hold identical objects only if the provider
        // returns the same one each time.
        instance.courier = this.courierProvider.get();
    }

    /**
     * These static setters take the provider per call instead of using the stored ones. They check
     * neither argument, so a null activity or a null provider throws NullPointerException.
     */
    public static void injectUserRepository(UserProfileActivity instance, Provider<UserRepository> userRepositoryProvider) {
        instance.userRepository = userRepositoryProvider.get();
    }

    public static void injectEventService(UserProfileActivity instance, Provider<EventService> eventServiceProvider) {
        instance.eventService = eventServiceProvider.get();
    }

    public static void injectMapper(UserProfileActivity instance, Provider<ObjectMapper> mapperProvider) {
        instance.mapper = mapperProvider.get();
    }

    public static void injectEventBus(UserProfileActivity instance, Provider<Bus> eventBusProvider) {
        instance.eventBus = eventBusProvider.get();
    }

    public static void injectItemService(UserProfileActivity instance, Provider<ItemService> itemServiceProvider) {
        instance.itemService = itemServiceProvider.get();
    }

    public static void injectAuthProvider(UserProfileActivity instance, Provider<AuthProvider> authProvider) {
        instance.authProvider = authProvider.get();
    }

    /**
     * Only this injector sets a deep-link manager; the transaction injector has no such provider.
     */
    public static void injectDeepLinkManager(UserProfileActivity instance, Provider<DeepLinkManager> deepLinkManagerProvider) {
        instance.deepLinkManager = deepLinkManagerProvider.get();
    }

    public static void injectScreenDispatch(UserProfileActivity instance, Provider<ScreenViewDispatch> screenDispatchProvider) {
        instance.screenDispatch = screenDispatchProvider.get();
    }

    /**
     * This writes courier only through the UserProfileActivity type and does not touch the value
     * reached through the BaseActivity cast in injectMembers.
     */
    public static void injectCourier(UserProfileActivity instance, Provider<EventCourier> courierProvider) {
        instance.courier = courierProvider.get();
    }
}
