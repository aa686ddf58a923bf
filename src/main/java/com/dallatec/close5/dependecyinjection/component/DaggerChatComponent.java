/*
 * Builds and holds the object graph for the chat screens, the item detail screen and
 * PubnubManager. It turns DataModule, DatabaseModule, ChatModule and SocialShareModule factory
 * methods into Provider objects and wires them into one MembersInjector per injectable class. A
 * caller gets a Builder, supplies at least a DataModule and calls build, which runs initialize
 * once to create every provider in dependency order. Providers wrapped in DoubleCheck cache their
 * first value, so objects such as AuthProvider, EventCourier and the two HTTP clients are shared
 * by every target injected through the same component instance. The unwrapped providers ask their
 * module again on each request, and the inject methods fill a target's fields from these
 * providers.
 */
package com.dallatec.close5.dependecyinjection.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.analytics.trackers.EventTracker;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.db.DbHelper;
import com.dallatec.close5.db.adapterinterfaces.ConversationAdapter;
import com.dallatec.close5.db.adapterinterfaces.ConversationMetaAdapter;
import com.dallatec.close5.db.adapterinterfaces.DbCleanupAdapter;
import com.dallatec.close5.db.adapterinterfaces.ItemAdapter;
import com.dallatec.close5.db.adapterinterfaces.MessageAdapter;
import com.dallatec.close5.db.adapterinterfaces.RecentSearchAdapter;
import com.dallatec.close5.db.adapterinterfaces.UserAdapter;
import com.dallatec.close5.deeplink.DeepLinkManager;
import com.dallatec.close5.dependecyinjection.modules.ChatModule;
import com.dallatec.close5.dependecyinjection.modules.ChatModule_ProvideConversationServiceFactory;
import com.dallatec.close5.dependecyinjection.modules.ChatModule_ProvideMessageRepositoryFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideAdjustManagerFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideAnalyticsServiceFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideApiAdapterFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideAuthProviderFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideCallAdaptersFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideContextFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideConversationRepositoryFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideDeepLinkManagerFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideDispatcherFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideEbayCloseBayEPNServiceFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideEbayClosebayEPNApiAdapterFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideEbayHttpClientFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideEventBusFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideEventCourierFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideEventServiceFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideEventTrackersFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideGoogleAnalyticsFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideHttpClientFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideItemRepositoryFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideJSONFactoryFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideLocationProviderFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideMapperFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideNotificationResponderFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvidePreferenceManagerFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideSharedPreferencesFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideUserRepositoryFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideValidatorsFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_RequestInterceptorsFactory;
import com.dallatec.close5.dependecyinjection.modules.DatabaseModule;
import com.dallatec.close5.dependecyinjection.modules.DatabaseModule_ProvideConversationAdapterFactory;
import com.dallatec.close5.dependecyinjection.modules.DatabaseModule_ProvideConversationMetaAdapterFactory;
import com.dallatec.close5.dependecyinjection.modules.DatabaseModule_ProvideDbCleanupAdapterFactory;
import com.dallatec.close5.dependecyinjection.modules.DatabaseModule_ProvideDbHelperFactory;
import com.dallatec.close5.dependecyinjection.modules.DatabaseModule_ProvideItemAdapterFactory;
import com.dallatec.close5.dependecyinjection.modules.DatabaseModule_ProvideRecentSearchAdapterFactory;
import com.dallatec.close5.dependecyinjection.modules.DatabaseModule_ProvidesMessageDbAdapterFactory;
import com.dallatec.close5.dependecyinjection.modules.DatabaseModule_ProvidesUserDbAdapterFactory;
import com.dallatec.close5.dependecyinjection.modules.SocialShareModule;
import com.dallatec.close5.dependecyinjection.modules.SocialShareModule_ProvideFacebookFactory;
import com.dallatec.close5.social.Facebook;
import com.dallatec.close5.managers.PreferenceManager;
import com.dallatec.close5.managers.socket.PubnubManager;
import com.dallatec.close5.managers.socket.PubnubManager_MembersInjector;
import com.dallatec.close5.network.AnalyticsService;
import com.dallatec.close5.network.ConversationService;
import com.dallatec.close5.network.EbayCloseBayEPNService;
import com.dallatec.close5.notification.component.NotificationSuppressionHandler;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.provider.interfaces.AdjustSessionValidator;
import com.dallatec.close5.provider.location.Close5LocationProvider;
import com.dallatec.close5.repository.ConversationRepository;
import com.dallatec.close5.repository.ItemRepository;
import com.dallatec.close5.repository.MessageRepository;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.service.EventService;
import com.dallatec.close5.ui.chat.ChatActivity;
import com.dallatec.close5.ui.chat.ChatActivity_MembersInjector;
import com.dallatec.close5.ui.chat.ChatFragment;
import com.dallatec.close5.ui.chat.ChatFragment_MembersInjector;
import com.dallatec.close5.ui.chat.ChatViewModel;
import com.dallatec.close5.ui.chat.ChatViewModel_MembersInjector;
import com.dallatec.close5.ui.itemdetail.ItemDetailActivity;
import com.dallatec.close5.ui.itemdetail.ItemDetailActivity_MembersInjector;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Each instance keeps its own DoubleCheck caches, so cached objects are per component instance,
 * not per process, unless a module method itself returns a shared object.
 */
