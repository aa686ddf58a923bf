/*
 * Builds and holds the objects the item detail screen depends on. Builder collects an
 * ActivityModule, an optional DeliveryModule and a required DataComponents, and build() passes
 * itself to the private constructor, which wires every provider once in initialize(). Ten
 * providers forward each get() straight to DataComponents and reject a null result.
 * ScreenViewDispatch and the delivery chain are built on top of those providers, and the Activity
 * provider alone keeps its first result. The two inject methods then fill an ItemDetailActivity or
 * a DeliveryViewModel through members injectors that hold those providers.
 */
package com.dallatec.close5.component;

import android.app.Activity;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.ScreenViewDispatch_Factory;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.data.DeliveryService;
import com.dallatec.close5.managers.DeepLinkManager;
import com.dallatec.close5.modules.ActivityModule;
import com.dallatec.close5.modules.ActivityModule_ProvideActivityFactory;
import com.dallatec.close5.modules.DeliveryModule;
import com.dallatec.close5.modules.DeliveryModule_ProvideDeliverySubjectFactory;
import com.dallatec.close5.modules.DeliveryModule_ProvideServiceFactory;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.provider.location.Close5LocationProvider;
import com.dallatec.close5.repository.DeliveryRepository;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.service.EventService;
import com.dallatec.close5.social.Facebook;
import com.dallatec.close5.ui.itemdetail.ItemDetailActivity;
import com.dallatec.close5.ui.itemdetail.ItemDetailActivity_MembersInjector;
import com.dallatec.close5.viewmodel.DeliveryViewModel;
import com.dallatec.close5.viewmodel.DeliveryViewModel_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerItemDetailComponent implements ItemDetailComponent {
  /**
   * Every provider and injector field is assigned exactly once in initialize() and only read
   * afterwards by activity() and the inject methods, so none of them is null once the constructor
   * returns.
   */
  private Provider<AdjustManager> adjustManagerProvider;

  private Provider<EventCourier> eventCourierProvider;

  private Provider<UserRepository> userRepositoryTwoProvider;

  private Provider<DeepLinkManager> deepLinkManagerProvider;

  private Provider<AuthProvider> authProvider;

  private Provider<Close5LocationProvider> locationProvider;

  private Provider<GATracker> trackerProvider;

  private Provider<ScreenViewDispatch> screenViewDispatchProvider;

  private Provider<Facebook> facebookeShareProvider;

  private Provider<EventService> eventServiceProvider;

  private MembersInjector<ItemDetailActivity> itemDetailActivityMembersInjector;

  private Provider<Activity> provideActivityProvider;

  private Provider<Retrofit> locationAdapterProvider;

  private Provider<DeliveryService> provideServiceProvider;

  private Provider<DeliveryRepository> provideDeliverySubjectProvider;

  private MembersInjector<DeliveryViewModel> deliveryViewModelMembersInjector;

  /**
   * The assert runs only when the JVM has assertions enabled; build() is the only caller and
   * always passes itself.
   */
  private DaggerItemDetailComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // ScopedProvider keeps the first Activity the module factory returns, so every activity() call
    // on this component yields that same instance; a second component built from the same Builder
    // gets its own ScopedProvider.
    this.provideActivityProvider =
        ScopedProvider.create(ActivityModule_ProvideActivityFactory.create(builder.activityModule));

    // Each anonymous Factory copies builder.dataComponents into its own field when it is created,
    // so later changes to the Builder do not reach it; get() asks DataComponents again on every
    // call without caching, and a null answer raises a NullPointerException with the message
    // shown.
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

    this.userRepositoryTwoProvider =
        new Factory<UserRepository>() {
          private final DataComponents dataComponents = builder.dataComponents;

          @Override
          public UserRepository get() {
            return Preconditions.checkNotNull(
                dataComponents.userRepositoryTwo(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.deepLinkManagerProvider =
        new Factory<DeepLinkManager>() {
          private final DataComponents dataComponents = builder.dataComponents;

          @Override
          public DeepLinkManager get() {
            return Preconditions.checkNotNull(
                dataComponents.deepLinkManager(), "Cannot return null from a non-@Nullable component method");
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

    this.locationProvider =
        new Factory<Close5LocationProvider>() {
          private final DataComponents dataComponents = builder.dataComponents;

          @Override
          public Close5LocationProvider get() {
            return Preconditions.checkNotNull(
                dataComponents.locationProvider(), "Cannot return null from a non-@Nullable component method");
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

    // Assigned after trackerProvider and authProvider because create() receives the current field
    // values; moving this line above them would hand it null providers.
    this.screenViewDispatchProvider =
        ScreenViewDispatch_Factory.create(trackerProvider, authProvider);

    this.facebookeShareProvider =
        new Factory<Facebook>() {
          private final DataComponents dataComponents = builder.dataComponents;

          @Override
          public Facebook get() {
            return Preconditions.checkNotNull(
                dataComponents.facebookeShare(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.eventServiceProvider =
        new Factory<EventService>() {
          private final DataComponents dataComponents = builder.dataComponents;

          @Override
          public EventService get() {
            return Preconditions.checkNotNull(
                dataComponents.eventService(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Must follow all nine provider assignments for the same reason; the arguments are matched by
    // position, so their order has to follow the parameter order of create().
    this.itemDetailActivityMembersInjector =
        ItemDetailActivity_MembersInjector.create(
            adjustManagerProvider,
            eventCourierProvider,
            userRepositoryTwoProvider,
            deepLinkManagerProvider,
            authProvider,
            locationProvider,
            screenViewDispatchProvider,
            facebookeShareProvider,
            eventServiceProvider);

    // Feeds the delivery chain below: the Retrofit from DataComponents goes into DeliveryModule to
    // make the DeliveryService, which in turn makes the DeliveryRepository.
    this.locationAdapterProvider =
        new Factory<Retrofit>() {
          private final DataComponents dataComponents = builder.dataComponents;

          @Override
          public Retrofit get() {
            return Preconditions.checkNotNull(
                dataComponents.locationAdapter(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // builder.deliveryModule is never null here, because build() creates a default DeliveryModule
    // when none was set.
    this.provideServiceProvider =
        DeliveryModule_ProvideServiceFactory.create(builder.deliveryModule, locationAdapterProvider);

    this.provideDeliverySubjectProvider =
        DeliveryModule_ProvideDeliverySubjectFactory.create(
            builder.deliveryModule, provideServiceProvider);

    // Built last, since it needs provideDeliverySubjectProvider, which itself needs
    // provideServiceProvider and locationAdapterProvider to be assigned first.
    this.deliveryViewModelMembersInjector =
        DeliveryViewModel_MembersInjector.create(provideDeliverySubjectProvider);
  }

  @Override
  public Activity activity() {
    return provideActivityProvider.get();
  }

  /**
   * Hands the activity to its members injector, which reads a value from each of the nine
   * providers wired above.
   */
  @Override
  public void inject(ItemDetailActivity itemDetailActivity) {
    itemDetailActivityMembersInjector.injectMembers(itemDetailActivity);
  }

  /**
   * Fills the view model from the delivery chain, so each call reaches
   * DataComponents.locationAdapter() through the DeliveryModule factories.
   */
  @Override
  public void inject(DeliveryViewModel deliveryViewModel) {
    deliveryViewModelMembersInjector.injectMembers(deliveryViewModel);
  }

  /**
   * Collects the component's inputs; each setter rejects null at once and returns the same
   * Builder, so calls can be chained.
   */
  public static final class Builder {
    private ActivityModule activityModule;
    private DeliveryModule deliveryModule;
    private DataComponents dataComponents;

    private Builder() {}

    /**
     * The ActivityModule check runs first, so with both required inputs missing the error names
     * ActivityModule; DataComponents is still required, while a missing DeliveryModule is replaced
     * by a new one.
     */
    public ItemDetailComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (deliveryModule == null) {
        // The default module is stored on the Builder, so calling build() again reuses that same
        // DeliveryModule instance in the next component.
        this.deliveryModule = new DeliveryModule();
      }
      if (dataComponents == null) {
        throw new IllegalStateException(DataComponents.class.getCanonicalName() + " must be set");
      }
      return new DaggerItemDetailComponent(this);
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
