/*
 * Builds one object graph for the app from four modules and hands its objects out in two ways:
 * accessor methods that return a provider's current value, and inject methods that fill the fields
 * of an instance the caller already created. The constructor wires every provider and members
 * injector once, first in initialize and then in initialize2, and each link is created only after
 * the providers it consumes. Providers wrapped in ScopedProvider build their object on the first
 * get() and return that same object for the life of this component. The others call their module
 * method or constructor again on every get(). Callers reach an instance only through
 * builder().build(), which requires a DataModule and defaults the other three modules.
 */
package com.dallatec.close5.component;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.support.v4.app.NotificationManagerCompat;
import android.view.inputmethod.InputMethodManager;

import com.dallatec.close5.activity.InviteActivity;
import com.dallatec.close5.activity.InviteActivity_MembersInjector;
import com.dallatec.close5.activity.InviteBaseActivity;
import com.dallatec.close5.activity.InviteBaseActivity_MembersInjector;
import com.dallatec.close5.activity.ItemCommentsActivity;
import com.dallatec.close5.activity.ItemCommentsActivity_MembersInjector;
import com.dallatec.close5.activity.NewItemDetailsActivity;
import com.dallatec.close5.activity.NewItemDetailsActivity_MembersInjector;
import com.dallatec.close5.activity.OnBoardingActivity;
import com.dallatec.close5.activity.OnBoardingActivity_MembersInjector;
import com.dallatec.close5.activity.SearchActivity;
import com.dallatec.close5.activity.SearchActivity_MembersInjector;
import com.dallatec.close5.activity.SearchUsersActivity;
import com.dallatec.close5.activity.SearchUsersActivity_MembersInjector;
import com.dallatec.close5.activity.SelectLocationActivity;
import com.dallatec.close5.activity.SelectLocationActivity_MembersInjector;
import com.dallatec.close5.activity.SplashScreenActivity;
import com.dallatec.close5.activity.SplashScreenActivity_MembersInjector;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.analytics.trackers.EventTracker;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.core.BaseFragmentV2;
import com.dallatec.close5.core.BaseFragmentV2_MembersInjector;
import com.dallatec.close5.core.Close5Application;
import com.dallatec.close5.core.Close5Application_MembersInjector;
import com.dallatec.close5.data.AnalyticsService;
import com.dallatec.close5.data.AppService;
import com.dallatec.close5.data.ConversationService;
import com.dallatec.close5.data.ItemService;
import com.dallatec.close5.data.MessageService;
import com.dallatec.close5.data.SessionsService;
import com.dallatec.close5.data.UserService;
import com.dallatec.close5.db.DbHelper;
import com.dallatec.close5.db.NotificationsDbHelper;
import com.dallatec.close5.db.adapterinterfaces.ConversationAdapter;
import com.dallatec.close5.db.adapterinterfaces.ItemAdapter;
import com.dallatec.close5.db.adapterinterfaces.MessageAdapter;
import com.dallatec.close5.db.adapterinterfaces.NotificationAdapter;
import com.dallatec.close5.db.adapterinterfaces.UserAdapter;
import com.dallatec.close5.fragment.BaseDialogFragment;
import com.dallatec.close5.fragment.BaseDialogFragment_MembersInjector;
import com.dallatec.close5.fragment.BrowseItemsFragment;
import com.dallatec.close5.fragment.BrowseItemsFragment_MembersInjector;
import com.dallatec.close5.fragment.EditProfileFragment;
import com.dallatec.close5.fragment.EditProfileFragment_MembersInjector;
import com.dallatec.close5.fragment.FollowersFragment;
import com.dallatec.close5.fragment.FollowersFragment_MembersInjector;
import com.dallatec.close5.fragment.HelpFragment;
import com.dallatec.close5.fragment.HelpFragment_MembersInjector;
import com.dallatec.close5.fragment.LocationSearchFragment;
import com.dallatec.close5.fragment.LocationSearchFragment_MembersInjector;
import com.dallatec.close5.fragment.NewItemDetailsFragment;
import com.dallatec.close5.fragment.NewItemDetailsFragment_MembersInjector;
import com.dallatec.close5.fragment.NewSearchUserResultsFragment;
import com.dallatec.close5.fragment.NewSearchUserResultsFragment_MembersInjector;
import com.dallatec.close5.fragment.NotificationSettingsFragment;
import com.dallatec.close5.fragment.NotificationSettingsFragment_MembersInjector;
import com.dallatec.close5.fragment.PushPromptDialogFragment;
import com.dallatec.close5.fragment.PushPromptDialogFragment_MembersInjector;
import com.dallatec.close5.fragment.SearchFragment;
import com.dallatec.close5.fragment.SearchFragment_MembersInjector;
import com.dallatec.close5.fragment.SearchItemResultsFragment;
import com.dallatec.close5.fragment.SearchItemResultsFragment_MembersInjector;
import com.dallatec.close5.fragment.SearchUserFragment;
import com.dallatec.close5.fragment.SearchUserFragment_MembersInjector;
import com.dallatec.close5.fragment.SignInEmailFragment;
import com.dallatec.close5.fragment.SignInEmailFragment_MembersInjector;
import com.dallatec.close5.fragment.SignInFragment;
import com.dallatec.close5.fragment.SignInFragment_MembersInjector;
import com.dallatec.close5.fragment.SignUpEmailFragment;
import com.dallatec.close5.fragment.SignUpEmailFragment_MembersInjector;
import com.dallatec.close5.fragment.UserGarageFragment;
import com.dallatec.close5.fragment.UserGarageFragment_MembersInjector;
import com.dallatec.close5.fragment.VerificationFragment;
import com.dallatec.close5.fragment.VerificationFragment_MembersInjector;
import com.dallatec.close5.image.ImageUtility;
import com.dallatec.close5.managers.ComputationLooperManager;
import com.dallatec.close5.managers.ComputationLooperManager_Factory;
import com.dallatec.close5.managers.DeepLinkManager;
import com.dallatec.close5.managers.PreferenceManager;
import com.dallatec.close5.managers.RouteManager;
import com.dallatec.close5.managers.savedsearch.SSBackgroundJob;
import com.dallatec.close5.managers.savedsearch.SSBackgroundJob_MembersInjector;
import com.dallatec.close5.managers.socket.SocketManager;
import com.dallatec.close5.model.User;
import com.dallatec.close5.model.User_MembersInjector;
import com.dallatec.close5.modules.ChatModule;
import com.dallatec.close5.modules.ChatModule_ProvideConversationServiceFactory;
import com.dallatec.close5.modules.ChatModule_ProvideMessageServiceFactory;
import com.dallatec.close5.modules.ChatModule_ProvideSocketManagerFactory;
import com.dallatec.close5.modules.DataModule;
import com.dallatec.close5.modules.DataModule_ProvideAdjustManagerFactory;
import com.dallatec.close5.modules.DataModule_ProvideAnalyticsServiceFactory;
import com.dallatec.close5.modules.DataModule_ProvideApiAdapterFactory;
import com.dallatec.close5.modules.DataModule_ProvideAppServiceFactory;
import com.dallatec.close5.modules.DataModule_ProvideAuthProviderFactory;
import com.dallatec.close5.modules.DataModule_ProvideCallAdaptersFactory;
import com.dallatec.close5.modules.DataModule_ProvideContactsServiceFactory;
import com.dallatec.close5.modules.DataModule_ProvideContextFactory;
import com.dallatec.close5.modules.DataModule_ProvideConversationRepositoryFactory;
import com.dallatec.close5.modules.DataModule_ProvideDeepLinkManagerFactory;
import com.dallatec.close5.modules.DataModule_ProvideDeliveryAdapterFactory;
import com.dallatec.close5.modules.DataModule_ProvideDispatcherFactory;
import com.dallatec.close5.modules.DataModule_ProvideEventBusFactory;
import com.dallatec.close5.modules.DataModule_ProvideEventCourierFactory;
import com.dallatec.close5.modules.DataModule_ProvideEventServiceFactory;
import com.dallatec.close5.modules.DataModule_ProvideEventTrackersFactory;
import com.dallatec.close5.modules.DataModule_ProvideGoogleAnalyticsFactory;
import com.dallatec.close5.modules.DataModule_ProvideHttpClientFactory;
import com.dallatec.close5.modules.DataModule_ProvideInputMethodManagerFactory;
import com.dallatec.close5.modules.DataModule_ProvideItemRepositoryFactory;
import com.dallatec.close5.modules.DataModule_ProvideItemServiceFactory;
import com.dallatec.close5.modules.DataModule_ProvideJSONFactoryFactory;
import com.dallatec.close5.modules.DataModule_ProvideLocationManagerFactory;
import com.dallatec.close5.modules.DataModule_ProvideLocationProviderFactory;
import com.dallatec.close5.modules.DataModule_ProvideMapperFactory;
import com.dallatec.close5.modules.DataModule_ProvideNotificationManagerFactory;
import com.dallatec.close5.modules.DataModule_ProvideNotificationResponderFactory;
import com.dallatec.close5.modules.DataModule_ProvidePhoneNumberFormatterFactory;
import com.dallatec.close5.modules.DataModule_ProvidePreferenceManagerFactory;
import com.dallatec.close5.modules.DataModule_ProvideRouteManagerFactory;
import com.dallatec.close5.modules.DataModule_ProvideSessionsServiceFactory;
import com.dallatec.close5.modules.DataModule_ProvideSharedPreferencesFactory;
import com.dallatec.close5.modules.DataModule_ProvideUserRepositoryFactory;
import com.dallatec.close5.modules.DataModule_ProvideUserServiceFactory;
import com.dallatec.close5.modules.DataModule_ProvideValidatorsFactory;
import com.dallatec.close5.modules.DataModule_RequestInterceptorsFactory;
import com.dallatec.close5.modules.DatabaseModule;
import com.dallatec.close5.modules.DatabaseModule_ProvideAdapterFactory;
import com.dallatec.close5.modules.DatabaseModule_ProvideConversationAdapterFactory;
import com.dallatec.close5.modules.DatabaseModule_ProvideDbHelperFactory;
import com.dallatec.close5.modules.DatabaseModule_ProvideItemAdapterFactory;
import com.dallatec.close5.modules.DatabaseModule_ProvideNotificationDbHelperFactory;
import com.dallatec.close5.modules.DatabaseModule_ProvidesMessageDbAdapterFactory;
import com.dallatec.close5.modules.DatabaseModule_ProvidesUserDbAdapterFactory;
import com.dallatec.close5.modules.SocialShareModule;
import com.dallatec.close5.modules.SocialShareModule_ProvideFacebookFactory;
import com.dallatec.close5.notification.ClearNotificationsIntentService;
import com.dallatec.close5.notification.ClearNotificationsIntentService_MembersInjector;
import com.dallatec.close5.notification.GcmIntentService;
import com.dallatec.close5.notification.GcmIntentService_MembersInjector;
import com.dallatec.close5.notification.NotificationHandlerIntentService;
import com.dallatec.close5.notification.NotificationHandlerIntentService_MembersInjector;
import com.dallatec.close5.notification.RegistrationIntentService;
import com.dallatec.close5.notification.RegistrationIntentService_MembersInjector;
import com.dallatec.close5.notification.component.NotificationSuppressionHandler;
import com.dallatec.close5.notification.component.SyntheticStack;
import com.dallatec.close5.notification.component.SyntheticStack_MembersInjector;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.provider.ContactsProvider;
import com.dallatec.close5.provider.interfaces.AdjustSessionValidator;
import com.dallatec.close5.provider.location.Close5LocationProvider;
import com.dallatec.close5.provider.location.LocationRequest;
import com.dallatec.close5.provider.location.LocationRequest_MembersInjector;
import com.dallatec.close5.provider.location.MyLocationSubscriber;
import com.dallatec.close5.provider.location.MyLocationSubscriber_Factory;
import com.dallatec.close5.repository.ConversationRepository;
import com.dallatec.close5.repository.ConversationRepository_MembersInjector;
import com.dallatec.close5.repository.ItemRepository;
import com.dallatec.close5.repository.ItemRepository_MembersInjector;
import com.dallatec.close5.repository.MessageRepository;
import com.dallatec.close5.repository.MessageRepository_MembersInjector;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.repository.UserRepository_MembersInjector;
import com.dallatec.close5.service.EventService;
import com.dallatec.close5.service.RegisterIntentService;
import com.dallatec.close5.service.RegisterIntentService_MembersInjector;
import com.dallatec.close5.social.Facebook;
import com.dallatec.close5.ui.captureeditphotos.CaptureEditPhotosFragment;
import com.dallatec.close5.ui.captureeditphotos.CaptureEditPhotosFragment_MembersInjector;
import com.dallatec.close5.ui.conversation.ConversationActivity;
import com.dallatec.close5.ui.conversation.ConversationActivity_MembersInjector;
import com.dallatec.close5.ui.conversation.ConversationFragment;
import com.dallatec.close5.ui.conversation.ConversationFragment_MembersInjector;
import com.dallatec.close5.ui.conversation.ConversationViewModel;
import com.dallatec.close5.ui.conversation.ConversationViewModel_MembersInjector;
import com.dallatec.close5.ui.edititem.EditItemFragment;
import com.dallatec.close5.ui.edititem.EditItemFragment_MembersInjector;
import com.dallatec.close5.ui.edititem.EditItemPresenter;
import com.dallatec.close5.ui.edititem.EditItemPresenter_MembersInjector;
import com.dallatec.close5.ui.itemdetail.ItemDetailViewModel;
import com.dallatec.close5.ui.itemdetail.ItemDetailViewModel_MembersInjector;
import com.dallatec.close5.ui.makeofferkeyborad.MakeOfferActivity;
import com.dallatec.close5.ui.makeofferkeyborad.MakeOfferActivity_MembersInjector;
import com.dallatec.close5.ui.mapview.FullMapFragment;
import com.dallatec.close5.ui.mapview.FullMapFragment_MembersInjector;
import com.dallatec.close5.ui.messagecenter.ConversationMessageCenterViewModel;
import com.dallatec.close5.ui.messagecenter.ConversationMessageCenterViewModel_MembersInjector;
import com.dallatec.close5.ui.messagecenter.MessageCenterViewModel;
import com.dallatec.close5.ui.messagecenter.MessageCenterViewModel_MembersInjector;
import com.dallatec.close5.ui.navdrawer.NavigationDrawerFragment;
import com.dallatec.close5.ui.navdrawer.NavigationDrawerFragment_MembersInjector;
import com.dallatec.close5.ui.navdrawer.NavigationDrawerViewModel;
import com.dallatec.close5.ui.navdrawer.NavigationDrawerViewModel_MembersInjector;
import com.dallatec.close5.ui.newitem.NewItemActivity;
import com.dallatec.close5.ui.newitem.NewItemActivity_MembersInjector;
import com.dallatec.close5.ui.profile.BaseProfileGridItemFragment;
import com.dallatec.close5.ui.profile.BaseProfileGridItemFragment_MembersInjector;
import com.dallatec.close5.ui.profile.UserProfileActivity;
import com.dallatec.close5.ui.profile.UserProfileActivity_MembersInjector;
import com.dallatec.close5.ui.profile.UserProfileFragment;
import com.dallatec.close5.ui.profile.UserProfileFragment_MembersInjector;
import com.dallatec.close5.ui.settings.SettingsActivity;
import com.dallatec.close5.ui.settings.SettingsActivity_MembersInjector;
import com.dallatec.close5.ui.useractivitycenter.UserHistoryViewModel;
import com.dallatec.close5.ui.useractivitycenter.UserHistoryViewModel_MembersInjector;
import com.dallatec.close5.view.utils.PhoneNumberFormatter;
import com.dallatec.close5.viewmodel.SearchResultViewModel;
import com.dallatec.close5.viewmodel.SearchResultViewModel_MembersInjector;
import com.dallatec.close5.viewmodel.SearchUserResultViewModel;
import com.dallatec.close5.viewmodel.SearchUserResultViewModel_MembersInjector;
import com.dallatec.close5.viewmodel.SearchUserViewModel;
import com.dallatec.close5.viewmodel.SearchUserViewModel_MembersInjector;
import com.dallatec.close5.viewmodel.SearchViewModel;
import com.dallatec.close5.viewmodel.SearchViewModel_MembersInjector;
import com.dallatec.close5.viewmodel.UserProfileViewModel;
import com.dallatec.close5.viewmodel.UserProfileViewModel_MembersInjector;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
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
 * Holds only wiring. Every field is assigned once in the constructor and never reassigned, so a
 * component instance is the unit of sharing. Two components built from separate build() calls get
 * separate ScopedProvider wrappers and therefore share no scoped objects, even when they are
 * handed the same module instances.
 */