public final class DaggerChatComponent implements ChatComponent {
  /**
   * Every field is set once by initialize and only read afterwards; a Provider field holds either
   * a DoubleCheck wrapper, whose value is created on the first get and reused, or a bare module
   * factory, which calls the module method on every get.
   */
  private Provider<Context> provideContextProvider;
  private Provider<SharedPreferences> provideSharedPreferencesProvider;
  private Provider<AuthProvider> provideAuthProvider;
  private Provider<Bus> provideEventBusProvider;
  private Provider<EventService> provideEventServiceProvider;
  private Provider<AnalyticsService> provideAnalyticsServiceProvider;
  private Provider<Retrofit> provideApiAdapterProvider;
  private Provider<List<CallAdapter.Factory>> provideCallAdaptersProvider;
  private Provider<Converter.Factory> provideJSONFactoryProvider;
  private Provider<ObjectMapper> provideMapperProvider;
  private Provider<List<Interceptor>> requestInterceptorsProvider;
  private Provider<OkHttpClient> provideHttpClientProvider;
  private Provider<ItemAdapter> provideItemAdapterProvider;
  private Provider<DbCleanupAdapter> provideDbCleanupAdapterProvider;
  private Provider<UserAdapter> providesUserDbAdapterProvider;
  private Provider<MessageAdapter> providesMessageDbAdapterProvider;
  private Provider<ConversationAdapter> provideConversationAdapterProvider;
  private Provider<ConversationMetaAdapter> provideConversationMetaAdapterProvider;
  private Provider<RecentSearchAdapter> provideRecentSearchAdapterProvider;
  private Provider<DbHelper> provideDbHelperProvider;
  private Provider<ArrayList<AdjustSessionValidator>> provideValidatorsProvider;
  private Provider<AdjustManager> provideAdjustManagerProvider;
  private Provider<GATracker> provideGoogleAnalyticsProvider;
  private Provider<HashMap<String, EventTracker>> provideEventTrackersProvider;
  private Provider<EventCourier> provideEventCourierProvider;
  private Provider<NotificationSuppressionHandler> provideNotificationResponderProvider;
  private Provider<ItemRepository> provideItemRepositoryProvider;
  private Provider<ConversationRepository> provideConversationRepositoryProvider;
  private Provider<MessageRepository> provideMessageRepositoryProvider;
  /**
   * Each MembersInjector field captures the providers for one injectable class, and the inject
   * methods reach the providers only through these injectors.
   */
  private MembersInjector<ChatActivity> chatActivityMembersInjector;
  private Provider<ScreenViewDispatch> provideDispatcherProvider;
  private MembersInjector<ChatFragment> chatFragmentMembersInjector;
  private Provider<UserRepository> provideUserRepositoryProvider;
  private MembersInjector<ChatViewModel> chatViewModelMembersInjector;
  private Provider<DeepLinkManager> provideDeepLinkManagerProvider;
  private Provider<PreferenceManager> providePreferenceManagerProvider;
  private Provider<Close5LocationProvider> provideLocationProvider;
  private Provider<Facebook> provideFacebookProvider;
  private Provider<OkHttpClient> provideEbayHttpClientProvider;
  private Provider<Retrofit> provideEbayClosebayEPNApiAdapterProvider;
  private Provider<EbayCloseBayEPNService> provideEbayCloseBayEPNServiceProvider;
  private MembersInjector<ItemDetailActivity> itemDetailActivityMembersInjector;
  private Provider<ConversationService> provideConversationServiceProvider;
  private MembersInjector<PubnubManager> pubnubManagerMembersInjector;

