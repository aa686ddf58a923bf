/*
 * Implements BaseActivityComponent by bridging the app-wide DataComponents into per-activity
 * member injection. The Builder requires an ActivityModule and a DataComponents; build() checks
 * both and the constructor runs initialize once. initialize makes the Activity provider cache its
 * first result and wraps eleven DataComponents getters in factories that re-query and null-check
 * on every get. It then builds an UpgradeReminderController factory from the Activity, AppService
 * and SharedPreferences providers and combines the providers into four member injectors. Each
 * inject overload delegates to its injector, so MainActivity receives eleven dependencies while
 * the other three activity types receive the same four.
 */
package com.dallatec.close5.component;

import android.app.Activity;
import android.content.SharedPreferences;

import com.dallatec.close5.activity.DollyPromoActivity;
import com.dallatec.close5.activity.DollyPromoActivity_MembersInjector;
import com.dallatec.close5.activity.DrillDownSettingActivity;
import com.dallatec.close5.activity.DrillDownSettingActivity_MembersInjector;
import com.dallatec.close5.activity.MainActivity;
import com.dallatec.close5.activity.MainActivity_MembersInjector;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.core.BaseActivity;
import com.dallatec.close5.core.BaseActivity_MembersInjector;
import com.dallatec.close5.data.AppService;
import com.dallatec.close5.managers.DeepLinkManager;
import com.dallatec.close5.managers.PreferenceManager;
import com.dallatec.close5.managers.RouteManager;
import com.dallatec.close5.managers.UpgradeReminderController;
import com.dallatec.close5.managers.UpgradeReminderController_Factory;
import com.dallatec.close5.managers.socket.SocketManager;
import com.dallatec.close5.modules.ActivityModule;
import com.dallatec.close5.modules.ActivityModule_ProvideActivityFactory;
import com.dallatec.close5.notification.component.NotificationSuppressionHandler;
import com.dallatec.close5.provider.AuthProvider;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerBaseActivityComponent implements BaseActivityComponent {
    /**
     * Injectors are built last in initialize, after every provider they read is assigned.
     */
    private MembersInjector<MainActivity> mainActivityMembersInjector;
    /**
     * Shared by activity() and the reminder controller factory.
     */
    private Provider<Activity> provideActivityProvider;
    private Provider<AdjustManager> adjustManagerProvider;
    private Provider<EventCourier> eventCourierProvider;
    private Provider<Bus> eventBusProvider;
    private Provider<NotificationSuppressionHandler> suppressionHandlerProvider;
    private MembersInjector<BaseActivity> baseActivityMembersInjector;
    private MembersInjector<DrillDownSettingActivity> drillDownSettingActivityMembersInjector;
    private MembersInjector<DollyPromoActivity> dollyPromoActivityMembersInjector;
    private Provider<PreferenceManager> prefManagerProvider;
    private Provider<AuthProvider> authProvider;
    private Provider<RouteManager> routeManagerProvider;
    private Provider<DeepLinkManager> deepLinkManagerProvider;
    private Provider<AppService> appServiceProvider;
    /**
     * Read only by the UpgradeReminderController factory; no injector receives it directly.
     */
    private Provider<SharedPreferences> sharedPreferencesProvider;
    private Provider<UpgradeReminderController> upgradeReminderControllerProvider;
    private Provider<SocketManager> socketManagerProvider;

    private DaggerBaseActivityComponent(Builder builder) {
        // Effective only with assertions enabled; build() has already rejected an incomplete
        // builder.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // Must come first: the UpgradeReminderController factory below captures this provider, and
        // ScopedProvider returns the same Activity from every get within this component.
        this.provideActivityProvider = ScopedProvider.create(ActivityModule_ProvideActivityFactory.create(builder.activityModule));
        // Copies the builder's DataComponents into a final field so get() can reach it after
        // initialize returns; each get() calls adjustManager() anew and throws
        // NullPointerException with the message if it yields null.
        this.adjustManagerProvider = new Factory<AdjustManager>() {
            private final DataComponents dataComponents = builder.dataComponents;

            @Override
            public AdjustManager get() {
                return Preconditions.checkNotNull(
                        dataComponents.adjustManager(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Same pattern for the remaining DataComponents getters: no caching at this layer, so
        // whatever lifetime DataComponents gives its objects is what the activities receive.
        this.eventCourierProvider = new Factory<EventCourier>() {
            private final DataComponents dataComponents = builder.dataComponents;

            @Override
            public EventCourier get() {
                return Preconditions.checkNotNull(
                        dataComponents.eventCourier(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // The Otto Bus is passed to all four injectors and is re-queried from DataComponents on
        // each get.
        this.eventBusProvider = new Factory<Bus>() {
            private final DataComponents dataComponents = builder.dataComponents;

            @Override
            public Bus get() {
                return Preconditions.checkNotNull(
                        dataComponents.eventBus(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // The notification suppression handler is also shared by all four injectors; a null from
        // DataComponents fails when get() is called, not at build().
        this.suppressionHandlerProvider = new Factory<NotificationSuppressionHandler>() {
            private final DataComponents dataComponents = builder.dataComponents;

            @Override
            public NotificationSuppressionHandler get() {
                return Preconditions.checkNotNull(
                        dataComponents.suppressionHandler(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.prefManagerProvider = new Factory<PreferenceManager>() {
            private final DataComponents dataComponents = builder.dataComponents;

            @Override
            public PreferenceManager get() {
                return Preconditions.checkNotNull(
                        dataComponents.prefManager(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.authProvider = new Factory<AuthProvider>() {
            private final DataComponents dataComponents = builder.dataComponents;

            @Override
            public AuthProvider get() {
                return Preconditions.checkNotNull(
                        dataComponents.authProvider(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.routeManagerProvider = new Factory<RouteManager>() {
            private final DataComponents dataComponents = builder.dataComponents;

            @Override
            public RouteManager get() {
                return Preconditions.checkNotNull(
                        dataComponents.routeManager(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.deepLinkManagerProvider = new Factory<DeepLinkManager>() {
            private final DataComponents dataComponents = builder.dataComponents;

            @Override
            public DeepLinkManager get() {
                return Preconditions.checkNotNull(
                        dataComponents.deepLinkManager(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.appServiceProvider = new Factory<AppService>() {
            private final DataComponents dataComponents = builder.dataComponents;

            @Override
            public AppService get() {
                return Preconditions.checkNotNull(
                        dataComponents.appService(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Both appServiceProvider and this provider must be assigned before the next line, or the
        // factory would capture null.
        this.sharedPreferencesProvider = new Factory<SharedPreferences>() {
            private final DataComponents dataComponents = builder.dataComponents;

            @Override
            public SharedPreferences get() {
                return Preconditions.checkNotNull(
                        dataComponents.sharedPreferences(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Unlike the Activity, this provider is not wrapped in ScopedProvider here, so any caching
        // depends on the factory itself.
        this.upgradeReminderControllerProvider = UpgradeReminderController_Factory.create(provideActivityProvider, appServiceProvider, sharedPreferencesProvider);
        // Only read by the MainActivity injector, so it just has to be assigned before that
        // injector is built.
        this.socketManagerProvider = new Factory<SocketManager>() {
            private final DataComponents dataComponents = builder.dataComponents;

            @Override
            public SocketManager get() {
                return Preconditions.checkNotNull(
                        dataComponents.socketManager(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // MainActivity's injector takes eleven providers, including the reminder controller and
        // socket manager that the other activity types never receive.
        this.mainActivityMembersInjector = MainActivity_MembersInjector.create(adjustManagerProvider, eventCourierProvider, eventBusProvider, suppressionHandlerProvider, prefManagerProvider, authProvider, routeManagerProvider, deepLinkManagerProvider, appServiceProvider, upgradeReminderControllerProvider, socketManagerProvider);
        // The Base, DrillDownSetting and DollyPromo injectors read the same four providers, in the
        // same order, from adjust manager to suppression handler.
        this.baseActivityMembersInjector = BaseActivity_MembersInjector.create(adjustManagerProvider, eventCourierProvider, eventBusProvider, suppressionHandlerProvider);
        this.drillDownSettingActivityMembersInjector = DrillDownSettingActivity_MembersInjector.create(adjustManagerProvider, eventCourierProvider, eventBusProvider, suppressionHandlerProvider);
        this.dollyPromoActivityMembersInjector = DollyPromoActivity_MembersInjector.create(adjustManagerProvider, eventCourierProvider, eventBusProvider, suppressionHandlerProvider);
    }

    @Override
    public Activity activity() {
        // Returns the cached Activity, the same object the reminder controller factory was given.
        return provideActivityProvider.get();
    }

    @Override
    public void inject(MainActivity mainActivity) {
        // Fills all eleven injected MainActivity fields; an activity referenced only as
        // BaseActivity would go through inject(BaseActivity) and get four.
        mainActivityMembersInjector.injectMembers(mainActivity);
    }

    @Override
    public void inject(BaseActivity baseActivity) {
        baseActivityMembersInjector.injectMembers(baseActivity);
    }

    @Override
    public void inject(DrillDownSettingActivity drillDownSettingActivity) {
        // Fills only the four shared fields: adjust manager, event courier, event bus and
        // suppression handler.
        drillDownSettingActivityMembersInjector.injectMembers(drillDownSettingActivity);
    }

    @Override
    public void inject(DollyPromoActivity dollyPromoActivity) {
        dollyPromoActivityMembersInjector.injectMembers(dollyPromoActivity);
    }

    /**
     * Builder instances come only from the static builder(), since its constructor is private.
     */
    public static final class Builder {
        private ActivityModule activityModule;
        private DataComponents dataComponents;

        private Builder() {
        }

        /**
         * Checks ActivityModule before DataComponents, so with neither set the exception names
         * ActivityModule.
         */
        public BaseActivityComponent build() {
            if (activityModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            }
            if (dataComponents == null) {
                throw new IllegalStateException(DataComponents.class.getCanonicalName() + " must be set");
            }
            return new DaggerBaseActivityComponent(this);
        }

        public Builder activityModule(ActivityModule activityModule) {
            // Null is rejected immediately with NullPointerException, so build() only ever sees
            // unset fields, never explicit nulls.
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        public Builder dataComponents(DataComponents dataComponents) {
            // Returns this so calls chain, e.g.
            // builder().activityModule(m).dataComponents(d).build().
            this.dataComponents = Preconditions.checkNotNull(dataComponents);
            return this;
        }
    }
}