public final class DaggerDataComponents implements DataComponents {
    /**
     * Scoped, and the root of most Android-facing dependencies. The shared preferences,
     * validators, adjust manager, location provider, analytics tracker, deep-link manager,
     * contacts provider, Facebook share and several injectors all read this one Context.
     */
    private Provider<Context> provideContextProvider;
    /**
     * Scoped, so the interceptor list, auth provider, preference manager, event service and the
     * injectors that take preferences all see the same SharedPreferences object.
     */
    private Provider<SharedPreferences> provideSharedPreferencesProvider;
    /**
     * Not scoped, yet only the scoped HTTP-client factory reads it. Its module method therefore
     * runs once per component, at the moment the client is first built.
     */
    private Provider<List<Interceptor>> requestInterceptorsProvider;
    /**
     * Scoped OkHttpClient. Both Retrofit providers are built on it, and it is also passed directly
     * to several injectors, so every holder receives the same client instance.
     */
    private Provider<OkHttpClient> provideHttpClientProvider;
    /**
     * Scoped ObjectMapper. One instance feeds the JSON converter factory and every injector that
     * takes a mapper, so any mapper configuration is shared by all of them.
     */
    private Provider<ObjectMapper> provideMapperProvider;
    /**
     * Scoped converter factory built from the scoped mapper. Both Retrofit providers receive this
     * same factory.
     */
    private Provider<Converter.Factory> provideJSONFactoryProvider;
    /**
     * Scoped list of call-adapter factories with no inputs. The list is built once and passed to
     * both Retrofit providers.
     */
    private Provider<List<CallAdapter.Factory>> provideCallAdaptersProvider;
    /**
     * Not scoped: each get() asks the module for a Retrofit built from the shared client,
     * converter and call adapters. Outside its own wiring it is read only by locationAdapter().
     */
    private Provider<Retrofit> provideDeliveryAdapterProvider;
    /**
     * Not scoped either. Every service factory (user, app, item, analytics, sessions,
     * conversation, message) reads this provider, so each service request also triggers a fresh
     * adapter request to the module.
     */
    private Provider<Retrofit> provideApiAdapterProvider;
    /**
     * Scoped AuthProvider built from the shared preferences. It is the provider passed most widely
     * in this graph, to accessors, other providers and many injectors alike.
     */
    private Provider<AuthProvider> provideAuthProvider;
    /**
     * Scoped list of AdjustSessionValidator built from the Context. Only the adjust manager
     * factory consumes it.
     */
    private Provider<ArrayList<AdjustSessionValidator>> provideValidatorsProvider;
    /**
     * Scoped AdjustManager built from the context, the auth provider and the validators. Every
     * activity injector here takes it as its first argument.
     */
    private Provider<AdjustManager> provideAdjustManagerProvider;
    /**
     * Scoped Otto Bus. Everything injected from one component posts to and subscribes on this
     * single bus, and the notification responder receives it when it is created.
     */
    private Provider<Bus> provideEventBusProvider;
    /**
     * Scoped NotificationSuppressionHandler built with the event bus. It is exposed as
     * suppressionHandler() and injected into every activity injector that takes the four shared
     * leading providers.
     */
    private Provider<NotificationSuppressionHandler> provideNotificationResponderProvider;
    /**
     * Not scoped, and derived from the unscoped API adapter. Each get() calls the module again
     * with a freshly requested adapter.
     */
    private Provider<UserService> provideUserServiceProvider;
    /**
     * Scoped PreferenceManager over the shared preferences. The location provider depends on it,
     * so it must be assigned before that provider.
     */
    private Provider<PreferenceManager> providePreferenceManagerProvider;
    /**
     * Scoped Close5LocationProvider built from the context and the preference manager. The browse,
     * search and item screens all share this one instance.
     */
    private Provider<Close5LocationProvider> provideLocationProvider;
    /**
     * Scoped RouteManager built from the auth provider. Within this class only routeManager()
     * reads it.
     */
    private Provider<RouteManager> provideRouteManagerProvider;
    /**
     * Scoped GATracker. It feeds the tracker map and the screen-view dispatcher, and
     * BrowseItemsFragment also receives it directly.
     */
    private Provider<GATracker> provideGoogleAnalyticsProvider;
    /**
     * Unscoped map of EventTracker keyed by String. Only the scoped event courier factory reads
     * it, so through that path it is built once per component.
     */
    private Provider<HashMap<String, EventTracker>> provideEventTrackersProvider;
    /**
     * Scoped EventCourier built from the tracker map. Its trackers are therefore fixed at the
     * moment the courier is first requested.
     */
    private Provider<EventCourier> provideEventCourierProvider;
    /**
     * Scoped DeepLinkManager built from the auth provider and the context.
     */
    private Provider<DeepLinkManager> provideDeepLinkManagerProvider;
    /**
     * Scoped SocketManager from the chat module, with no inputs. The sign-in and sign-up fragments
     * and the message and conversation repositories all share this instance.
     */
    private Provider<SocketManager> provideSocketManagerProvider;
    /**
     * Unscoped AppService from the API adapter. Within this class only appService() reads it.
     */
    private Provider<AppService> provideAppServiceProvider;
    /**
     * Unscoped ItemService. The item repository, edit presenter and several fragments each get
     * their own module call through it.
     */
    private Provider<ItemService> provideItemServiceProvider;
    /**
     * Scoped, and its module method receives no providers. Any fields the repository needs are
     * filled only when something calls inject(UserRepository).
     */
    private Provider<UserRepository> provideUserRepositoryProvider;
    /**
     * Unscoped Facebook share object built from the context. Only facebookeShare() reads it, and
     * that accessor calls the module on each request.
     */
    private Provider<Facebook> provideFacebookProvider;
    /**
     * Unscoped AnalyticsService. Only the event service factory reads it.
     */
    private Provider<AnalyticsService> provideAnalyticsServiceProvider;
    /**
     * Unscoped EventService built from the shared preferences and the analytics service. Each
     * get() calls the module, which in turn requests a new analytics service.
     */
    private Provider<EventService> provideEventServiceProvider;
    /**
     * Scoped InputMethodManager. Its module method takes no Context provider.
     */
    private Provider<InputMethodManager> provideInputMethodManagerProvider;
    /**
     * Unscoped ScreenViewDispatch built from the scoped GA tracker and auth provider. Many
     * activities and fragments receive it.
     */
    private Provider<ScreenViewDispatch> provideDispatcherProvider;
    /**
     * Unscoped ContactsProvider built from the context. Only the two invite injectors consume it.
     */
    private Provider<ContactsProvider> provideContactsServiceProvider;
    /**
     * Unscoped SessionsService. The sign-in, sign-up, verification, dialog and splash injectors
     * take it.
     */
    private Provider<SessionsService> provideSessionsServiceProvider;
    /**
     * Unscoped ConversationService from the chat module, built on the API adapter.
     */
    private Provider<ConversationService> provideConversationServiceProvider;
    /**
     * Unscoped formatter with no inputs. Only the sign-up injector takes it.
     */
    private Provider<PhoneNumberFormatter> providePhoneNumberFormatterProvider;
    /**
     * Unscoped NotificationAdapter from the database module. Only the scoped notification helper
     * factory reads it, so in practice it is built once.
     */
    private Provider<NotificationAdapter> provideAdapterProvider;
    /**
     * Scoped NotificationsDbHelper. The clear-notifications and notification-handler services
     * share this one helper.
     */
    private Provider<NotificationsDbHelper> provideNotificationDbHelperProvider;
    /**
     * Unscoped NotificationManagerCompat. Only the notification-handler injector consumes it.
     */
    private Provider<NotificationManagerCompat> provideNotificationManagerProvider;
    /**
     * Unscoped user table adapter. Like the next three adapters, only the scoped DbHelper factory
     * reads it.
     */
    private Provider<UserAdapter> providesUserDbAdapterProvider;
    private Provider<MessageAdapter> providesMessageDbAdapterProvider;
    private Provider<ConversationAdapter> provideConversationAdapterProvider;
    private Provider<ItemAdapter> provideItemAdapterProvider;
    /**
     * Scoped DbHelper combining the four adapters. The item, user, message and conversation
     * repository injectors, the User injector and the saved-search job all receive this same
     * helper.
     */
    private Provider<DbHelper> provideDbHelperProvider;
    /**
     * Scoped ItemRepository whose module method takes no providers. Its fields come only from
     * inject(ItemRepository).
     */
    private Provider<ItemRepository> provideItemRepositoryProvider;
    /**
     * Scoped ConversationRepository with no module inputs. Its fields come only from
     * inject(ConversationRepository).
     */
    private Provider<ConversationRepository> provideConversationRepositoryProvider;
    /**
     * Unscoped LocationManager. It feeds only MyLocationSubscriber.
     */
    private Provider<LocationManager> provideLocationManagerProvider;
    /**
     * Scoped and built from its class's own constructor rather than a module. Every
     * MyLocationSubscriber therefore shares one ComputationLooperManager.
     */
    private Provider<ComputationLooperManager> computationLooperManagerProvider;
    /**
     * Unscoped constructor factory: each get() builds a new MyLocationSubscriber from the location
     * manager, the context and the shared looper manager.
     */
    private Provider<MyLocationSubscriber> myLocationSubscriberProvider;
    /**
     * Set in initialize2, just before the message repository injector that reads it.
     */
    private Provider<MessageService> provideMessageServiceProvider;
    /**
     * Each injector field below holds the providers for one type's injectable fields. Injecting an
     * object reads those providers at that moment, so scoped dependencies arrive as shared
     * instances and unscoped ones as fresh module results.
     */
    private MembersInjector<SelectLocationActivity> selectLocationActivityMembersInjector;
    private MembersInjector<InviteActivity> inviteActivityMembersInjector;
    private MembersInjector<NewItemDetailsActivity> newItemDetailsActivityMembersInjector;
    private MembersInjector<NavigationDrawerFragment> navigationDrawerFragmentMembersInjector;
    /**
     * Takes only the context and the auth provider. A fragment injected through
     * inject(BaseFragmentV2) receives just these two values.
     */
    private MembersInjector<BaseFragmentV2> baseFragmentV2MembersInjector;
    private MembersInjector<NewItemDetailsFragment> newItemDetailsFragmentMembersInjector;
    private MembersInjector<FollowersFragment> followersFragmentMembersInjector;
    private MembersInjector<LocationSearchFragment> locationSearchFragmentMembersInjector;
    private MembersInjector<SearchFragment> searchFragmentMembersInjector;
    private MembersInjector<SignInFragment> signInFragmentMembersInjector;
    /**
     * Takes only the sessions service.
     */
    private MembersInjector<BaseDialogFragment> baseDialogFragmentMembersInjector;
    private MembersInjector<SignInEmailFragment> signInEmailFragmentMembersInjector;
    private MembersInjector<SignUpEmailFragment> signUpEmailFragmentMembersInjector;
    private MembersInjector<UserGarageFragment> userGarageFragmentMembersInjector;
    private MembersInjector<FullMapFragment> fullMapFragmentMembersInjector;
    private MembersInjector<ItemCommentsActivity> itemCommentsActivityMembersInjector;
    private MembersInjector<EditItemFragment> editItemFragmentMembersInjector;
    private MembersInjector<NotificationSettingsFragment> notificationSettingsFragmentMembersInjector;
    private MembersInjector<BrowseItemsFragment> browseItemsFragmentMembersInjector;
    private MembersInjector<UserProfileActivity> userProfileActivityMembersInjector;
    private MembersInjector<SplashScreenActivity> splashScreenActivityMembersInjector;
    private MembersInjector<EditProfileFragment> editProfileFragmentMembersInjector;
    private MembersInjector<SearchItemResultsFragment> searchItemResultsFragmentMembersInjector;
    private MembersInjector<SearchActivity> searchActivityMembersInjector;
    private MembersInjector<GcmIntentService> gcmIntentServiceMembersInjector;
    private MembersInjector<ClearNotificationsIntentService> clearNotificationsIntentServiceMembersInjector;
    private MembersInjector<NotificationHandlerIntentService> notificationHandlerIntentServiceMembersInjector;
    private MembersInjector<RegistrationIntentService> registrationIntentServiceMembersInjector;
    private MembersInjector<RegisterIntentService> registerIntentServiceMembersInjector;
    private MembersInjector<VerificationFragment> verificationFragmentMembersInjector;
    /**
     * Built from exactly the same providers, in the same order, as the InviteActivity injector.
     */
    private MembersInjector<InviteBaseActivity> inviteBaseActivityMembersInjector;
    private MembersInjector<MakeOfferActivity> makeOfferActivityMembersInjector;
    private MembersInjector<HelpFragment> helpFragmentMembersInjector;
    private MembersInjector<SyntheticStack> syntheticStackMembersInjector;
    private MembersInjector<LocationRequest> locationRequestMembersInjector;
    private MembersInjector<PushPromptDialogFragment> pushPromptDialogFragmentMembersInjector;
    private MembersInjector<ItemRepository> itemRepositoryMembersInjector;
    private MembersInjector<EditItemPresenter> editItemPresenterMembersInjector;
    private MembersInjector<SettingsActivity> settingsActivityMembersInjector;
    private MembersInjector<SearchUsersActivity> searchUsersActivityMembersInjector;
    private MembersInjector<SearchUserFragment> searchUserFragmentMembersInjector;
    private MembersInjector<SearchUserResultViewModel> searchUserResultViewModelMembersInjector;
    private MembersInjector<NewSearchUserResultsFragment> newSearchUserResultsFragmentMembersInjector;
    /**
     * Gives User model objects the shared DbHelper.
     */
    private MembersInjector<User> userMembersInjector;
    private MembersInjector<UserRepository> userRepositoryMembersInjector;
    private MembersInjector<SearchResultViewModel> searchResultViewModelMembersInjector;
    private MembersInjector<SearchUserViewModel> searchUserViewModelMembersInjector;
    private MembersInjector<SearchViewModel> searchViewModelMembersInjector;
    private MembersInjector<ItemDetailViewModel> itemDetailViewModelMembersInjector;
    private MembersInjector<UserHistoryViewModel> userHistoryViewModelMembersInjector;
    private MembersInjector<NewItemActivity> newItemActivityMembersInjector;
    private MembersInjector<CaptureEditPhotosFragment> captureEditPhotosFragmentMembersInjector;
    /**
     * Assigned in initialize2, together with the other injectors below it.
     */
    private MembersInjector<Close5Application> close5ApplicationMembersInjector;
    private MembersInjector<MessageRepository> messageRepositoryMembersInjector;
    private MembersInjector<UserProfileViewModel> userProfileViewModelMembersInjector;
    private MembersInjector<UserProfileFragment> userProfileFragmentMembersInjector;
    private MembersInjector<BaseProfileGridItemFragment> baseProfileGridItemFragmentMembersInjector;
    private MembersInjector<SSBackgroundJob> sSBackgroundJobMembersInjector;
    private MembersInjector<ConversationRepository> conversationRepositoryMembersInjector;
    private MembersInjector<MessageCenterViewModel> messageCenterViewModelMembersInjector;
    private MembersInjector<ConversationMessageCenterViewModel> conversationMessageCenterViewModelMembersInjector;
    private MembersInjector<ConversationViewModel> conversationViewModelMembersInjector;
    private MembersInjector<ConversationActivity> conversationActivityMembersInjector;
    private MembersInjector<OnBoardingActivity> onBoardingActivityMembersInjector;
    private MembersInjector<ConversationFragment> conversationFragmentMembersInjector;
    private MembersInjector<NavigationDrawerViewModel> navigationDrawerViewModelMembersInjector;