  /**
   * Private so that instances come only from Builder.build, which has already filled every module;
   * the assert runs only when the JVM enables assertions, so the real guard against a missing
   * DataModule is in build.
   */
  private DaggerChatComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Assigns providers strictly in dependency order, because each create call receives the current
   * value of the provider fields it depends on; moving an assignment below its first use would
   * pass null into that factory. No real objects are built here, only providers that create them
   * on get.
   */
  private void initialize(final Builder builder) {  
    // Context is the root dependency: SharedPreferences, the validators, AdjustManager, GATracker,
    // the deep-link manager, the location provider, Facebook and ChatFragment all draw on it.
    this.provideContextProvider = DoubleCheck.provider(DataModule_ProvideContextFactory.create(builder.dataModule));
    this.provideSharedPreferencesProvider = DoubleCheck.provider(
        DataModule_ProvideSharedPreferencesFactory.create(
            builder.dataModule, provideContextProvider));
    // AuthProvider is built from the cached SharedPreferences and is cached itself, so
    // ChatActivity, ChatFragment, ChatViewModel, ItemDetailActivity and PubnubManager injected by
    // one component receive the same AuthProvider.
    this.provideAuthProvider = DoubleCheck.provider(
        DataModule_ProvideAuthProviderFactory.create(builder.dataModule, provideSharedPreferencesProvider));
    this.provideValidatorsProvider = DoubleCheck.provider(DataModule_ProvideValidatorsFactory.create(builder.dataModule, provideContextProvider));
    this.provideAdjustManagerProvider = DoubleCheck.provider(
        DataModule_ProvideAdjustManagerFactory.create(
            builder.dataModule,
            provideContextProvider,
            provideAuthProvider,
            provideValidatorsProvider));
    this.provideGoogleAnalyticsProvider = DoubleCheck.provider(
        DataModule_ProvideGoogleAnalyticsFactory.create(
            builder.dataModule, provideContextProvider, provideAuthProvider));
    // Unscoped, so each get asks DataModule for a new tracker map; within this component only the
    // cached EventCourier factory below requests it, and the map is built from the cached
    // GATracker and AdjustManager.
    this.provideEventTrackersProvider = DataModule_ProvideEventTrackersFactory.create(
        builder.dataModule, provideGoogleAnalyticsProvider, provideAdjustManagerProvider);
    this.provideEventCourierProvider = DoubleCheck.provider(
        DataModule_ProvideEventCourierFactory.create(builder.dataModule, provideEventTrackersProvider));
    // The Otto Bus is cached, so NotificationSuppressionHandler, ChatActivity and
    // ItemDetailActivity share one Bus per component.
    this.provideEventBusProvider = DoubleCheck.provider(DataModule_ProvideEventBusFactory.create(builder.dataModule));
    this.provideNotificationResponderProvider = DoubleCheck.provider(
        DataModule_ProvideNotificationResponderFactory.create(builder.dataModule, provideEventBusProvider));
    this.provideItemRepositoryProvider = DoubleCheck.provider(DataModule_ProvideItemRepositoryFactory.create(builder.dataModule));
    this.provideConversationRepositoryProvider = DoubleCheck.provider(DataModule_ProvideConversationRepositoryFactory.create(builder.dataModule));
    // The message repository comes from ChatModule rather than DataModule, so a custom ChatModule
    // passed to the Builder changes only this binding and the conversation service.
    this.provideMessageRepositoryProvider = DoubleCheck.provider(ChatModule_ProvideMessageRepositoryFactory.create(builder.chatModule));
    // Created before the dispatcher, DbHelper and user repository providers exist, which works
    // because ChatActivity's injector takes none of them.
    this.chatActivityMembersInjector = ChatActivity_MembersInjector.create(
        provideAdjustManagerProvider,
        provideEventCourierProvider,
        provideNotificationResponderProvider,
        provideItemRepositoryProvider,
        provideConversationRepositoryProvider,
        provideMessageRepositoryProvider,
        provideAuthProvider,
        provideEventBusProvider);
    // Unscoped: every ChatFragment, ChatViewModel or ItemDetailActivity injection asks DataModule
    // for a dispatcher again, built from the shared GATracker and AuthProvider.
    this.provideDispatcherProvider = DataModule_ProvideDispatcherFactory.create(
        builder.dataModule, provideGoogleAnalyticsProvider, provideAuthProvider);
    this.chatFragmentMembersInjector = ChatFragment_MembersInjector.create(
        provideContextProvider,
        provideAuthProvider,
        provideEventCourierProvider,
        provideDispatcherProvider,
        provideConversationRepositoryProvider);
    // The seven database adapter providers are unscoped and are passed only to the cached DbHelper
    // provider below.
    this.providesUserDbAdapterProvider = DatabaseModule_ProvidesUserDbAdapterFactory.create(builder.databaseModule);
    this.providesMessageDbAdapterProvider = DatabaseModule_ProvidesMessageDbAdapterFactory.create(builder.databaseModule);
    this.provideConversationAdapterProvider = DatabaseModule_ProvideConversationAdapterFactory.create(builder.databaseModule);
    this.provideConversationMetaAdapterProvider = DatabaseModule_ProvideConversationMetaAdapterFactory.create(builder.databaseModule);
    this.provideItemAdapterProvider = DatabaseModule_ProvideItemAdapterFactory.create(builder.databaseModule);
    this.provideRecentSearchAdapterProvider = DatabaseModule_ProvideRecentSearchAdapterFactory.create(builder.databaseModule);
    this.provideDbCleanupAdapterProvider = DatabaseModule_ProvideDbCleanupAdapterFactory.create(builder.databaseModule);
    this.provideDbHelperProvider = DoubleCheck.provider(
        DatabaseModule_ProvideDbHelperFactory.create(
            builder.databaseModule,
            providesUserDbAdapterProvider,
            providesMessageDbAdapterProvider,
            provideConversationAdapterProvider,
            provideConversationMetaAdapterProvider,
            provideItemAdapterProvider,
            provideRecentSearchAdapterProvider,
            provideDbCleanupAdapterProvider));
    this.provideUserRepositoryProvider = DoubleCheck.provider(DataModule_ProvideUserRepositoryFactory.create(builder.dataModule));
    this.chatViewModelMembersInjector = ChatViewModel_MembersInjector.create(
        provideMessageRepositoryProvider,
        provideDbHelperProvider,
        provideItemRepositoryProvider,
        provideConversationRepositoryProvider,
        provideUserRepositoryProvider,
        provideAuthProvider,
        provideEventCourierProvider,
        provideDispatcherProvider);
    this.provideDeepLinkManagerProvider = DoubleCheck.provider(
        DataModule_ProvideDeepLinkManagerFactory.create(
            builder.dataModule, provideAuthProvider, provideContextProvider));
    this.providePreferenceManagerProvider = DoubleCheck.provider(
        DataModule_ProvidePreferenceManagerFactory.create(
            builder.dataModule, provideSharedPreferencesProvider));
    this.provideLocationProvider = DoubleCheck.provider(
        DataModule_ProvideLocationProviderFactory.create(
            builder.dataModule, provideContextProvider, providePreferenceManagerProvider));
    // Unscoped, so each ItemDetailActivity injection asks SocialShareModule for a Facebook object
    // again.
    this.provideFacebookProvider = SocialShareModule_ProvideFacebookFactory.create(
        builder.socialShareModule, provideContextProvider);
    // Unscoped: the main HTTP client and the eBay client below each request their own interceptor
    // list, built from the same SharedPreferences.
    this.requestInterceptorsProvider = DataModule_RequestInterceptorsFactory.create(builder.dataModule, provideSharedPreferencesProvider);
    this.provideHttpClientProvider = DoubleCheck.provider(
        DataModule_ProvideHttpClientFactory.create(builder.dataModule, requestInterceptorsProvider));
    this.provideMapperProvider = DoubleCheck.provider(DataModule_ProvideMapperFactory.create(builder.dataModule));
    this.provideJSONFactoryProvider = DoubleCheck.provider(
        DataModule_ProvideJSONFactoryFactory.create(builder.dataModule, provideMapperProvider));
    this.provideCallAdaptersProvider = DoubleCheck.provider(DataModule_ProvideCallAdaptersFactory.create(builder.dataModule));
    // Unscoped: each get calls DataModule again with the one cached OkHttpClient, converter
    // factory and call-adapter list, so every resolution of AnalyticsService or
    // ConversationService, for example one per PubnubManager injection, goes through a newly
    // requested Retrofit.
    this.provideApiAdapterProvider = DataModule_ProvideApiAdapterFactory.create(
            builder.dataModule,
            provideHttpClientProvider,
            provideJSONFactoryProvider,
            provideCallAdaptersProvider);
    this.provideAnalyticsServiceProvider = DataModule_ProvideAnalyticsServiceFactory.create(builder.dataModule, provideApiAdapterProvider);
    // The event service is unscoped as well, so each ItemDetailActivity injection requests it, and
    // through it an analytics service and a Retrofit adapter, anew.
    this.provideEventServiceProvider = DataModule_ProvideEventServiceFactory.create(
            builder.dataModule,
            provideSharedPreferencesProvider,
            provideAnalyticsServiceProvider);
    // A second cached OkHttpClient, separate from provideHttpClientProvider, backs the eBay EPN
    // Retrofit adapter; that adapter shares the JSON converter and call adapters with the main API
    // adapter.
    this.provideEbayHttpClientProvider = DoubleCheck.provider(
        DataModule_ProvideEbayHttpClientFactory.create(builder.dataModule, requestInterceptorsProvider));
    this.provideEbayClosebayEPNApiAdapterProvider = DataModule_ProvideEbayClosebayEPNApiAdapterFactory.create(
            builder.dataModule,
            provideEbayHttpClientProvider,
            provideJSONFactoryProvider,
            provideCallAdaptersProvider);
    this.provideEbayCloseBayEPNServiceProvider = DataModule_ProvideEbayCloseBayEPNServiceFactory.create(
            builder.dataModule, provideEbayClosebayEPNApiAdapterProvider);
    this.itemDetailActivityMembersInjector = ItemDetailActivity_MembersInjector.create(
        provideAdjustManagerProvider,
        provideEventCourierProvider,
        provideNotificationResponderProvider,
        provideUserRepositoryProvider,
        provideDeepLinkManagerProvider,
        provideAuthProvider,
        provideLocationProvider,
        provideDispatcherProvider,
        provideFacebookProvider,
        provideEventServiceProvider,
        provideEventBusProvider,
        provideEbayCloseBayEPNServiceProvider);
    // ConversationService comes from ChatModule and is built on the main API adapter, not the eBay
    // one.
    this.provideConversationServiceProvider = ChatModule_ProvideConversationServiceFactory.create(
        builder.chatModule, provideApiAdapterProvider);
    this.pubnubManagerMembersInjector = PubnubManager_MembersInjector.create(
        provideConversationServiceProvider, provideAuthProvider);
  }

