/*
 * Builds the dependency graph that supplies the chat screens, the chat view model, the item detail
 * screen and PubnubManager. Builder collects the modules, requiring a DataModule and
 * default-constructing ChatModule, DatabaseModule and SocialShareModule when none are set, then
 * hands itself to the private constructor. initialize wires one Provider per binding from the
 * module factories, each after the providers it takes, and then builds one MembersInjector per
 * injectable type from those providers. Each inject method delegates to its injector, and bindings
 * wrapped in ScopedProvider yield one shared instance per component instance.
 */
package com.dallatec.close5.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.dallatec.close5.ads.AdModule;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.analytics.trackers.EventTracker;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.data.AnalyticsService;
import com.dallatec.close5.data.ConversationService;
import com.dallatec.close5.db.DbHelper;
import com.dallatec.close5.db.adapterinterfaces.ConversationAdapter;
import com.dallatec.close5.db.adapterinterfaces.ItemAdapter;
import com.dallatec.close5.db.adapterinterfaces.MessageAdapter;
import com.dallatec.close5.db.adapterinterfaces.UserAdapter;
import com.dallatec.close5.managers.DeepLinkManager;
import com.dallatec.close5.managers.PreferenceManager;
import com.dallatec.close5.managers.socket.PubnubManager;
import com.dallatec.close5.managers.socket.PubnubManager_MembersInjector;
import com.dallatec.close5.modules.ChatModule;
import com.dallatec.close5.modules.ChatModule_ProvideConversationServiceFactory;
import com.dallatec.close5.modules.ChatModule_ProvideMessageRepositoryFactory;
import com.dallatec.close5.modules.DataModule;
import com.dallatec.close5.modules.DataModule_ProvideAdjustManagerFactory;
import com.dallatec.close5.modules.DataModule_ProvideAnalyticsServiceFactory;
import com.dallatec.close5.modules.DataModule_ProvideApiAdapterFactory;
import com.dallatec.close5.modules.DataModule_ProvideAuthProviderFactory;
import com.dallatec.close5.modules.DataModule_ProvideCallAdaptersFactory;
import com.dallatec.close5.modules.DataModule_ProvideContextFactory;
import com.dallatec.close5.modules.DataModule_ProvideConversationRepositoryFactory;
import com.dallatec.close5.modules.DataModule_ProvideDeepLinkManagerFactory;
import com.dallatec.close5.modules.DataModule_ProvideDispatcherFactory;
import com.dallatec.close5.modules.DataModule_ProvideEventBusFactory;
import com.dallatec.close5.modules.DataModule_ProvideEventCourierFactory;
import com.dallatec.close5.modules.DataModule_ProvideEventServiceFactory;
import com.dallatec.close5.modules.DataModule_ProvideEventTrackersFactory;
import com.dallatec.close5.modules.DataModule_ProvideGoogleAnalyticsFactory;
import com.dallatec.close5.modules.DataModule_ProvideHttpClientFactory;
import com.dallatec.close5.modules.DataModule_ProvideItemRepositoryFactory;
import com.dallatec.close5.modules.DataModule_ProvideJSONFactoryFactory;
import com.dallatec.close5.modules.DataModule_ProvideLocationProviderFactory;
import com.dallatec.close5.modules.DataModule_ProvideMapperFactory;
import com.dallatec.close5.modules.DataModule_ProvideNotificationResponderFactory;
import com.dallatec.close5.modules.DataModule_ProvidePreferenceManagerFactory;
import com.dallatec.close5.modules.DataModule_ProvideSharedPreferencesFactory;
import com.dallatec.close5.modules.DataModule_ProvideUserRepositoryFactory;
import com.dallatec.close5.modules.DataModule_ProvideValidatorsFactory;
import com.dallatec.close5.modules.DataModule_RequestInterceptorsFactory;
import com.dallatec.close5.modules.DatabaseModule;
import com.dallatec.close5.modules.DatabaseModule_ProvideConversationAdapterFactory;
import com.dallatec.close5.modules.DatabaseModule_ProvideDbHelperFactory;
import com.dallatec.close5.modules.DatabaseModule_ProvideItemAdapterFactory;
import com.dallatec.close5.modules.DatabaseModule_ProvidesMessageDbAdapterFactory;
import com.dallatec.close5.modules.DatabaseModule_ProvidesUserDbAdapterFactory;
import com.dallatec.close5.modules.SocialShareModule;
import com.dallatec.close5.modules.SocialShareModule_ProvideFacebookFactory;
import com.dallatec.close5.notification.component.NotificationSuppressionHandler;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.provider.interfaces.AdjustSessionValidator;
import com.dallatec.close5.provider.location.Close5LocationProvider;
import com.dallatec.close5.repository.ConversationRepository;
import com.dallatec.close5.repository.ItemRepository;
import com.dallatec.close5.repository.MessageRepository;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.service.EventService;
import com.dallatec.close5.social.Facebook;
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
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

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
 * All state is the provider and injector fields below, which are private and assigned only in
 * initialize, so they do not change after construction.
 */
