/*
 * Fills the dependency fields of a MainActivity from Dagger providers, either all at once through
 * injectMembers or one field at a time through the static inject helpers. Eleven providers are
 * handed in through create or the constructor and kept for the injector's lifetime. Each
 * injectMembers call asks every provider for a value again, so whether activities share objects
 * depends on how each provider is scoped. The injector holds only the providers, never the values
 * it hands out.
 */
package com.dallatec.close5.ui.main;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.managers.PreferenceManager;
import com.dallatec.close5.managers.RouteManager;
import com.dallatec.close5.managers.UpgradeReminderController;
import com.dallatec.close5.managers.socket.SocketManager;
import com.dallatec.close5.network.AppService;
import com.dallatec.close5.notification.component.NotificationSuppressionHandler;
import com.dallatec.close5.provider.AuthProvider;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * One injectMembers call makes twelve provider lookups for twelve fields, in the order listed, and
 * leaves every other field of the activity untouched.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
    private final Provider<AdjustManager> adjustManagerProvider;
    /**
     * One provider with two targets: injectMembers reads it once for courier and again for
     * eventCourier.
     */
    private final Provider<EventCourier> courierAndEventCourierProvider;
    private final Provider<NotificationSuppressionHandler> handlerProvider;
    private final Provider<PreferenceManager> preferenceManagerProvider;
    private final Provider<AuthProvider> providerProvider;
    private final Provider<Bus> eventBusProvider;
    private final Provider<RouteManager> routeManagerProvider;
    private final Provider<AppService> appServiceProvider;
    private final Provider<UpgradeReminderController> upgradeControllerProvider;
    private final Provider<SocketManager> socketManagerProvider;
    private final Provider<ScreenViewDispatch> screenViewDispatchProvider;

    /**
     * The asserts run only when the JVM has assertions enabled; with them off, a null provider is
     * stored and fails with a NullPointerException only once injectMembers calls get on it.
     */
    public MainActivity_MembersInjector(Provider<AdjustManager> adjustManagerProvider, Provider<EventCourier> courierAndEventCourierProvider,
                                        Provider<NotificationSuppressionHandler> handlerProvider, Provider<PreferenceManager> preferenceManagerProvider,
                                        Provider<AuthProvider> providerProvider, Provider<Bus> eventBusProvider, Provider<RouteManager> routeManagerProvider,
                                        Provider<AppService> appServiceProvider, Provider<UpgradeReminderController> upgradeControllerProvider,
                                        Provider<SocketManager> socketManagerProvider, Provider<ScreenViewDispatch> screenViewDispatchProvider) {
        assert adjustManagerProvider != null;
        this.adjustManagerProvider = adjustManagerProvider;
        assert courierAndEventCourierProvider != null;
        this.courierAndEventCourierProvider = courierAndEventCourierProvider;
        assert handlerProvider != null;
        this.handlerProvider = handlerProvider;
        assert preferenceManagerProvider != null;
        this.preferenceManagerProvider = preferenceManagerProvider;
        assert providerProvider != null;
        this.providerProvider = providerProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert routeManagerProvider != null;
        this.routeManagerProvider = routeManagerProvider;
        assert appServiceProvider != null;
        this.appServiceProvider = appServiceProvider;
        assert upgradeControllerProvider != null;
        this.upgradeControllerProvider = upgradeControllerProvider;
        assert socketManagerProvider != null;
        this.socketManagerProvider = socketManagerProvider;
        assert screenViewDispatchProvider != null;
        this.screenViewDispatchProvider = screenViewDispatchProvider;
    }

    /**
     * Static factory that forwards its eleven providers, in the same order, to the constructor, so
     * the same null assertions apply.
     */
    public static MembersInjector<MainActivity> create(Provider<AdjustManager> adjustManagerProvider, Provider<EventCourier> courierAndEventCourierProvider,
                                                       Provider<NotificationSuppressionHandler> handlerProvider, Provider<PreferenceManager> preferenceManagerProvider,
                                                       Provider<AuthProvider> providerProvider, Provider<Bus> eventBusProvider, Provider<RouteManager> routeManagerProvider,
                                                       Provider<AppService> appServiceProvider, Provider<UpgradeReminderController> upgradeControllerProvider,
                                                       Provider<SocketManager> socketManagerProvider, Provider<ScreenViewDispatch> screenViewDispatchProvider) {
        return new MainActivity_MembersInjector(adjustManagerProvider, courierAndEventCourierProvider, handlerProvider,
                preferenceManagerProvider, providerProvider, eventBusProvider, routeManagerProvider, appServiceProvider,
                upgradeControllerProvider, socketManagerProvider, screenViewDispatchProvider);
    }

    @Override
    public void injectMembers(MainActivity instance) {
        // Checked before any provider is asked, so no get call runs for a null activity.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.adjustManager = adjustManagerProvider.get();
        // courier and eventCourier come from two separate get calls, so they are the same object
        // only if the provider returns a cached instance, as a singleton-scoped binding does.
        instance.courier = courierAndEventCourierProvider.get();
        instance.handler = handlerProvider.get();
        instance.preferenceManager = preferenceManagerProvider.get();
        instance.provider = providerProvider.get();
        instance.eventBus = eventBusProvider.get();
        instance.routeManager = routeManagerProvider.get();
        instance.eventCourier = courierAndEventCourierProvider.get();
        instance.appService = appServiceProvider.get();
        instance.upgradeController = upgradeControllerProvider.get();
        instance.socketManager = socketManagerProvider.get();
        instance.screenViewDispatch = screenViewDispatchProvider.get();
    }

    /**
     * Each static helper sets one field from the provider it is given, without the null check that
     * injectMembers makes. The nine helpers cover every field except adjustManager, courier and
     * handler, which in this class only injectMembers sets.
     */
    public static void injectPreferenceManager(MainActivity instance, Provider<PreferenceManager> prefManagerProvider) {
        instance.preferenceManager = prefManagerProvider.get();
    }

    public static void injectProvider(MainActivity instance, Provider<AuthProvider> providerProvider) {
        instance.provider = providerProvider.get();
    }

    public static void injectEventBus(MainActivity instance, Provider<Bus> eventBusProvider) {
        instance.eventBus = eventBusProvider.get();
    }

    public static void injectRouteManager(MainActivity instance, Provider<RouteManager> routeManagerProvider) {
        instance.routeManager = routeManagerProvider.get();
    }

    /**
     * Takes a provider of its own, whereas injectMembers fills this field from the same provider
     * it uses for courier.
     */
    public static void injectEventCourier(MainActivity instance, Provider<EventCourier> eventCourierProvider) {
        instance.eventCourier = eventCourierProvider.get();
    }

    public static void injectAppService(MainActivity instance, Provider<AppService> appServiceProvider) {
        instance.appService = appServiceProvider.get();
    }

    public static void injectUpgradeController(MainActivity instance, Provider<UpgradeReminderController> controllerProvider) {
        instance.upgradeController = controllerProvider.get();
    }

    public static void injectSocketManager(MainActivity instance, Provider<SocketManager> socketManagerProvider) {
        instance.socketManager = socketManagerProvider.get();
    }

    public static void injectScreenViewDispatch(MainActivity instance, Provider<ScreenViewDispatch> screenViewDispatchProvider) {
        instance.screenViewDispatch = screenViewDispatchProvider.get();
    }
}
