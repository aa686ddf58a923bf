/*
 * Implements BaseActivityComponent by turning a Builder's ActivityModule and DataComponents into
 * Provider fields in initialize(), then building members injectors from those providers. Eleven
 * providers pass each get() straight to a DataComponents method and reject null. The Activity
 * provider wraps ActivityModule's factory in DoubleCheck, so activity() yields one object per
 * component, and two factories combine other providers. Each inject overload hands its activity to
 * the matching injector, and build() refuses to create the component until both inputs are set.
 */
package com.dallatec.close5.dependecyinjection.component;

import android.app.Activity;
import android.content.SharedPreferences;

import com.dallatec.close5.activity.DrillDownSettingActivity;
import com.dallatec.close5.activity.DrillDownSettingActivity_MembersInjector;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.ScreenViewDispatch_Factory;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.dependecyinjection.modules.ActivityModule;
import com.dallatec.close5.dependecyinjection.modules.ActivityModule_ProvideActivityFactory;
import com.dallatec.close5.managers.PreferenceManager;
import com.dallatec.close5.managers.RouteManager;
import com.dallatec.close5.managers.UpgradeReminderController;
import com.dallatec.close5.managers.UpgradeReminderController_Factory;
import com.dallatec.close5.managers.socket.SocketManager;
import com.dallatec.close5.network.AppService;
import com.dallatec.close5.notification.component.NotificationSuppressionHandler;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.ui.base.BaseActivity;
import com.dallatec.close5.ui.base.BaseActivity_MembersInjector;
import com.dallatec.close5.ui.main.MainActivity;
import com.dallatec.close5.ui.main.MainActivity_MembersInjector;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerBaseActivityComponent implements BaseActivityComponent {
  /**
   * Every provider and injector field is assigned once, in initialize(), and is only read
   * afterwards.
   */
  private Provider<AdjustManager> adjustManagerProvider;

  private Provider<EventCourier> eventCourierProvider;

  private Provider<NotificationSuppressionHandler> suppressionHandlerProvider;

  private Provider<PreferenceManager> prefManagerProvider;

  private Provider<AuthProvider> authProvider;

  private Provider<Bus> eventBusProvider;

  private Provider<RouteManager> routeManagerProvider;

  private Provider<AppService> appServiceProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<UpgradeReminderController> upgradeReminderControllerProvider;

  private Provider<SocketManager> socketManagerProvider;

  private Provider<GATracker> trackerProvider;

  private Provider<ScreenViewDispatch> screenViewDispatchProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  private MembersInjector<DrillDownSettingActivity> drillDownSettingActivityMembersInjector;

  /**
   * Wrapped in DoubleCheck, so it caches the first Activity it returns; both activity() and
   * UpgradeReminderController_Factory read from it.
   */
  private Provider<Activity> provideActivityProvider;

  /**
   * Only Builder.build() calls this, after checking both inputs; the assert itself runs only when
   * JVM assertions are enabled.
   */
  private DaggerBaseActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Set activityModule and dataComponents on the returned Builder, then call build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each factory or injector create() call receives the current field values, so
   * every provider it takes must be assigned earlier in this method, or it would capture null.
   */
  private void initialize(final Builder builder) {

    // DoubleCheck returns the same instance from every get() after the first, matching the
    // per-activity scope.
    this.provideActivityProvider =
        DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(builder.activityModule));
    // These wrappers fetch from dataComponents on every get() and keep no cached copy of their
    // own.
    this.adjustManagerProvider = new AdjustManagerProvider(builder.dataComponents);
    this.eventCourierProvider = new EventCourierProvider(builder.dataComponents);
    this.suppressionHandlerProvider = new SuppressionHandlerProvider(builder.dataComponents);
    this.prefManagerProvider = new PrefManagerProvider(builder.dataComponents);
    this.authProvider = new AuthProviderProvider(builder.dataComponents);
    this.eventBusProvider = new EventBusProvider(builder.dataComponents);
    this.routeManagerProvider = new RouteManagerProvider(builder.dataComponents);
    this.appServiceProvider = new AppServiceProvider(builder.dataComponents);
    this.sharedPreferencesProvider = new SharedPreferencesProvider(builder.dataComponents);
    // Depends on provideActivityProvider, appServiceProvider and sharedPreferencesProvider, all
    // assigned above.
    this.upgradeReminderControllerProvider =
        UpgradeReminderController_Factory.create(
            provideActivityProvider, appServiceProvider, sharedPreferencesProvider);
    this.socketManagerProvider = new SocketManagerProvider(builder.dataComponents);
    this.trackerProvider = new TrackerProvider(builder.dataComponents);
    // Must come after both trackerProvider and authProvider; trackerProvider is used nowhere else
    // in this class.
    this.screenViewDispatchProvider =
        ScreenViewDispatch_Factory.create(trackerProvider, authProvider);
    // Arguments are positional and follow create()'s parameter order;
    // upgradeReminderControllerProvider and screenViewDispatchProvider reach only this injector.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(
            adjustManagerProvider,
            eventCourierProvider,
            suppressionHandlerProvider,
            prefManagerProvider,
            authProvider,
            eventBusProvider,
            routeManagerProvider,
            appServiceProvider,
            upgradeReminderControllerProvider,
            socketManagerProvider,
            screenViewDispatchProvider);
    // The BaseActivity and DrillDownSettingActivity injectors take the same three providers, which
    // MainActivity's injector also receives first.
    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(
            adjustManagerProvider, eventCourierProvider, suppressionHandlerProvider);
    this.drillDownSettingActivityMembersInjector =
        DrillDownSettingActivity_MembersInjector.create(
            adjustManagerProvider, eventCourierProvider, suppressionHandlerProvider);
  }

  /**
   * Through DoubleCheck, repeated calls on one component return the same Activity supplied by
   * ActivityModule.
   */
  @Override
  public Activity activity() {
    return provideActivityProvider.get();
  }

  /**
   * Fills MainActivity's injected members from the eleven providers passed to its injector.
   */
  @Override
  public void inject(MainActivity activity) {
    mainActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Passing a MainActivity declared as BaseActivity selects this overload, which fills only the
   * three BaseActivity members.
   */
  @Override
  public void inject(BaseActivity activity) {
    baseActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(DrillDownSettingActivity activity) {
    drillDownSettingActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Both setters must be called before build(); each returns this for chaining, and a repeated
   * call keeps the last value.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private DataComponents dataComponents;

    private Builder() {}

    /**
     * Checks activityModule first, so when neither input is set the exception names
     * ActivityModule.
     */
    public BaseActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (dataComponents == null) {
        throw new IllegalStateException(
            DataComponents.class.getCanonicalName() + " must be set");
      }
      return new DaggerBaseActivityComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // checkNotNull throws NullPointerException on null, so a null argument fails here rather
      // than at build().
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder dataComponents(DataComponents dataComponents) {
      this.dataComponents = Preconditions.checkNotNull(dataComponents);
      return this;
    }
  }

  /**
   * Adapts DataComponents.adjustManager() to a Provider; this provider goes to all three
   * injectors. Each class below repeats the pattern for one DataComponents method.
   */
  private static class AdjustManagerProvider implements Provider<AdjustManager> {
    private final DataComponents dataComponents;

    AdjustManagerProvider(DataComponents dataComponents) {
      this.dataComponents = dataComponents;
    }

    @Override
    public AdjustManager get() {
      // Calls through on every get(); a null result throws NullPointerException with the message
      // below instead of being injected.
      return Preconditions.checkNotNull(
          dataComponents.adjustManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies EventCourier to all three injectors.
   */
  private static class EventCourierProvider implements Provider<EventCourier> {
    private final DataComponents dataComponents;

    EventCourierProvider(DataComponents dataComponents) {
      this.dataComponents = dataComponents;
    }

    @Override
    public EventCourier get() {
      return Preconditions.checkNotNull(
          dataComponents.eventCourier(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the notification suppression handler to all three injectors.
   */
  private static class SuppressionHandlerProvider
      implements Provider<NotificationSuppressionHandler> {
    private final DataComponents dataComponents;

    SuppressionHandlerProvider(DataComponents dataComponents) {
      this.dataComponents = dataComponents;
    }

    @Override
    public NotificationSuppressionHandler get() {
      return Preconditions.checkNotNull(
          dataComponents.suppressionHandler(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used only by MainActivity's injector.
   */
  private static class PrefManagerProvider implements Provider<PreferenceManager> {
    private final DataComponents dataComponents;

    PrefManagerProvider(DataComponents dataComponents) {
      this.dataComponents = dataComponents;
    }

    @Override
    public PreferenceManager get() {
      return Preconditions.checkNotNull(
          dataComponents.prefManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by MainActivity's injector and the ScreenViewDispatch factory.
   */
  private static class AuthProviderProvider implements Provider<AuthProvider> {
    private final DataComponents dataComponents;

    AuthProviderProvider(DataComponents dataComponents) {
      this.dataComponents = dataComponents;
    }

    @Override
    public AuthProvider get() {
      return Preconditions.checkNotNull(
          dataComponents.authProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The event bus reaches only MainActivity's injector.
   */
  private static class EventBusProvider implements Provider<Bus> {
    private final DataComponents dataComponents;

    EventBusProvider(DataComponents dataComponents) {
      this.dataComponents = dataComponents;
    }

    @Override
    public Bus get() {
      return Preconditions.checkNotNull(
          dataComponents.eventBus(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * RouteManager reaches only MainActivity's injector.
   */
  private static class RouteManagerProvider implements Provider<RouteManager> {
    private final DataComponents dataComponents;

    RouteManagerProvider(DataComponents dataComponents) {
      this.dataComponents = dataComponents;
    }

    @Override
    public RouteManager get() {
      return Preconditions.checkNotNull(
          dataComponents.routeManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds both the UpgradeReminderController factory and MainActivity's injector.
   */
  private static class AppServiceProvider implements Provider<AppService> {
    private final DataComponents dataComponents;

    AppServiceProvider(DataComponents dataComponents) {
      this.dataComponents = dataComponents;
    }

    @Override
    public AppService get() {
      return Preconditions.checkNotNull(
          dataComponents.appService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds only the UpgradeReminderController factory; no injector takes it directly.
   */
  private static class SharedPreferencesProvider implements Provider<SharedPreferences> {
    private final DataComponents dataComponents;

    SharedPreferencesProvider(DataComponents dataComponents) {
      this.dataComponents = dataComponents;
    }

    @Override
    public SharedPreferences get() {
      return Preconditions.checkNotNull(
          dataComponents.sharedPreferences(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * SocketManager reaches only MainActivity's injector.
   */
  private static class SocketManagerProvider implements Provider<SocketManager> {
    private final DataComponents dataComponents;

    SocketManagerProvider(DataComponents dataComponents) {
      this.dataComponents = dataComponents;
    }

    @Override
    public SocketManager get() {
      return Preconditions.checkNotNull(
          dataComponents.socketManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds only the ScreenViewDispatch factory; no injector takes it directly.
   */
  private static class TrackerProvider implements Provider<GATracker> {
    private final DataComponents dataComponents;

    TrackerProvider(DataComponents dataComponents) {
      this.dataComponents = dataComponents;
    }

    @Override
    public GATracker get() {
      return Preconditions.checkNotNull(
          dataComponents.tracker(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
