/*
 * Builds and holds the objects the transaction screen depends on. Builder collects an
 * ActivityModule, an optional DeliveryModule and a required DataComponents, and the private
 * constructor wires every provider once through initialize(). Eight providers forward each get()
 * to DataComponents and reject null; ScreenViewDispatch and the Retrofit to DeliveryService to
 * DeliveryRepository chain are built on top of them, and only the Activity provider keeps its
 * first result. inject(TransactionActivity) and inject(DeliveryViewModel) push those providers
 * into the target through members injectors.
 */
package com.dallatec.close5.component;

import android.app.Activity;

import com.dallatec.close5.activity.TransactionActivity;
import com.dallatec.close5.activity.TransactionActivity_MembersInjector;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.ScreenViewDispatch_Factory;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.data.DeliveryService;
import com.dallatec.close5.data.ItemService;
import com.dallatec.close5.modules.ActivityModule;
import com.dallatec.close5.modules.ActivityModule_ProvideActivityFactory;
import com.dallatec.close5.modules.DeliveryModule;
import com.dallatec.close5.modules.DeliveryModule_ProvideDeliverySubjectFactory;
import com.dallatec.close5.modules.DeliveryModule_ProvideServiceFactory;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.provider.location.Close5LocationProvider;
import com.dallatec.close5.repository.DeliveryRepository;
import com.dallatec.close5.viewmodel.DeliveryViewModel;
import com.dallatec.close5.viewmodel.DeliveryViewModel_MembersInjector;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerTransactionComponent implements TransactionComponent {
  /**
   * All provider and injector fields are set once in initialize() and only read afterwards, so
   * none is null once construction finishes.
   */
  private Provider<AdjustManager> adjustManagerProvider;

  private Provider<EventCourier> eventCourierProvider;

  private Provider<ItemService> itemServiceProvider;

  private Provider<AuthProvider> authProvider;

  private Provider<Bus> eventBusProvider;

  private Provider<GATracker> trackerProvider;

  private Provider<ScreenViewDispatch> screenViewDispatchProvider;

  private Provider<Close5LocationProvider> locationProvider;

  private MembersInjector<TransactionActivity> transactionActivityMembersInjector;

  private Provider<Activity> provideActivityProvider;

  private Provider<Retrofit> locationAdapterProvider;

  private Provider<DeliveryService> provideServiceProvider;

  private Provider<DeliveryRepository> provideDeliverySubjectProvider;

  private MembersInjector<DeliveryViewModel> deliveryViewModelMembersInjector;

  /**
   * The assert is checked only with JVM assertions enabled; build() always passes its own Builder.
   */
  private DaggerTransactionComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // ScopedProvider stores the first Activity produced, so activity() returns the same object for
    // the lifetime of this component.
    this.provideActivityProvider =
        ScopedProvider.create(ActivityModule_ProvideActivityFactory.create(builder.activityModule));

    // Each anonymous Factory captures builder.dataComponents when it is created and queries it on
    // every get() without keeping the result; a null answer becomes a NullPointerException
    // carrying the message shown.
    this.adjustManagerProvider =
        new Factory<AdjustManager>() {
          private final DataComponents dataComponents = builder.dataComponents;

          @Override
          public AdjustManager get() {
            return Preconditions.checkNotNull(
                dataComponents.adjustManager(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.eventCourierProvider =
        new Factory<EventCourier>() {
          private final DataComponents dataComponents = builder.dataComponents;

          @Override
          public EventCourier get() {
            return Preconditions.checkNotNull(
                dataComponents.eventCourier(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.itemServiceProvider =
        new Factory<ItemService>() {
          private final DataComponents dataComponents = builder.dataComponents;

          @Override
          public ItemService get() {
            return Preconditions.checkNotNull(
                dataComponents.itemService(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.authProvider =
        new Factory<AuthProvider>() {
          private final DataComponents dataComponents = builder.dataComponents;

          @Override
          public AuthProvider get() {
            return Preconditions.checkNotNull(
                dataComponents.authProvider(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.eventBusProvider =
        new Factory<Bus>() {
          private final DataComponents dataComponents = builder.dataComponents;

          @Override
          public Bus get() {
            return Preconditions.checkNotNull(
                dataComponents.eventBus(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.trackerProvider =
        new Factory<GATracker>() {
          private final DataComponents dataComponents = builder.dataComponents;

          @Override
          public GATracker get() {
            return Preconditions.checkNotNull(
                dataComponents.tracker(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Must come after trackerProvider and authProvider are assigned, because create() takes their
    // current values and would otherwise receive null.
    this.screenViewDispatchProvider =
        ScreenViewDispatch_Factory.create(trackerProvider, authProvider);

    this.locationProvider =
        new Factory<Close5LocationProvider>() {
          private final DataComponents dataComponents = builder.dataComponents;

          @Override
          public Close5LocationProvider get() {
            return Preconditions.checkNotNull(
                dataComponents.locationProvider(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Placed after all seven providers it takes; they are passed by position, so their order must
    // match the parameter order of create().
    this.transactionActivityMembersInjector =
        TransactionActivity_MembersInjector.create(
            adjustManagerProvider,
            eventCourierProvider,
            itemServiceProvider,
            authProvider,
            eventBusProvider,
            screenViewDispatchProvider,
            locationProvider);

    // Start of the delivery chain: this Retrofit goes into DeliveryModule to make the
    // DeliveryService, which then makes the DeliveryRepository given to DeliveryViewModel.
    this.locationAdapterProvider =
        new Factory<Retrofit>() {
          private final DataComponents dataComponents = builder.dataComponents;

          @Override
          public Retrofit get() {
            return Preconditions.checkNotNull(
                dataComponents.locationAdapter(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // builder.deliveryModule is non-null here, since build() supplies a default when none was set.
    this.provideServiceProvider =
        DeliveryModule_ProvideServiceFactory.create(builder.deliveryModule, locationAdapterProvider);

    this.provideDeliverySubjectProvider =
        DeliveryModule_ProvideDeliverySubjectFactory.create(
            builder.deliveryModule, provideServiceProvider);

    // Assigned last because it depends on provideDeliverySubjectProvider, which depends on the two
    // providers above it.
    this.deliveryViewModelMembersInjector =
        DeliveryViewModel_MembersInjector.create(provideDeliverySubjectProvider);
  }

  @Override
  public Activity activity() {
    return provideActivityProvider.get();
  }

  /**
   * Delegates to the members injector, which reads one value from each of the seven providers
   * wired in initialize().
   */
  @Override
  public void inject(TransactionActivity transactionActivity) {
    transactionActivityMembersInjector.injectMembers(transactionActivity);
  }

  /**
   * Each call goes through the DeliveryModule factories down to DataComponents.locationAdapter().
   */
  @Override
  public void inject(DeliveryViewModel deliveryViewModel) {
    deliveryViewModelMembersInjector.injectMembers(deliveryViewModel);
  }

  /**
   * Setters reject null at once through checkNotNull and return the same Builder, so calls can be
   * chained.
   */
  public static final class Builder {
    private ActivityModule activityModule;
    private DeliveryModule deliveryModule;
    private DataComponents dataComponents;

    private Builder() {}

    /**
     * ActivityModule is checked before DataComponents, so the first missing one is the one
     * reported; a missing DeliveryModule is replaced by a new one stored on the Builder and reused
     * by any later build().
     */
    public TransactionComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (deliveryModule == null) {
        this.deliveryModule = new DeliveryModule();
      }
      if (dataComponents == null) {
        throw new IllegalStateException(DataComponents.class.getCanonicalName() + " must be set");
      }
      return new DaggerTransactionComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder deliveryModule(DeliveryModule deliveryModule) {
      this.deliveryModule = Preconditions.checkNotNull(deliveryModule);
      return this;
    }

    public Builder dataComponents(DataComponents dataComponents) {
      this.dataComponents = Preconditions.checkNotNull(dataComponents);
      return this;
    }
  }
}