    /**
     * Runs initialize before initialize2 because the second method reads providers the first
     * assigned, such as provideConversationRepositoryProvider, provideSocketManagerProvider and
     * provideDbHelperProvider. Reversing the two calls would pass null providers into those
     * injectors.
     */
    private DaggerDataComponents(Builder builder) {
        // Checked only when the JVM runs with assertions enabled. The constructor is private and
        // build() passes this, so the builder is never null in practice.
        assert builder != null;
        initialize(builder);
        initialize2(builder);
    }

    /**
     * The only way to create a component; nothing is wired until build() is called on the result.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Assignments follow dependency order. Each provider field is read at the moment it is passed
     * to create(), so a field used before its own assignment would hand over null and fail only
     * later. SharedPreferences, for example, must be set before the interceptors, the auth
     * provider and the preference manager.
     */
    private void initialize(final Builder builder) {
        // First, because SharedPreferences, the validators and many later providers take the
        // Context.
        this.provideContextProvider = ScopedProvider.create(DataModule_ProvideContextFactory.create(builder.dataModule));
        this.provideSharedPreferencesProvider = ScopedProvider.create(DataModule_ProvideSharedPreferencesFactory.create(builder.dataModule, provideContextProvider));
        // Left unscoped here; the scoped client on the next line captures its value once.
        this.requestInterceptorsProvider = DataModule_RequestInterceptorsFactory.create(builder.dataModule, provideSharedPreferencesProvider);
        // The client depends on the interceptor provider just assigned, so it must come after it.
        this.provideHttpClientProvider = ScopedProvider.create(DataModule_ProvideHttpClientFactory.create(builder.dataModule, requestInterceptorsProvider));
        this.provideMapperProvider = ScopedProvider.create(DataModule_ProvideMapperFactory.create(builder.dataModule));
        // Follows the mapper because the converter factory is built from it.
        this.provideJSONFactoryProvider = ScopedProvider.create(DataModule_ProvideJSONFactoryFactory.create(builder.dataModule, provideMapperProvider));
        this.provideCallAdaptersProvider = ScopedProvider.create(DataModule_ProvideCallAdaptersFactory.create(builder.dataModule));
        // Both this provider and the next have type Provider<Retrofit> and identical argument
        // lists. Because the types match, swapping the two assignments would still compile, so
        // keep each field paired with its own factory.
        this.provideDeliveryAdapterProvider = DataModule_ProvideDeliveryAdapterFactory.create(builder.dataModule, provideHttpClientProvider, provideJSONFactoryProvider, provideCallAdaptersProvider);
        this.provideApiAdapterProvider = DataModule_ProvideApiAdapterFactory.create(builder.dataModule, provideHttpClientProvider, provideJSONFactoryProvider, provideCallAdaptersProvider);
        // Follows SharedPreferences, the only input to the auth provider.
        this.provideAuthProvider = ScopedProvider.create(DataModule_ProvideAuthProviderFactory.create(builder.dataModule, provideSharedPreferencesProvider));
        this.provideValidatorsProvider = ScopedProvider.create(DataModule_ProvideValidatorsFactory.create(builder.dataModule, provideContextProvider));
        // Needs the context, the auth provider and the validators, so it comes after all three.
        this.provideAdjustManagerProvider = ScopedProvider.create(DataModule_ProvideAdjustManagerFactory.create(builder.dataModule, provideContextProvider, provideAuthProvider, provideValidatorsProvider));
        this.provideEventBusProvider = ScopedProvider.create(DataModule_ProvideEventBusFactory.create(builder.dataModule));
        // Needs the event bus assigned just above.
        this.provideNotificationResponderProvider = ScopedProvider.create(DataModule_ProvideNotificationResponderFactory.create(builder.dataModule, provideEventBusProvider));
        // Services come after the API adapter, which every one of them reads.
        this.provideUserServiceProvider = DataModule_ProvideUserServiceFactory.create(builder.dataModule, provideApiAdapterProvider);
        this.providePreferenceManagerProvider = ScopedProvider.create(DataModule_ProvidePreferenceManagerFactory.create(builder.dataModule, provideSharedPreferencesProvider));
        // Follows the preference manager, which it takes as input.
        this.provideLocationProvider = ScopedProvider.create(DataModule_ProvideLocationProviderFactory.create(builder.dataModule, provideContextProvider, providePreferenceManagerProvider));
        this.provideRouteManagerProvider = ScopedProvider.create(DataModule_ProvideRouteManagerFactory.create(builder.dataModule, provideAuthProvider));
        this.provideGoogleAnalyticsProvider = ScopedProvider.create(DataModule_ProvideGoogleAnalyticsFactory.create(builder.dataModule, provideContextProvider, provideAuthProvider));
        // Needs both the GA tracker and the adjust manager; the scoped courier on the next line
        // then consumes this map once.
        this.provideEventTrackersProvider = DataModule_ProvideEventTrackersFactory.create(builder.dataModule, provideGoogleAnalyticsProvider, provideAdjustManagerProvider);
        this.provideEventCourierProvider = ScopedProvider.create(DataModule_ProvideEventCourierFactory.create(builder.dataModule, provideEventTrackersProvider));
        this.provideDeepLinkManagerProvider = ScopedProvider.create(DataModule_ProvideDeepLinkManagerFactory.create(builder.dataModule, provideAuthProvider, provideContextProvider));
        // Uses builder.chatModule, which build() fills with a default instance when none was
        // supplied.
        this.provideSocketManagerProvider = ScopedProvider.create(ChatModule_ProvideSocketManagerFactory.create(builder.chatModule));
        this.provideAppServiceProvider = DataModule_ProvideAppServiceFactory.create(builder.dataModule, provideApiAdapterProvider);
        this.provideItemServiceProvider = DataModule_ProvideItemServiceFactory.create(builder.dataModule, provideApiAdapterProvider);
        this.provideUserRepositoryProvider = ScopedProvider.create(DataModule_ProvideUserRepositoryFactory.create(builder.dataModule));
        // Uses builder.socialShareModule, which build() also defaults.
        this.provideFacebookProvider = SocialShareModule_ProvideFacebookFactory.create(builder.socialShareModule, provideContextProvider);
        this.provideAnalyticsServiceProvider = DataModule_ProvideAnalyticsServiceFactory.create(builder.dataModule, provideApiAdapterProvider);
        // Assigned after the analytics service it wraps.
        this.provideEventServiceProvider = DataModule_ProvideEventServiceFactory.create(builder.dataModule, provideSharedPreferencesProvider, provideAnalyticsServiceProvider);
        this.provideInputMethodManagerProvider = ScopedProvider.create(DataModule_ProvideInputMethodManagerFactory.create(builder.dataModule));
        // Assigned before the first injector that takes it. Many injectors below pass this same
        // provider.
        this.provideDispatcherProvider = DataModule_ProvideDispatcherFactory.create(builder.dataModule, provideGoogleAnalyticsProvider, provideAuthProvider);
        // Create arguments are positional. The adjust manager, courier, bus and notification
        // responder lead every activity injector in this order, followed by that activity's own
        // extras.
        this.selectLocationActivityMembersInjector = SelectLocationActivity_MembersInjector.create(provideAdjustManagerProvider, provideEventCourierProvider, provideEventBusProvider, provideNotificationResponderProvider, provideInputMethodManagerProvider, provideLocationProvider, provideDispatcherProvider);
        // Assigned here because the invite injector on the next line is the first to take it.
        this.provideContactsServiceProvider = DataModule_ProvideContactsServiceFactory.create(builder.dataModule, provideContextProvider);
        // Receives the shared leading four providers, then auth, dispatcher, deep-link manager and
        // contacts.
        this.inviteActivityMembersInjector = InviteActivity_MembersInjector.create(provideAdjustManagerProvider, provideEventCourierProvider, provideEventBusProvider, provideNotificationResponderProvider, provideAuthProvider, provideDispatcherProvider, provideDeepLinkManagerProvider, provideContactsServiceProvider);
        this.newItemDetailsActivityMembersInjector = NewItemDetailsActivity_MembersInjector.create(provideAdjustManagerProvider, provideEventCourierProvider, provideEventBusProvider, provideNotificationResponderProvider);
        // Holds only the auth provider, courier and deep-link manager; this fragment's view model
        // is injected separately through its own method.
        this.navigationDrawerFragmentMembersInjector = NavigationDrawerFragment_MembersInjector.create(provideAuthProvider, provideEventCourierProvider, provideDeepLinkManagerProvider);
        this.baseFragmentV2MembersInjector = BaseFragmentV2_MembersInjector.create(provideContextProvider, provideAuthProvider);
        // The longest list in the graph. It mixes scoped values (context, client, mapper, bus,
        // location) with unscoped ones (item service, dispatcher), so each injection gets new
        // service and dispatcher objects.
        this.newItemDetailsFragmentMembersInjector = NewItemDetailsFragment_MembersInjector.create(provideContextProvider, provideHttpClientProvider, provideMapperProvider, provideItemServiceProvider, provideAdjustManagerProvider, provideEventBusProvider, provideLocationProvider, providePreferenceManagerProvider, provideDispatcherProvider, provideEventCourierProvider, provideAuthProvider);
        this.followersFragmentMembersInjector = FollowersFragment_MembersInjector.create(provideContextProvider, provideAuthProvider, provideEventServiceProvider, provideDispatcherProvider, provideUserRepositoryProvider);
        this.locationSearchFragmentMembersInjector = LocationSearchFragment_MembersInjector.create(provideContextProvider, provideLocationProvider);
        this.searchFragmentMembersInjector = SearchFragment_MembersInjector.create(provideAuthProvider, provideMapperProvider, provideEventServiceProvider, provideDispatcherProvider, provideEventCourierProvider);
        // Sessions and conversation services must exist before the sign-in injector on the next
        // lines.
        this.provideSessionsServiceProvider = DataModule_ProvideSessionsServiceFactory.create(builder.dataModule, provideApiAdapterProvider);
        this.provideConversationServiceProvider = ChatModule_ProvideConversationServiceFactory.create(builder.chatModule, provideApiAdapterProvider);
        // Shares the socket manager, conversation service and event bus with the email sign-in and
        // sign-up injectors, so all three login paths see the same socket.
        this.signInFragmentMembersInjector = SignInFragment_MembersInjector.create(provideContextProvider, provideSessionsServiceProvider, provideAdjustManagerProvider, provideAuthProvider, provideDispatcherProvider, provideDeepLinkManagerProvider, provideUserRepositoryProvider, provideEventCourierProvider, provideSocketManagerProvider, provideConversationServiceProvider, provideEventBusProvider);
        this.baseDialogFragmentMembersInjector = BaseDialogFragment_MembersInjector.create(provideSessionsServiceProvider);
        this.signInEmailFragmentMembersInjector = SignInEmailFragment_MembersInjector.create(provideSessionsServiceProvider, provideDispatcherProvider, provideEventCourierProvider, provideDeepLinkManagerProvider, provideAuthProvider, provideUserRepositoryProvider, provideSocketManagerProvider, provideConversationServiceProvider, provideEventBusProvider);
        // Assigned just before the sign-up injector, its only consumer.
        this.providePhoneNumberFormatterProvider = DataModule_ProvidePhoneNumberFormatterFactory.create(builder.dataModule);
        this.signUpEmailFragmentMembersInjector = SignUpEmailFragment_MembersInjector.create(provideSessionsServiceProvider, provideUserServiceProvider, provideAdjustManagerProvider, providePhoneNumberFormatterProvider, provideAuthProvider, provideDeepLinkManagerProvider, provideDispatcherProvider, provideEventCourierProvider, provideUserRepositoryProvider, provideSocketManagerProvider, provideConversationServiceProvider, provideEventBusProvider);
        this.userGarageFragmentMembersInjector = UserGarageFragment_MembersInjector.create(provideContextProvider, provideAuthProvider, provideItemServiceProvider, provideMapperProvider, provideEventServiceProvider, provideDeepLinkManagerProvider, provideUserRepositoryProvider, provideEventCourierProvider);
        this.fullMapFragmentMembersInjector = FullMapFragment_MembersInjector.create(provideDispatcherProvider);
        // Activity injector that also takes context, preferences, item service, mapper, auth and
        // dispatcher after the four shared leading providers.
        this.itemCommentsActivityMembersInjector = ItemCommentsActivity_MembersInjector.create(provideAdjustManagerProvider, provideEventCourierProvider, provideEventBusProvider, provideNotificationResponderProvider, provideContextProvider, provideSharedPreferencesProvider, provideItemServiceProvider, provideMapperProvider, provideAuthProvider, provideDispatcherProvider);
        this.editItemFragmentMembersInjector = EditItemFragment_MembersInjector.create(provideDispatcherProvider);
        this.notificationSettingsFragmentMembersInjector = NotificationSettingsFragment_MembersInjector.create(provideContextProvider, provideAuthProvider, provideUserRepositoryProvider);
        // Takes the GA tracker directly as well as the dispatcher built from it; both resolve to
        // the same scoped tracker.
        this.browseItemsFragmentMembersInjector = BrowseItemsFragment_MembersInjector.create(provideContextProvider, provideAuthProvider, provideItemServiceProvider, provideEventServiceProvider, provideMapperProvider, provideEventBusProvider, provideLocationProvider, providePreferenceManagerProvider, provideDispatcherProvider, provideGoogleAnalyticsProvider);
        this.userProfileActivityMembersInjector = UserProfileActivity_MembersInjector.create(provideAdjustManagerProvider, provideEventCourierProvider, provideEventBusProvider, provideNotificationResponderProvider, provideUserRepositoryProvider, provideDeepLinkManagerProvider, provideAuthProvider);
        // Splash injector: needs sessions, events, deep links, adjust, auth, preferences, user
        // repository and conversation service, all assigned above.
        this.splashScreenActivityMembersInjector = SplashScreenActivity_MembersInjector.create(provideSessionsServiceProvider, provideEventServiceProvider, provideDeepLinkManagerProvider, provideAdjustManagerProvider, provideAuthProvider, providePreferenceManagerProvider, provideUserRepositoryProvider, provideConversationServiceProvider);
        this.editProfileFragmentMembersInjector = EditProfileFragment_MembersInjector.create(provideContextProvider, provideAuthProvider, provideDispatcherProvider, provideUserRepositoryProvider);
        this.searchItemResultsFragmentMembersInjector = SearchItemResultsFragment_MembersInjector.create(provideContextProvider, provideAuthProvider, provideAdjustManagerProvider, provideEventServiceProvider, provideDispatcherProvider, provideEventCourierProvider, provideLocationProvider, provideSharedPreferencesProvider);
        this.searchActivityMembersInjector = SearchActivity_MembersInjector.create(provideAdjustManagerProvider, provideEventCourierProvider, provideEventBusProvider, provideNotificationResponderProvider, provideLocationProvider);
        this.gcmIntentServiceMembersInjector = GcmIntentService_MembersInjector.create(provideAuthProvider, provideEventBusProvider);
        // The notification adapter and its scoped helper come before the two notification-service
        // injectors that need the helper.
        this.provideAdapterProvider = DatabaseModule_ProvideAdapterFactory.create(builder.databaseModule);
        this.provideNotificationDbHelperProvider = ScopedProvider.create(DatabaseModule_ProvideNotificationDbHelperFactory.create(builder.databaseModule, provideAdapterProvider));
        this.clearNotificationsIntentServiceMembersInjector = ClearNotificationsIntentService_MembersInjector.create(provideNotificationDbHelperProvider);
        // Assigned just before the handler injector, its only consumer.
        this.provideNotificationManagerProvider = DataModule_ProvideNotificationManagerFactory.create(builder.dataModule);
        this.notificationHandlerIntentServiceMembersInjector = NotificationHandlerIntentService_MembersInjector.create(provideNotificationManagerProvider, provideEventBusProvider, provideAuthProvider, provideNotificationDbHelperProvider);
        this.registrationIntentServiceMembersInjector = RegistrationIntentService_MembersInjector.create(provideAuthProvider, provideUserServiceProvider);
        // Takes the client and mapper directly rather than a Retrofit service.
        this.registerIntentServiceMembersInjector = RegisterIntentService_MembersInjector.create(provideAuthProvider, provideUserRepositoryProvider, provideSharedPreferencesProvider, provideMapperProvider, provideHttpClientProvider);
        this.verificationFragmentMembersInjector = VerificationFragment_MembersInjector.create(provideContextProvider, provideAuthProvider, provideSessionsServiceProvider, provideDispatcherProvider);
        // Same providers and order as the InviteActivity injector above.
        this.inviteBaseActivityMembersInjector = InviteBaseActivity_MembersInjector.create(provideAdjustManagerProvider, provideEventCourierProvider, provideEventBusProvider, provideNotificationResponderProvider, provideAuthProvider, provideDispatcherProvider, provideDeepLinkManagerProvider, provideContactsServiceProvider);
        this.makeOfferActivityMembersInjector = MakeOfferActivity_MembersInjector.create(provideAdjustManagerProvider, provideEventCourierProvider, provideEventBusProvider, provideNotificationResponderProvider);
        this.helpFragmentMembersInjector = HelpFragment_MembersInjector.create(provideDispatcherProvider);
        // Receives the unscoped user service together with the shared mapper and client.
        this.syntheticStackMembersInjector = SyntheticStack_MembersInjector.create(provideUserServiceProvider, provideMapperProvider, provideHttpClientProvider);
        // The location manager and the looper manager must precede the subscriber factory, which
        // takes both along with the context.
        this.provideLocationManagerProvider = DataModule_ProvideLocationManagerFactory.create(builder.dataModule);
        this.computationLooperManagerProvider = ScopedProvider.create(ComputationLooperManager_Factory.create());
        this.myLocationSubscriberProvider = MyLocationSubscriber_Factory.create(provideLocationManagerProvider, provideContextProvider, computationLooperManagerProvider);
        // Because the subscriber provider is unscoped, each injection of a LocationRequest
        // receives a newly constructed MyLocationSubscriber.
        this.locationRequestMembersInjector = LocationRequest_MembersInjector.create(myLocationSubscriberProvider);
        this.pushPromptDialogFragmentMembersInjector = PushPromptDialogFragment_MembersInjector.create(provideAuthProvider);
        // The four database adapters come first; the scoped DbHelper below takes all of them.
        this.providesUserDbAdapterProvider = DatabaseModule_ProvidesUserDbAdapterFactory.create(builder.databaseModule);
        this.providesMessageDbAdapterProvider = DatabaseModule_ProvidesMessageDbAdapterFactory.create(builder.databaseModule);
        this.provideConversationAdapterProvider = DatabaseModule_ProvideConversationAdapterFactory.create(builder.databaseModule);
        this.provideItemAdapterProvider = DatabaseModule_ProvideItemAdapterFactory.create(builder.databaseModule);
        this.provideDbHelperProvider = ScopedProvider.create(DatabaseModule_ProvideDbHelperFactory.create(builder.databaseModule, providesUserDbAdapterProvider, providesMessageDbAdapterProvider, provideConversationAdapterProvider, provideItemAdapterProvider));
        // Reads provideDbHelperProvider, assigned just above. Putting this before the helper would
        // inject null providers.
        this.itemRepositoryMembersInjector = ItemRepository_MembersInjector.create(provideItemServiceProvider, provideMapperProvider, provideLocationProvider, provideAuthProvider, provideUserServiceProvider, provideDbHelperProvider);
        // The ItemRepository provider itself is set only now, yet before the edit presenter and
        // view-model injectors that take it.
        this.provideItemRepositoryProvider = ScopedProvider.create(DataModule_ProvideItemRepositoryFactory.create(builder.dataModule));
        this.editItemPresenterMembersInjector = EditItemPresenter_MembersInjector.create(provideItemServiceProvider, provideAuthProvider, provideUserServiceProvider, provideUserRepositoryProvider, provideItemRepositoryProvider, provideHttpClientProvider, provideMapperProvider);
        this.settingsActivityMembersInjector = SettingsActivity_MembersInjector.create(provideAdjustManagerProvider, provideEventCourierProvider, provideEventBusProvider, provideNotificationResponderProvider, provideDeepLinkManagerProvider, provideAuthProvider, provideDispatcherProvider);
        this.searchUsersActivityMembersInjector = SearchUsersActivity_MembersInjector.create(provideAdjustManagerProvider, provideEventCourierProvider, provideEventBusProvider, provideNotificationResponderProvider);
        this.searchUserFragmentMembersInjector = SearchUserFragment_MembersInjector.create(provideAuthProvider, provideEventServiceProvider, provideAdjustManagerProvider, provideDispatcherProvider);
        this.searchUserResultViewModelMembersInjector = SearchUserResultViewModel_MembersInjector.create(provideUserRepositoryProvider, provideAuthProvider);
        this.newSearchUserResultsFragmentMembersInjector = NewSearchUserResultsFragment_MembersInjector.create(provideContextProvider, provideAuthProvider, provideEventServiceProvider, provideDispatcherProvider, provideAdjustManagerProvider);
        // User and UserRepository injectors both depend on the DbHelper, which is already
        // assigned.
        this.userMembersInjector = User_MembersInjector.create(provideDbHelperProvider);
        this.userRepositoryMembersInjector = UserRepository_MembersInjector.create(provideUserServiceProvider, provideAuthProvider, provideMapperProvider, provideDbHelperProvider);
        this.searchResultViewModelMembersInjector = SearchResultViewModel_MembersInjector.create(provideItemRepositoryProvider);
        this.searchUserViewModelMembersInjector = SearchUserViewModel_MembersInjector.create(provideUserRepositoryProvider);
        this.searchViewModelMembersInjector = SearchViewModel_MembersInjector.create(provideUserRepositoryProvider);
        // Must precede the item-detail injector on the next line and the conversation-related
        // injectors in initialize2.
        this.provideConversationRepositoryProvider = ScopedProvider.create(DataModule_ProvideConversationRepositoryFactory.create(builder.dataModule));
        this.itemDetailViewModelMembersInjector = ItemDetailViewModel_MembersInjector.create(provideItemRepositoryProvider, provideConversationRepositoryProvider);
        this.userHistoryViewModelMembersInjector = UserHistoryViewModel_MembersInjector.create(provideUserRepositoryProvider);
        this.newItemActivityMembersInjector = NewItemActivity_MembersInjector.create(provideAdjustManagerProvider, provideEventCourierProvider, provideEventBusProvider, provideNotificationResponderProvider, provideDispatcherProvider);
        // Last assignment of the first half; initialize2 continues from the providers set here.
        this.captureEditPhotosFragmentMembersInjector = CaptureEditPhotosFragment_MembersInjector.create(provideEventCourierProvider, provideEventServiceProvider, provideUserRepositoryProvider);
    }