  /**
   * The target must already exist; its fields are filled at call time, and cached dependencies
   * come back as the instances already held by this component.
   */
  @Override
  public void inject(ChatActivity target) {  
    chatActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ChatFragment target) {  
    chatFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ChatViewModel target) {  
    chatViewModelMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ItemDetailActivity target) {  
    itemDetailActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(PubnubManager pubnubManager) {  
    // PubnubManager receives only the conversation service and the shared AuthProvider.
    pubnubManagerMembersInjector.injectMembers(pubnubManager);
  }

  /**
   * Collects the four modules; DataModule is the only one build requires, and the other three fall
   * back to new instances made with their no-argument constructors.
   */
  public static final class Builder {
    private DataModule dataModule;
    private DatabaseModule databaseModule;
    private ChatModule chatModule;
    private SocialShareModule socialShareModule;
  
    private Builder() {  
    }
  
    /**
     * Example: builder().dataModule(m).build() yields a component using m plus a new ChatModule,
     * DatabaseModule and SocialShareModule; build() without a DataModule throws
     * IllegalStateException with DataModule's canonical class name followed by "must be set".
     */
    public ChatComponent build() {  
      if (dataModule == null) {
        throw new IllegalStateException(DataModule.class.getCanonicalName() + " must be set");
      }
      if (chatModule == null) {
        this.chatModule = new ChatModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (socialShareModule == null) {
        this.socialShareModule = new SocialShareModule();
      }
      return new DaggerChatComponent(this);
    }
  
    /**
     * Each setter rejects null through Preconditions.checkNotNull, so a null module fails at the
     * call rather than in build; a repeated call keeps the last module, and returning this allows
     * chaining.
     */
    public Builder dataModule(DataModule dataModule) {  
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }
  
    public Builder databaseModule(DatabaseModule databaseModule) {  
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }
  
    public Builder chatModule(ChatModule chatModule) {  
      this.chatModule = Preconditions.checkNotNull(chatModule);
      return this;
    }
  
    public Builder socialShareModule(SocialShareModule socialShareModule) {  
      this.socialShareModule = Preconditions.checkNotNull(socialShareModule);
      return this;
    }
  }
}
