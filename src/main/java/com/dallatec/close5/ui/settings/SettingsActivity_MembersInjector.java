/*
 * Fills a SettingsActivity's injected fields from a fixed set of Providers. create or the
 * constructor captures eight providers once. injectMembers then calls get() on each one and
 * assigns the result to the matching field, so every injection asks each provider afresh. Three of
 * the fields, adjustManager, courier and handler, are not declared in SettingsActivity and come
 * from its superclass chain. The static inject methods cover only the five fields SettingsActivity
 * declares itself.
 */
package com.dallatec.close5.ui.settings;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.db.DbHelper;
import com.dallatec.close5.deeplink.DeepLinkManager;
import com.dallatec.close5.notification.component.NotificationSuppressionHandler;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.SessionRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
    private final Provider<AdjustManager> adjustManagerProvider;

    private final Provider<EventCourier> courierProvider;

    private final Provider<NotificationSuppressionHandler> handlerProvider;

    private final Provider<DeepLinkManager> deepLinkManagerProvider;

    private final Provider<AuthProvider> authProvider;

    private final Provider<ScreenViewDispatch> screenViewDispatchProvider;

    private final Provider<DbHelper> dbHelperProvider;

    private final Provider<SessionRepository> sessionRepositoryProvider;

    /**
     * Parameter order is the same in create and here: adjustManager, courier, handler,
     * deepLinkManager, authProvider, screenViewDispatch, dbHelper, sessionRepository. The asserts
     * reject a null provider only when assertions are enabled.
     */
    public SettingsActivity_MembersInjector(Provider<AdjustManager> adjustManagerProvider, Provider<EventCourier> courierProvider, Provider<NotificationSuppressionHandler> handlerProvider, Provider<DeepLinkManager> deepLinkManagerProvider, Provider<AuthProvider> authProvider, Provider<ScreenViewDispatch> screenViewDispatchProvider, Provider<DbHelper> dbHelperProvider, Provider<SessionRepository> sessionRepositoryProvider) {  
        assert adjustManagerProvider != null;
        this.adjustManagerProvider = adjustManagerProvider;
        assert courierProvider != null;
        this.courierProvider = courierProvider;
        assert handlerProvider != null;
        this.handlerProvider = handlerProvider;
        assert deepLinkManagerProvider != null;
        this.deepLinkManagerProvider = deepLinkManagerProvider;
        assert authProvider != null;
        this.authProvider = authProvider;
        assert screenViewDispatchProvider != null;
        this.screenViewDispatchProvider = screenViewDispatchProvider;
        assert dbHelperProvider != null;
        this.dbHelperProvider = dbHelperProvider;
        assert sessionRepositoryProvider != null;
        this.sessionRepositoryProvider = sessionRepositoryProvider;
    }

    /**
     * Static factory that only forwards its arguments, in the same order, to the constructor.
     */
    public static MembersInjector<SettingsActivity> create(Provider<AdjustManager> adjustManagerProvider, Provider<EventCourier> courierProvider, Provider<NotificationSuppressionHandler> handlerProvider, Provider<DeepLinkManager> deepLinkManagerProvider, Provider<AuthProvider> authProvider, Provider<ScreenViewDispatch> screenViewDispatchProvider, Provider<DbHelper> dbHelperProvider, Provider<SessionRepository> sessionRepositoryProvider) {  
        return new SettingsActivity_MembersInjector(adjustManagerProvider, courierProvider, handlerProvider, deepLinkManagerProvider, authProvider, screenViewDispatchProvider, dbHelperProvider, sessionRepositoryProvider);
    }

    @Override
    public void injectMembers(SettingsActivity instance) {  
        // A null activity fails fast with a NullPointerException before any provider is asked for
        // a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Assignments follow the constructor's parameter order, and each provider's get() is
        // called exactly once per injectMembers call.
        instance.adjustManager = adjustManagerProvider.get();
        instance.courier = courierProvider.get();
        instance.handler = handlerProvider.get();
        instance.deepLinkManager = deepLinkManagerProvider.get();
        // The field named authProvider holds a Provider<AuthProvider>, and its get() result goes
        // into the activity's authProvider field.
        instance.authProvider = authProvider.get();
        instance.screenViewDispatch = screenViewDispatchProvider.get();
        instance.dbHelper = dbHelperProvider.get();
        instance.sessionRepository = sessionRepositoryProvider.get();
    }

    /**
     * Sets one field from its provider without the null check that injectMembers does, so a null
     * instance throws on the assignment; the other four static methods behave the same way.
     */
    public static void injectDeepLinkManager(SettingsActivity instance, Provider<DeepLinkManager> deepLinkManagerProvider) {  
        instance.deepLinkManager = deepLinkManagerProvider.get();
    }

    public static void injectAuthProvider(SettingsActivity instance, Provider<AuthProvider> authProvider) {  
        instance.authProvider = authProvider.get();
    }

    public static void injectScreenViewDispatch(SettingsActivity instance, Provider<ScreenViewDispatch> screenViewDispatchProvider) {  
        instance.screenViewDispatch = screenViewDispatchProvider.get();
    }

    public static void injectDbHelper(SettingsActivity instance, Provider<DbHelper> dbHelperProvider) {  
        instance.dbHelper = dbHelperProvider.get();
    }

    public static void injectSessionRepository(SettingsActivity instance, Provider<SessionRepository> sessionRepositoryProvider) {  
        instance.sessionRepository = sessionRepositoryProvider.get();
    }
}