public final class DaggerChatComponent implements ChatComponent {
  private Provider<AuthProvider> provideAuthProvider;
  private Provider<AdjustManager> provideAdjustManagerProvider;
  private Provider<GATracker> provideGoogleAnalyticsProvider;
  private Provider<HashMap<String, EventTracker>> provideEventTrackersProvider;
  private Provider<EventCourier> provideEventCourierProvider;
  private Provider<Bus> provideEventBusProvider;
  private Provider<NotificationSuppressionHandler> provideNotificationResponderProvider;
  private Provider<ItemRepository> provideItemRepositoryProvider;
  private Provider<ConversationRepository> provideConversationRepositoryProvider;
  private Provider<MessageRepository> provideMessageRepositoryProvider;
  private Provider<ScreenViewDispatch> provideDispatcherProvider;
  private Provider<Context> provideContextProvider;
  private Provider<MessageAdapter> providesMessageDbAdapterProvider;
  private Provider<UserAdapter> providesUserDbAdapterProvider;
  private Provider<ConversationAdapter> provideConversationAdapterProvider;
  private Provider<ItemAdapter> provideItemAdapterProvider;
  private Provider<DbHelper> provideDbHelperProvider;
  private Provider<UserRepository> provideUserRepositoryProvider;
  private Provider<DeepLinkManager> provideDeepLinkManagerProvider;
  private Provider<PreferenceManager> providePreferenceManagerProvider;
  private Provider<SharedPreferences> provideSharedPreferencesProvider;
  private Provider<Close5LocationProvider> provideLocationProvider;
  private Provider<Facebook> provideFacebookProvider;
  private Provider<List<Interceptor>> requestInterceptorsProvider;
  private Provider<OkHttpClient> provideHttpClientProvider;
  private Provider<ObjectMapper> provideMapperProvider;
  private Provider<Converter.Factory> provideJSONFactoryProvider;
  private Provider<List<CallAdapter.Factory>> provideCallAdaptersProvider;
  private Provider<Retrofit> provideApiAdapterProvider;
  private Provider<AnalyticsService> provideAnalyticsServiceProvider;
  private Provider<EventService> provideEventServiceProvider;
  private Provider<ArrayList<AdjustSessionValidator>> provideValidatorsProvider;
  private Provider<ConversationService> provideConversationServiceProvider;
  private MembersInjector<ChatActivity> chatActivityMembersInjector;
  private MembersInjector<ChatFragment> chatFragmentMembersInjector;
  private MembersInjector<ChatViewModel> chatViewModelMembersInjector;
  private MembersInjector<ItemDetailActivity> itemDetailActivityMembersInjector;
  private MembersInjector<PubnubManager> pubnubManagerMembersInjector;