    /**
     * Finishes the wiring and relies on fields set in initialize, for example the courier, the
     * repositories, the socket manager and the DbHelper.
     */
    private void initialize2(final Builder builder) {
        this.close5ApplicationMembersInjector = Close5Application_MembersInjector.create(provideEventCourierProvider, provideUserRepositoryProvider, provideAuthProvider);
        // Assigned before the message repository injector on the next line, its only consumer.
        this.provideMessageServiceProvider = ChatModule_ProvideMessageServiceFactory.create(builder.chatModule, provideApiAdapterProvider);
        // Message repositories get the shared socket manager and DbHelper plus a fresh message
        // service on each injection.
        this.messageRepositoryMembersInjector = MessageRepository_MembersInjector.create(provideSocketManagerProvider, provideDbHelperProvider, provideMessageServiceProvider);
        this.userProfileViewModelMembersInjector = UserProfileViewModel_MembersInjector.create(provideUserRepositoryProvider, provideItemRepositoryProvider);
        this.userProfileFragmentMembersInjector = UserProfileFragment_MembersInjector.create(provideLocationProvider, provideDispatcherProvider, provideDeepLinkManagerProvider, provideEventCourierProvider, provideAuthProvider);
        this.baseProfileGridItemFragmentMembersInjector = BaseProfileGridItemFragment_MembersInjector.create(provideAuthProvider);
        this.sSBackgroundJobMembersInjector = SSBackgroundJob_MembersInjector.create(provideDbHelperProvider, provideSharedPreferencesProvider, provideEventCourierProvider);
        // Fills a ConversationRepository's fields. This is separate from
        // provideConversationRepositoryProvider, whose module method receives none of these
        // providers.
        this.conversationRepositoryMembersInjector = ConversationRepository_MembersInjector.create(provideConversationServiceProvider, provideSocketManagerProvider, provideDbHelperProvider, provideEventBusProvider, provideAuthProvider);
        this.messageCenterViewModelMembersInjector = MessageCenterViewModel_MembersInjector.create(provideConversationRepositoryProvider, provideUserRepositoryProvider, provideAuthProvider);
        this.conversationMessageCenterViewModelMembersInjector = ConversationMessageCenterViewModel_MembersInjector.create(provideConversationRepositoryProvider);
        this.conversationViewModelMembersInjector = ConversationViewModel_MembersInjector.create(provideConversationRepositoryProvider, provideUserRepositoryProvider, provideItemRepositoryProvider);
        this.conversationActivityMembersInjector = ConversationActivity_MembersInjector.create(provideAdjustManagerProvider, provideEventCourierProvider, provideEventBusProvider, provideNotificationResponderProvider, provideConversationRepositoryProvider);
        this.conversationFragmentMembersInjector = ConversationFragment_MembersInjector.create(provideContextProvider, provideAuthProvider, provideDeepLinkManagerProvider, provideItemRepositoryProvider);
        // Takes only the preference manager.
        this.onBoardingActivityMembersInjector = OnBoardingActivity_MembersInjector.create(providePreferenceManagerProvider);
        // Last wiring step; every field is non-null once this returns.
        this.navigationDrawerViewModelMembersInjector = NavigationDrawerViewModel_MembersInjector.create(provideConversationRepositoryProvider, provideAuthProvider);
    }