  /**
   * Only Builder.build calls this, passing itself once defaults are filled in, so the assert
   * holds; with assertions disabled a null builder would instead fail on the first module read in
   * initialize.
   */
  private DaggerChatComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Callers set modules on the returned Builder and then call build; the component cannot be
   * created any other way.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters: each factory captures the provider fields passed to it when it is
   * created, so a provider must be assigned before any line that passes it on. Moving the Context
   * provider below SharedPreferences, for example, would hand that factory a null provider.
   * Instances themselves are produced later, on the first get().
   */
  private void initialize(final Builder builder) {

    // Context is scoped, so every binding below that takes it shares the single instance cached on
    // first request.
    this.provideContextProvider = ScopedProvider.create(DataModule_ProvideContextFactory.create(builder.dataModule));

    this.provideSharedPreferencesProvider =
        ScopedProvider.create(
            DataModule_ProvideSharedPreferencesFactory.create(
                builder.dataModule, provideContextProvider));

    // AuthProvider needs SharedPreferences, which needs Context, so the chain Context,
    // SharedPreferences, AuthProvider must keep this order.
    this.provideAuthProvider =
        ScopedProvider.create(
            DataModule_ProvideAuthProviderFactory.create(
                builder.dataModule, provideSharedPreferencesProvider));

    this.provideValidatorsProvider =
        ScopedProvider.create(
            DataModule_ProvideValidatorsFactory.create(builder.dataModule, provideContextProvider));

    this.provideAdjustManagerProvider =
        ScopedProvider.create(
            DataModule_ProvideAdjustManagerFactory.create(
                builder.dataModule, provideContextProvider, provideAuthProvider, provideValidatorsProvider));

    this.provideGoogleAnalyticsProvider =
        ScopedProvider.create(
            DataModule_ProvideGoogleAnalyticsFactory.create(
                builder.dataModule, provideContextProvider, provideAuthProvider));

    // Not wrapped in ScopedProvider, so each get() calls the module again; here only the scoped
    // EventCourier reads it, so the tracker map is requested when the courier is first built.
    this.provideEventTrackersProvider =
        DataModule_ProvideEventTrackersFactory.create(
            builder.dataModule, provideGoogleAnalyticsProvider, provideAdjustManagerProvider);

    this.provideEventCourierProvider =
        ScopedProvider.create(
            DataModule_ProvideEventCourierFactory.create(
                builder.dataModule, provideEventTrackersProvider));

    this.provideEventBusProvider =
        ScopedProvider.create(DataModule_ProvideEventBusFactory.create(builder.dataModule));

    this.provideNotificationResponderProvider =
        ScopedProvider.create(
            DataModule_ProvideNotificationResponderFactory.create(
                builder.dataModule, provideEventBusProvider));

    this.provideItemRepositoryProvider =
        ScopedProvider.create(DataModule_ProvideItemRepositoryFactory.create(builder.dataModule));

    this.provideConversationRepositoryProvider =
        ScopedProvider.create(
            DataModule_ProvideConversationRepositoryFactory.create(builder.dataModule));

    // The message repository comes from ChatModule, not DataModule, so replacing the ChatModule on
    // the Builder changes this binding.
    this.provideMessageRepositoryProvider =
        ScopedProvider.create(
            ChatModule_ProvideMessageRepositoryFactory.create(builder.chatModule));

    // The adjust, courier, bus and notification providers passed here are the same objects later
    // given to the ItemDetailActivity injector, so both screens share those scoped instances.
    this.chatActivityMembersInjector =
        ChatActivity_MembersInjector.create(
            provideAdjustManagerProvider,
            provideEventCourierProvider,
            provideEventBusProvider,
            provideNotificationResponderProvider,
            provideItemRepositoryProvider,
            provideConversationRepositoryProvider,
            provideMessageRepositoryProvider,
            provideAuthProvider);

    // Unscoped, so each ChatFragment or ItemDetailActivity injection gets the result of a separate
    // module call, though the GATracker and AuthProvider passed in are shared scoped instances.
    this.provideDispatcherProvider =
        DataModule_ProvideDispatcherFactory.create(
            builder.dataModule, provideGoogleAnalyticsProvider, provideAuthProvider);

    this.chatFragmentMembersInjector =
        ChatFragment_MembersInjector.create(
            provideContextProvider,
            provideAuthProvider,
            provideDispatcherProvider,
            provideConversationRepositoryProvider);

    // The four database adapter providers are unscoped, but only the scoped DbHelper below reads
    // them, so they are requested once, when DbHelper is first built.
    this.providesUserDbAdapterProvider =
        DatabaseModule_ProvidesUserDbAdapterFactory.create(builder.databaseModule);

    this.providesMessageDbAdapterProvider =
        DatabaseModule_ProvidesMessageDbAdapterFactory.create(builder.databaseModule);

    this.provideConversationAdapterProvider =
        DatabaseModule_ProvideConversationAdapterFactory.create(builder.databaseModule);

    this.provideItemAdapterProvider =
        DatabaseModule_ProvideItemAdapterFactory.create(builder.databaseModule);

    this.provideDbHelperProvider =
        ScopedProvider.create(
            DatabaseModule_ProvideDbHelperFactory.create(
                builder.databaseModule,
                providesUserDbAdapterProvider,
                providesMessageDbAdapterProvider,
                provideConversationAdapterProvider,
                provideItemAdapterProvider));

    this.provideUserRepositoryProvider =
        ScopedProvider.create(DataModule_ProvideUserRepositoryFactory.create(builder.dataModule));

    // The item, conversation and auth providers here are the same ones given to ChatActivity, so
    // the view model and the activity see one instance of each.
    this.chatViewModelMembersInjector =
        ChatViewModel_MembersInjector.create(
            provideMessageRepositoryProvider,
            provideDbHelperProvider,
            provideItemRepositoryProvider,
            provideConversationRepositoryProvider,
            provideUserRepositoryProvider,
            provideAuthProvider);

    this.provideDeepLinkManagerProvider =
        ScopedProvider.create(
            DataModule_ProvideDeepLinkManagerFactory.create(
                builder.dataModule, provideAuthProvider, provideContextProvider));

    this.providePreferenceManagerProvider =
        ScopedProvider.create(
            DataModule_ProvidePreferenceManagerFactory.create(
                builder.dataModule, provideSharedPreferencesProvider));

    // Takes PreferenceManager, which must already be assigned, and PreferenceManager in turn needs
    // SharedPreferences.
    this.provideLocationProvider =
        ScopedProvider.create(
            DataModule_ProvideLocationProviderFactory.create(
                builder.dataModule, provideContextProvider, providePreferenceManagerProvider));

    // Facebook is unscoped, so each ItemDetailActivity injection gets the result of its own module
    // call.
    this.provideFacebookProvider =
        SocialShareModule_ProvideFacebookFactory.create(
            builder.socialShareModule, provideContextProvider);

    // The interceptor list is built from SharedPreferences and is unscoped, but only the scoped
    // OkHttpClient reads it, so it is requested once, when the client is first built.
    this.requestInterceptorsProvider =
        DataModule_RequestInterceptorsFactory.create(
            builder.dataModule, provideSharedPreferencesProvider);

    this.provideHttpClientProvider =
        ScopedProvider.create(
            DataModule_ProvideHttpClientFactory.create(builder.dataModule, requestInterceptorsProvider));

    this.provideMapperProvider =
        ScopedProvider.create(DataModule_ProvideMapperFactory.create(builder.dataModule));

    this.provideJSONFactoryProvider =
        ScopedProvider.create(
            DataModule_ProvideJSONFactoryFactory.create(builder.dataModule, provideMapperProvider));

    this.provideCallAdaptersProvider =
        ScopedProvider.create(DataModule_ProvideCallAdaptersFactory.create(builder.dataModule));

    // Retrofit itself is unscoped, but the client, converter factory and call adapter list it
    // takes are scoped, so every Retrofit obtained here shares one OkHttpClient and one converter
    // built on the scoped ObjectMapper.
    this.provideApiAdapterProvider =
        DataModule_ProvideApiAdapterFactory.create(
            builder.dataModule,
            provideHttpClientProvider,
            provideJSONFactoryProvider,
            provideCallAdaptersProvider);

    this.provideAnalyticsServiceProvider =
        DataModule_ProvideAnalyticsServiceFactory.create(
            builder.dataModule, provideApiAdapterProvider);

    // Unscoped, and so are the analytics service and Retrofit beneath it, so each
    // ItemDetailActivity injection runs a new module call down that chain while reusing the scoped
    // SharedPreferences and HTTP client.
    this.provideEventServiceProvider =
        DataModule_ProvideEventServiceFactory.create(
            builder.dataModule,
            provideSharedPreferencesProvider,
            provideAnalyticsServiceProvider);

    this.itemDetailActivityMembersInjector =
        ItemDetailActivity_MembersInjector.create(
            provideAdjustManagerProvider,
            provideEventCourierProvider,
            provideEventBusProvider,
            provideNotificationResponderProvider,
            provideUserRepositoryProvider,
            provideConversationRepositoryProvider,
            provideDeepLinkManagerProvider,
            provideAuthProvider,
            provideLocationProvider,
            provideDispatcherProvider,
            provideFacebookProvider,
            provideEventServiceProvider);

    // Built on the same Retrofit provider as the analytics service and given only to the
    // PubnubManager injector.
    this.provideConversationServiceProvider =
        ChatModule_ProvideConversationServiceFactory.create(
            builder.chatModule, provideApiAdapterProvider);

    this.pubnubManagerMembersInjector =
        PubnubManager_MembersInjector.create(provideConversationServiceProvider);
  }