    /**
     * Accessors below each return get() on one provider, so scoped ones yield the shared instance
     * and unscoped ones run their module method on each call.
     */
    @Override
    public Retrofit locationAdapter() {
        // Backed by provideDeliveryAdapterProvider, and unscoped, so every call asks the module
        // for a Retrofit.
        return provideDeliveryAdapterProvider.get();
    }

    @Override
    public Retrofit apiAdapter() {
        // Two calls return two module results, but both are built on the same scoped client,
        // converter and call-adapter list.
        return provideApiAdapterProvider.get();
    }

    @Override
    public ObjectMapper mapper() {
        // Always the same mapper for this component, since the provider is scoped.
        return provideMapperProvider.get();
    }

    @Override
    public OkHttpClient client() {
        // Returns the scoped client shared by both Retrofit providers.
        return provideHttpClientProvider.get();
    }

    @Override
    public AdjustManager adjustManager() {
        // Same instance as the one injected into activities.
        return provideAdjustManagerProvider.get();
    }

    @Override
    public NotificationSuppressionHandler suppressionHandler() {
        // Scoped handler holding the shared event bus.
        return provideNotificationResponderProvider.get();
    }

    @Override
    public UserService userService() {
        // Each call runs the user-service module method, which calls the API adapter method again.
        // Two calls in a row run each method twice but build the OkHttpClient only once.
        return provideUserServiceProvider.get();
    }

    @Override
    public Close5LocationProvider locationProvider() {
        return provideLocationProvider.get();
    }

    @Override
    public PreferenceManager prefManager() {
        // Scoped preference manager built over the same SharedPreferences that sharedPreferences()
        // returns.
        return providePreferenceManagerProvider.get();
    }

    @Override
    public AuthProvider authProvider() {
        // Shared AuthProvider; the same object is injected everywhere auth is taken.
        return provideAuthProvider.get();
    }

    @Override
    public Bus eventBus() {
        // The single bus for this component; subscribers registered on it receive posts from all
        // injected classes.
        return provideEventBusProvider.get();
    }

    @Override
    public RouteManager routeManager() {
        // Scoped route manager, read nowhere else in this class.
        return provideRouteManagerProvider.get();
    }

    @Override
    public EventCourier eventCourier() {
        // Scoped courier whose trackers were fixed when it was first built.
        return provideEventCourierProvider.get();
    }

    @Override
    public GATracker tracker() {
        return provideGoogleAnalyticsProvider.get();
    }

    @Override
    public DeepLinkManager deepLinkManager() {
        // Same DeepLinkManager instance as the injected ones.
        return provideDeepLinkManagerProvider.get();
    }

    @Override
    public SocketManager socketManager() {
        // Shared socket manager, also held by the message and conversation repositories.
        return provideSocketManagerProvider.get();
    }