  /**
   * The activity's injected fields are set only when this runs, so it must be called before the
   * activity reads them.
   */
  @Override
  public void inject(ChatActivity chatActivity) {
    chatActivityMembersInjector.injectMembers(chatActivity);
  }

  /**
   * Fills the fragment's fields with the context, auth, dispatcher and conversation repository
   * providers wired above.
   */
  @Override
  public void inject(ChatFragment chatFragment) {
    chatFragmentMembersInjector.injectMembers(chatFragment);
  }

  /**
   * Supplies the view model with the scoped DbHelper and repositories; the DbHelper and its
   * adapters are built on the first injection that needs them.
   */
  @Override
  public void inject(ChatViewModel chatViewModel) {
    chatViewModelMembersInjector.injectMembers(chatViewModel);
  }

  /**
   * Gives the item detail screen a freshly produced event service, dispatcher and Facebook binding
   * on each call, alongside shared scoped instances.
   */
  @Override
  public void inject(ItemDetailActivity activity) {
    itemDetailActivityMembersInjector.injectMembers(activity);
  }

  /**
   * PubnubManager receives only the conversation service, which is unscoped, so each call gets a
   * new one built from Retrofit.
   */
  @Override
  public void inject(PubnubManager pubnubManager) {
    pubnubManagerMembersInjector.injectMembers(pubnubManager);
  }

  /**
   * Each setter rejects null through Preconditions.checkNotNull, which throws
   * NullPointerException, and returns the same Builder for chaining.
   */
  public static final class Builder {
    private ChatModule chatModule;
    private DataModule dataModule;
    private DatabaseModule databaseModule;
    private SocialShareModule socialShareModule;

    private Builder() {}

    /**
     * DataModule has no default, so a missing one throws IllegalStateException naming the module
     * class, while the other three are created with their no-argument constructors. The defaults
     * stay on the Builder, so a second build reuses the same module objects but gets its own
     * scoped providers.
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

    /**
     * The argument is only null-checked and then dropped; nothing in initialize reads an AdModule.
     */
    @Deprecated
    public Builder adModule(AdModule adModule) {
      Preconditions.checkNotNull(adModule);
      return this;
    }

    public Builder socialShareModule(SocialShareModule socialShareModule) {
      this.socialShareModule = Preconditions.checkNotNull(socialShareModule);
      return this;
    }
  }
}