    @Override
    public SharedPreferences sharedPreferences() {
        // Same SharedPreferences that the auth provider and preference manager wrap.
        return provideSharedPreferencesProvider.get();
    }

    @Override
    public AppService appService() {
        // Unscoped; each call runs the module method again.
        return provideAppServiceProvider.get();
    }

    @Override
    public ItemService itemService() {
        // Unscoped; each call runs the module method again.
        return provideItemServiceProvider.get();
    }

    @Override
    public UserRepository userRepositoryTwo() {
        // Returns the scoped repository without filling its fields; those are set only if
        // inject(UserRepository) is called on it.
        return provideUserRepositoryProvider.get();
    }

    @Override
    public Facebook facebookeShare() {
        // Unscoped, so each call returns a new module result built with the shared context.
        return provideFacebookProvider.get();
    }

    @Override
    public EventService eventService() {
        // Unscoped; each call also requests a new analytics service.
        return provideEventServiceProvider.get();
    }

    /**
     * Every inject method delegates to the injector stored for its exact parameter type. Java
     * picks the overload from the argument's declared type, so an object referenced through a
     * supertype receives only that supertype's fields.
     */
    @Override
    public void inject(SelectLocationActivity selectLocationActivity) {
        selectLocationActivityMembersInjector.injectMembers(selectLocationActivity);
    }

    @Override
    public void inject(InviteActivity inviteActivity) {
        inviteActivityMembersInjector.injectMembers(inviteActivity);
    }

    @Override
    public void inject(NewItemDetailsActivity newItemDetailsActivity) {
        newItemDetailsActivityMembersInjector.injectMembers(newItemDetailsActivity);
    }

    @Override
    public void inject(NavigationDrawerFragment navigationDrawerFragment) {
        navigationDrawerFragmentMembersInjector.injectMembers(navigationDrawerFragment);
    }

    @Override
    public void inject(BaseFragmentV2 baseFragmentV2) {
        // A fragment passed in as a BaseFragmentV2 gets only the context and auth provider, even
        // if its own class declares more injectable fields.
        baseFragmentV2MembersInjector.injectMembers(baseFragmentV2);
    }

    @Override
    public void inject(NewItemDetailsFragment newItemDetailsFragment) {
        newItemDetailsFragmentMembersInjector.injectMembers(newItemDetailsFragment);
    }

    @Override
    public void inject(FollowersFragment followersFragment) {
        followersFragmentMembersInjector.injectMembers(followersFragment);
    }

    @Override
    public void inject(LocationSearchFragment locationSearchFragment) {
        locationSearchFragmentMembersInjector.injectMembers(locationSearchFragment);
    }

    @Override
    public void inject(SearchFragment searchFragment) {
        searchFragmentMembersInjector.injectMembers(searchFragment);
    }

    @Override
    public void inject(SignInFragment signInFragment) {
        // Sets the fields listed in the sign-in injector, including the shared socket manager.
        signInFragmentMembersInjector.injectMembers(signInFragment);
    }

    @Override
    public void inject(BaseDialogFragment baseDialogFragment) {
        baseDialogFragmentMembersInjector.injectMembers(baseDialogFragment);
    }

    @Override
    public void inject(SignInEmailFragment signInEmailFragment) {
        signInEmailFragmentMembersInjector.injectMembers(signInEmailFragment);
    }

    @Override
    public void inject(SignUpEmailFragment signUpEmailFragment) {
        signUpEmailFragmentMembersInjector.injectMembers(signUpEmailFragment);
    }

    @Override
    public void inject(UserGarageFragment userGarageFragment) {
        userGarageFragmentMembersInjector.injectMembers(userGarageFragment);
    }

    @Override
    public void inject(FullMapFragment fullMapFragment) {
        fullMapFragmentMembersInjector.injectMembers(fullMapFragment);
    }

    @Override
    public void inject(ItemCommentsActivity itemCommentsActivity) {
        itemCommentsActivityMembersInjector.injectMembers(itemCommentsActivity);
    }

    @Override
    public void inject(EditItemFragment editItemFragment) {
        editItemFragmentMembersInjector.injectMembers(editItemFragment);
    }

    @Override
    public void inject(NotificationSettingsFragment notificationSettingsFragment) {
        notificationSettingsFragmentMembersInjector.injectMembers(notificationSettingsFragment);
    }

    @Override
    public void inject(BrowseItemsFragment browseItemsFragment) {
        browseItemsFragmentMembersInjector.injectMembers(browseItemsFragment);
    }

    @Override
    public void inject(UserProfileActivity userProfileActivity) {
        userProfileActivityMembersInjector.injectMembers(userProfileActivity);
    }

    @Override
    public void inject(SplashScreenActivity splashScreenActivity) {
        splashScreenActivityMembersInjector.injectMembers(splashScreenActivity);
    }

    @Override
    public void inject(EditProfileFragment editProfileFragment) {
        editProfileFragmentMembersInjector.injectMembers(editProfileFragment);
    }

    /**
     * Uses a no-op injector, so the instance is left unchanged.
     */
    @Override
    public void inject(ImageUtility imageUtility) {
        MembersInjectors.<ImageUtility>noOp().injectMembers(imageUtility);
    }

    @Override
    public void inject(SearchItemResultsFragment searchItemResultsFragment) {
        searchItemResultsFragmentMembersInjector.injectMembers(searchItemResultsFragment);
    }

    @Override
    public void inject(SearchActivity searchActivity) {
        searchActivityMembersInjector.injectMembers(searchActivity);
    }

    @Override
    public void inject(GcmIntentService gcmIntentService) {
        // Sets the auth provider and event bus fields.
        gcmIntentServiceMembersInjector.injectMembers(gcmIntentService);
    }

    @Override
    public void inject(ClearNotificationsIntentService clearNotificationsIntentService) {
        clearNotificationsIntentServiceMembersInjector.injectMembers(clearNotificationsIntentService);
    }

    @Override
    public void inject(NotificationHandlerIntentService notificationHandlerIntentService) {
        // Gives the handler the notification manager, bus, auth provider and shared notification
        // helper.
        notificationHandlerIntentServiceMembersInjector.injectMembers(notificationHandlerIntentService);
    }

    @Override
    public void inject(RegistrationIntentService registrationIntentService) {
        registrationIntentServiceMembersInjector.injectMembers(registrationIntentService);
    }

    @Override
    public void inject(RegisterIntentService registerIntentService) {
        registerIntentServiceMembersInjector.injectMembers(registerIntentService);
    }

    @Override
    public void inject(VerificationFragment verificationFragment) {
        verificationFragmentMembersInjector.injectMembers(verificationFragment);
    }

    /**
     * Receives the same providers as InviteActivity, so both classes get the same shared values.
     */
    @Override
    public void inject(InviteBaseActivity inviteBaseActivity) {
        inviteBaseActivityMembersInjector.injectMembers(inviteBaseActivity);
    }

    @Override
    public void inject(MakeOfferActivity makeOfferActivity) {
        makeOfferActivityMembersInjector.injectMembers(makeOfferActivity);
    }

    @Override
    public void inject(HelpFragment helpFragment) {
        helpFragmentMembersInjector.injectMembers(helpFragment);
    }

    @Override
    public void inject(SyntheticStack syntheticStack) {
        // Fills the stack's user service, mapper and client.
        syntheticStackMembersInjector.injectMembers(syntheticStack);
    }

    @Override
    public void inject(MyLocationSubscriber myLocationSubscriber) {
        // No-op: a MyLocationSubscriber gets its dependencies through its constructor when built
        // by myLocationSubscriberProvider.
        MembersInjectors.<MyLocationSubscriber>noOp().injectMembers(myLocationSubscriber);
    }

    @Override
    public void inject(LocationRequest locationRequest) {
        // Each call hands the request a newly built subscriber from the unscoped provider.
        locationRequestMembersInjector.injectMembers(locationRequest);
    }

    @Override
    public void inject(PushPromptDialogFragment pushPromptDialogFragment) {
        pushPromptDialogFragmentMembersInjector.injectMembers(pushPromptDialogFragment);
    }

    @Override
    public void inject(ItemRepository itemRepository) {
        // Fills a repository's fields; the scoped instance from provideItemRepositoryProvider gets
        // them only when it is passed here.
        itemRepositoryMembersInjector.injectMembers(itemRepository);
    }

    @Override
    public void inject(EditItemPresenter editItemPresenter) {
        editItemPresenterMembersInjector.injectMembers(editItemPresenter);
    }

    @Override
    public void inject(SettingsActivity settingsActivity) {
        settingsActivityMembersInjector.injectMembers(settingsActivity);
    }

    @Override
    public void inject(SearchUsersActivity searchUsersActivity) {
        searchUsersActivityMembersInjector.injectMembers(searchUsersActivity);
    }

    @Override
    public void inject(SearchUserFragment searchUserFragment) {
        searchUserFragmentMembersInjector.injectMembers(searchUserFragment);
    }

    @Override
    public void inject(SearchUserResultViewModel searchUserResultViewModel) {
        searchUserResultViewModelMembersInjector.injectMembers(searchUserResultViewModel);
    }

    @Override
    public void inject(NewSearchUserResultsFragment newSearchUserResultsFragment) {
        newSearchUserResultsFragmentMembersInjector.injectMembers(newSearchUserResultsFragment);
    }

    @Override
    public void inject(User user) {
        // Gives the model object the shared DbHelper.
        userMembersInjector.injectMembers(user);
    }

    @Override
    public void inject(UserRepository userRepository) {
        // Fills user service, auth, mapper and DbHelper on the repository passed in.
        userRepositoryMembersInjector.injectMembers(userRepository);
    }

    @Override
    public void inject(SearchResultViewModel searchResultViewModel) {
        searchResultViewModelMembersInjector.injectMembers(searchResultViewModel);
    }

    @Override
    public void inject(SearchUserViewModel searchUserViewModel) {
        searchUserViewModelMembersInjector.injectMembers(searchUserViewModel);
    }

    @Override
    public void inject(SearchViewModel searchViewModel) {
        searchViewModelMembersInjector.injectMembers(searchViewModel);
    }

    @Override
    public void inject(ItemDetailViewModel itemDetailViewModel) {
        itemDetailViewModelMembersInjector.injectMembers(itemDetailViewModel);
    }

    @Override
    public void inject(UserHistoryViewModel userHistoryViewModel) {
        userHistoryViewModelMembersInjector.injectMembers(userHistoryViewModel);
    }

    @Override
    public void inject(NewItemActivity newItemActivity) {
        newItemActivityMembersInjector.injectMembers(newItemActivity);
    }

    @Override
    public void inject(CaptureEditPhotosFragment captureEditPhotosFragment) {
        captureEditPhotosFragmentMembersInjector.injectMembers(captureEditPhotosFragment);
    }

    @Override
    public void inject(Close5Application close5Application) {
        // Gives the application the courier, user repository and auth provider.
        close5ApplicationMembersInjector.injectMembers(close5Application);
    }

    @Override
    public void inject(MessageRepository messageRepository) {
        // Message repositories are filled only through this call; no provider of them exists in
        // this component.
        messageRepositoryMembersInjector.injectMembers(messageRepository);
    }

    @Override
    public void inject(UserProfileViewModel userProfileViewModel) {
        userProfileViewModelMembersInjector.injectMembers(userProfileViewModel);
    }

    @Override
    public void inject(UserProfileFragment userProfileFragment) {
        userProfileFragmentMembersInjector.injectMembers(userProfileFragment);
    }

    @Override
    public void inject(BaseProfileGridItemFragment baseProfileGridItemFragment) {
        baseProfileGridItemFragmentMembersInjector.injectMembers(baseProfileGridItemFragment);
    }

    @Override
    public void inject(SSBackgroundJob sSBackgroundJob) {
        // Gives the saved-search job the shared DbHelper, preferences and courier.
        sSBackgroundJobMembersInjector.injectMembers(sSBackgroundJob);
    }

    @Override
    public void inject(ConversationRepository conversationRepository) {
        // Fills the conversation service, socket manager, DbHelper, bus and auth on the repository
        // passed in.
        conversationRepositoryMembersInjector.injectMembers(conversationRepository);
    }

    @Override
    public void inject(MessageCenterViewModel messageCenterViewModel) {
        messageCenterViewModelMembersInjector.injectMembers(messageCenterViewModel);
    }

    @Override
    public void inject(ConversationMessageCenterViewModel conversationMessageCenterViewModel) {
        conversationMessageCenterViewModelMembersInjector.injectMembers(conversationMessageCenterViewModel);
    }

    @Override
    public void inject(ConversationViewModel conversationViewModel) {
        conversationViewModelMembersInjector.injectMembers(conversationViewModel);
    }

    @Override
    public void inject(ConversationActivity conversationActivity) {
        conversationActivityMembersInjector.injectMembers(conversationActivity);
    }

    @Override
    public void inject(ConversationFragment conversationFragment) {
        conversationFragmentMembersInjector.injectMembers(conversationFragment);
    }

    @Override
    public void inject(OnBoardingActivity onBoardingActivity) {
        onBoardingActivityMembersInjector.injectMembers(onBoardingActivity);
    }

    @Override
    public void inject(NavigationDrawerViewModel navigationDrawerViewModel) {
        // Last injector; gives the view model the shared conversation repository and auth
        // provider.
        navigationDrawerViewModelMembersInjector.injectMembers(navigationDrawerViewModel);
    }

    /**
     * Collects the modules before construction; each setter returns the builder for chaining, and
     * a later call replaces the earlier module.
     */
    public static final class Builder {
        private DataModule dataModule;
        private ChatModule chatModule;
        private SocialShareModule socialShareModule;
        private DatabaseModule databaseModule;

        private Builder() {
        }

        /**
         * Validates and defaults the modules, then creates the component, which wires everything
         * immediately.
         */
        public DataComponents build() {
            // DataModule has no default here, so leaving it unset fails at build time rather than
            // when the first dependency is requested.
            if (dataModule == null) {
                throw new IllegalStateException(DataModule.class.getCanonicalName() + " must be set");
            }
            // The chat, social-share and database modules fall back to their no-arg constructors
            // when not supplied.
            if (chatModule == null) {
                this.chatModule = new ChatModule();
            }
            if (socialShareModule == null) {
                this.socialShareModule = new SocialShareModule();
            }
            if (databaseModule == null) {
                this.databaseModule = new DatabaseModule();
            }
            // Calling build() twice yields two separate components with separate scoped objects,
            // though both reuse the same module instances held by this builder.
            return new DaggerDataComponents(this);
        }

        public Builder dataModule(DataModule dataModule) {
            // checkNotNull throws NullPointerException at once on null, so a null module never
            // reaches build().
            this.dataModule = Preconditions.checkNotNull(dataModule);
            return this;
        }

        public Builder databaseModule(DatabaseModule databaseModule) {
            // Same null rule as the other setters; overrides the default DatabaseModule that
            // build() would otherwise create.
            this.databaseModule = Preconditions.checkNotNull(databaseModule);
            return this;
        }

        public Builder chatModule(ChatModule chatModule) {
            // Overrides the default ChatModule that build() would otherwise create.
            this.chatModule = Preconditions.checkNotNull(chatModule);
            return this;
        }

        public Builder socialShareModule(SocialShareModule socialShareModule) {
            // Overrides the default SocialShareModule that build() would otherwise create.
            this.socialShareModule = Preconditions.checkNotNull(socialShareModule);
            return this;
        }
    }
}
