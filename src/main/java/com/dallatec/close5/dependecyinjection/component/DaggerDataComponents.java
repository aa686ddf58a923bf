/*
 * Builds and holds the app's data-layer object graph with Dagger. A Builder collects four modules.
 * The constructor turns their factory methods into Provider fields and MembersInjector fields. The
 * interface methods then either return a provider's value or fill the injected members of an
 * instance passed in. Providers wrapped in DoubleCheck compute their value on the first get() and
 * return that same object afterwards, so one component instance shares each of those objects
 * across every accessor and every injected class. Wiring works by passing earlier fields into
 * later factories, so initialize and initialize2 must run in that order, and each field must be
 * assigned before a later line reads it.
 */
package com.dallatec.close5.dependecyinjection.component;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.support.v4.app.NotificationManagerCompat;
import android.view.inputmethod.InputMethodManager;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.Close5Application_MembersInjector;
import com.dallatec.close5.EmailVerificationActivity;
import com.dallatec.close5.EmailVerificationActivity_MembersInjector;
import com.dallatec.close5.Utils;
import com.dallatec.close5.activity.FollowersActivity;
import com.dallatec.close5.activity.FollowersActivity_MembersInjector;
import com.dallatec.close5.activity.InviteActivity;
import com.dallatec.close5.activity.InviteActivity_MembersInjector;
import com.dallatec.close5.activity.InviteBaseActivity;
import com.dallatec.close5.activity.InviteBaseActivity_MembersInjector;
import com.dallatec.close5.activity.ItemCommentsActivity;
import com.dallatec.close5.activity.ItemCommentsActivity_MembersInjector;
import com.dallatec.close5.activity.NewItemDetailsActivity;
import com.dallatec.close5.activity.NewItemDetailsActivity_MembersInjector;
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
import com.dallatec.close5.broadcastreceiver.CloseBayGABroadcastReceiver;
import com.dallatec.close5.broadcastreceiver.CloseBayGABroadcastReceiver_MembersInjector;
import com.dallatec.close5.broadcastreceiver.PostingFlowBroadCastReceiver;
import com.dallatec.close5.broadcastreceiver.PostingFlowBroadCastReceiver_MembersInjector;
import com.dallatec.close5.db.DbHelper;
import com.dallatec.close5.db.NotificationsDbHelper;
import com.dallatec.close5.db.adapterinterfaces.ConversationAdapter;
import com.dallatec.close5.db.adapterinterfaces.ConversationMetaAdapter;
import com.dallatec.close5.db.adapterinterfaces.DbCleanupAdapter;
import com.dallatec.close5.db.adapterinterfaces.ItemAdapter;
import com.dallatec.close5.db.adapterinterfaces.MessageAdapter;
import com.dallatec.close5.db.adapterinterfaces.NotificationAdapter;
import com.dallatec.close5.db.adapterinterfaces.RecentSearchAdapter;
import com.dallatec.close5.db.adapterinterfaces.UserAdapter;
import com.dallatec.close5.deeplink.DeepLinkManager;
import com.dallatec.close5.deeplink.DeepLinkRouter;
import com.dallatec.close5.deeplink.DeepLinkRouter_MembersInjector;
import com.dallatec.close5.dependecyinjection.modules.ChatModule;
import com.dallatec.close5.dependecyinjection.modules.ChatModule_ProvideConversationServiceFactory;
import com.dallatec.close5.dependecyinjection.modules.ChatModule_ProvideMessageServiceFactory;
import com.dallatec.close5.dependecyinjection.modules.ChatModule_ProvideSocketManagerFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideAdRepositoryFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideAdjustManagerFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideAnalyticsServiceFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideApiAdapterFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideAppServiceFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideAuthProviderFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideCallAdaptersFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideContactsServiceFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideContextFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideConversationRepositoryFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideDeepLinkManagerFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideDeliveryAdapterFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideDispatcherFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideEbayApiAdapterFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideEbayCloseBayEPNServiceFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideEbayClosebayEPNApiAdapterFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideEbayHttpClientFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideEbayItemServiceFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideEventBusFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideEventCourierFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideEventServiceFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideEventTrackersFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideFacebookLoginManagerFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideGoogleAnalyticsFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideHttpClientFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideImageServerAdapterFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideImagesServiceFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideInputMethodManagerFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideItemRepositoryFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideItemServiceFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideJSONFactoryFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideLocationManagerFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideLocationProviderFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideMapperFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideNotificationManagerFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideNotificationResponderFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvidePreferenceManagerFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideRouteManagerFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideSessionRepositoryFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideSessionsServiceFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideSharedPreferencesFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideUserRepositoryFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideUserServiceFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_ProvideValidatorsFactory;
import com.dallatec.close5.dependecyinjection.modules.DataModule_RequestInterceptorsFactory;
import com.dallatec.close5.dependecyinjection.modules.DatabaseModule;
import com.dallatec.close5.dependecyinjection.modules.DatabaseModule_ProvideAdapterFactory;
import com.dallatec.close5.dependecyinjection.modules.DatabaseModule_ProvideConversationAdapterFactory;
import com.dallatec.close5.dependecyinjection.modules.DatabaseModule_ProvideConversationMetaAdapterFactory;
import com.dallatec.close5.dependecyinjection.modules.DatabaseModule_ProvideDbCleanupAdapterFactory;
import com.dallatec.close5.dependecyinjection.modules.DatabaseModule_ProvideDbHelperFactory;
import com.dallatec.close5.dependecyinjection.modules.DatabaseModule_ProvideItemAdapterFactory;
import com.dallatec.close5.dependecyinjection.modules.DatabaseModule_ProvideNotificationDbHelperFactory;
import com.dallatec.close5.dependecyinjection.modules.DatabaseModule_ProvideRecentSearchAdapterFactory;
import com.dallatec.close5.dependecyinjection.modules.DatabaseModule_ProvidesMessageDbAdapterFactory;
import com.dallatec.close5.dependecyinjection.modules.DatabaseModule_ProvidesUserDbAdapterFactory;
import com.dallatec.close5.dependecyinjection.modules.SocialShareModule;
import com.dallatec.close5.dependecyinjection.modules.SocialShareModule_ProvideFacebookFactory;
import com.dallatec.close5.fragment.BaseLoginFragment;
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
import com.dallatec.close5.fragment.SearchUserFragment;
import com.dallatec.close5.fragment.SearchUserFragment_MembersInjector;
import com.dallatec.close5.fragment.VerificationFragment;
import com.dallatec.close5.fragment.VerificationFragment_MembersInjector;
import com.dallatec.close5.managers.AdManager;
import com.dallatec.close5.managers.AdManager_MembersInjector;
import com.dallatec.close5.managers.ComputationLooperManager;
import com.dallatec.close5.managers.ComputationLooperManager_Factory;
import com.dallatec.close5.social.Facebook;
import com.dallatec.close5.managers.PreferenceManager;
import com.dallatec.close5.managers.RouteManager;
import com.dallatec.close5.managers.savedsearch.SSBackgroundJob;
import com.dallatec.close5.managers.savedsearch.SSBackgroundJob_MembersInjector;
import com.dallatec.close5.managers.socket.SocketManager;
import com.dallatec.close5.model.User;
import com.dallatec.close5.model.User_MembersInjector;
import com.dallatec.close5.network.AnalyticsService;
import com.dallatec.close5.network.AppService;
import com.dallatec.close5.network.ConversationService;
import com.dallatec.close5.network.EbayCloseBayEPNService;
import com.dallatec.close5.network.EbayItemService;
import com.dallatec.close5.network.ImagesService;
import com.dallatec.close5.network.ItemService;
import com.dallatec.close5.network.MessageService;
import com.dallatec.close5.network.NetworkSyncHelper;
import com.dallatec.close5.network.NetworkSyncHelper_MembersInjector;
import com.dallatec.close5.network.SessionsService;
import com.dallatec.close5.network.UserService;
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
import com.dallatec.close5.repository.EbayAdRepository;
import com.dallatec.close5.repository.EbayAdRepository_MembersInjector;
import com.dallatec.close5.repository.ItemRepository;
import com.dallatec.close5.repository.ItemRepository_MembersInjector;
import com.dallatec.close5.repository.MessageRepository;
import com.dallatec.close5.repository.MessageRepository_MembersInjector;
import com.dallatec.close5.repository.RepositoriesWrapper;
import com.dallatec.close5.repository.RepositoriesWrapper_MembersInjector;
import com.dallatec.close5.repository.SessionRepository;
import com.dallatec.close5.repository.SessionRepository_MembersInjector;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.repository.UserRepository_MembersInjector;
import com.dallatec.close5.service.EventService;
import com.dallatec.close5.service.RegisterIntentService;
import com.dallatec.close5.service.RegisterIntentService_MembersInjector;
import com.dallatec.close5.ui.base.BaseFragmentV2;
import com.dallatec.close5.ui.base.BaseFragmentV2_MembersInjector;
import com.dallatec.close5.ui.captureeditphotos.CaptureEditPhotosFragment;
import com.dallatec.close5.ui.captureeditphotos.CaptureEditPhotosFragment_MembersInjector;
import com.dallatec.close5.ui.captureeditphotos.CaptureEditPhotosViewModel;
import com.dallatec.close5.ui.captureeditphotos.CaptureEditPhotosViewModel_MembersInjector;
import com.dallatec.close5.ui.conversation.ConversationActivity;
import com.dallatec.close5.ui.conversation.ConversationActivity_MembersInjector;
import com.dallatec.close5.ui.conversation.ConversationFragment;
import com.dallatec.close5.ui.conversation.ConversationFragment_MembersInjector;
import com.dallatec.close5.ui.conversation.ConversationViewModel;
import com.dallatec.close5.ui.conversation.ConversationViewModel_MembersInjector;
import com.dallatec.close5.ui.discovery.DiscoverFragment;
import com.dallatec.close5.ui.discovery.DiscoverFragment_MembersInjector;
import com.dallatec.close5.ui.discovery.DiscoveryViewModel;
import com.dallatec.close5.ui.discovery.DiscoveryViewModel_MembersInjector;
import com.dallatec.close5.ui.discoverynew.DiscoveryFragment;
import com.dallatec.close5.ui.discoverynew.DiscoveryFragment_MembersInjector;
import com.dallatec.close5.ui.discoverynew.ItemViewHolder;
import com.dallatec.close5.ui.discoverynew.ItemViewHolder_MembersInjector;
import com.dallatec.close5.ui.discoverynew.RecyclerViewViewHolder;
import com.dallatec.close5.ui.discoverynew.RecyclerViewViewHolder_MembersInjector;
import com.dallatec.close5.ui.discoverynew.RipActivity;
import com.dallatec.close5.ui.discoverynew.RipActivity_MembersInjector;
import com.dallatec.close5.ui.discoverynew.options.CategoriesAdapterModule;
import com.dallatec.close5.ui.discoverynew.options.CategoriesAdapterModule_MembersInjector;
import com.dallatec.close5.ui.discoverynew.options.EBayThumbURLAdapterModule;
import com.dallatec.close5.ui.discoverynew.options.EBayThumbURLAdapterModule_MembersInjector;
import com.dallatec.close5.ui.discoverynew.options.MainAdapterModule;
import com.dallatec.close5.ui.discoverynew.options.MainAdapterModule_MembersInjector;
import com.dallatec.close5.ui.discoverynew.options.OldDiscoveryAdapterModule;
import com.dallatec.close5.ui.discoverynew.options.OldDiscoveryAdapterModule_MembersInjector;
import com.dallatec.close5.ui.discoverynew.options.ThumbURLAdapterModule;
import com.dallatec.close5.ui.discoverynew.options.ThumbURLAdapterModule_MembersInjector;
import com.dallatec.close5.ui.discoverynew.options.URLParamsReplacer;
import com.dallatec.close5.ui.discoverynew.options.URLParamsReplacer_MembersInjector;
import com.dallatec.close5.ui.discoverynew.options.UserAdapterModule;
import com.dallatec.close5.ui.discoverynew.options.UserAdapterModule_MembersInjector;
import com.dallatec.close5.ui.edititem.EditItemFragment;
import com.dallatec.close5.ui.edititem.EditItemFragment_MembersInjector;
import com.dallatec.close5.ui.edititem.EditItemViewModel;
import com.dallatec.close5.ui.edititem.EditItemViewModel_MembersInjector;
import com.dallatec.close5.ui.infrastucture.itemsgrid.BaseItemsAdapter;
import com.dallatec.close5.ui.infrastucture.itemsgrid.BaseItemsFragment;
import com.dallatec.close5.ui.infrastucture.itemsgrid.BaseItemsFragment_MembersInjector;
import com.dallatec.close5.ui.itemdetail.ItemDetailViewModel;
import com.dallatec.close5.ui.itemdetail.ItemDetailViewModel_MembersInjector;
import com.dallatec.close5.ui.login.FacebookLoginManager;
import com.dallatec.close5.ui.login.FacebookLoginManager_MembersInjector;
import com.dallatec.close5.ui.login.LoginSignUpActivity;
import com.dallatec.close5.ui.login.LoginSignUpActivity_MembersInjector;
import com.dallatec.close5.ui.login.LoginSignUpFragment;
import com.dallatec.close5.ui.login.LoginSignUpFragment_MembersInjector;
import com.dallatec.close5.ui.login.LogoutLogic;
import com.dallatec.close5.ui.login.LogoutLogic_MembersInjector;
import com.dallatec.close5.ui.login.signinwithemail.SignInEmailFragment;
import com.dallatec.close5.ui.login.signinwithemail.SignInEmailFragment_MembersInjector;
import com.dallatec.close5.ui.login.signinwithemail.SignInEmailViewModel;
import com.dallatec.close5.ui.login.signinwithemail.SignInEmailViewModel_MembersInjector;
import com.dallatec.close5.ui.login.signupwithemail.CreateAccountFragment;
import com.dallatec.close5.ui.login.signupwithemail.CreateAccountFragment_MembersInjector;
import com.dallatec.close5.ui.login.signupwithemail.SignUpViewModel;
import com.dallatec.close5.ui.login.signupwithemail.SignUpViewModel_MembersInjector;
import com.dallatec.close5.ui.makeofferkeyborad.MakeOfferActivity;
import com.dallatec.close5.ui.makeofferkeyborad.MakeOfferActivity_MembersInjector;
import com.dallatec.close5.ui.mapview.FullMapFragment;
import com.dallatec.close5.ui.mapview.FullMapFragment_MembersInjector;
import com.dallatec.close5.ui.messagecenter.ConversationMessageCenterViewModel;
import com.dallatec.close5.ui.messagecenter.ConversationMessageCenterViewModel_MembersInjector;
import com.dallatec.close5.ui.messagecenter.MessageCenterFragment;
import com.dallatec.close5.ui.messagecenter.MessageCenterFragment_MembersInjector;
import com.dallatec.close5.ui.messagecenter.MessageCenterViewModel;
import com.dallatec.close5.ui.messagecenter.MessageCenterViewModel_MembersInjector;
import com.dallatec.close5.ui.navdrawer.NavigationDrawerFragment;
import com.dallatec.close5.ui.navdrawer.NavigationDrawerFragment_MembersInjector;
import com.dallatec.close5.ui.navdrawer.NavigationDrawerViewModel;
import com.dallatec.close5.ui.navdrawer.NavigationDrawerViewModel_MembersInjector;
import com.dallatec.close5.ui.newitem.NewItemActivity;
import com.dallatec.close5.ui.newitem.NewItemActivity_MembersInjector;
import com.dallatec.close5.ui.profile.ItemsSquares.ProfileItemsSquaresFragment;
import com.dallatec.close5.ui.profile.ItemsSquares.ProfileItemsSquaresFragment_MembersInjector;
import com.dallatec.close5.ui.profile.UserProfileActivity;
import com.dallatec.close5.ui.profile.UserProfileActivity_MembersInjector;
import com.dallatec.close5.ui.profile.UserProfileFragment;
import com.dallatec.close5.ui.profile.UserProfileFragment_MembersInjector;
import com.dallatec.close5.ui.profile.UserProfileViewModel;
import com.dallatec.close5.ui.profile.UserProfileViewModel_MembersInjector;
import com.dallatec.close5.ui.profile.itemsRows.ProfileItemsRowsFragment;
import com.dallatec.close5.ui.profile.itemsRows.ProfileItemsRowsFragment_MembersInjector;
import com.dallatec.close5.ui.search.CategoriesFragment;
import com.dallatec.close5.ui.search.CategoriesFragment_MembersInjector;
import com.dallatec.close5.ui.search.FilterFragment;
import com.dallatec.close5.ui.search.FilterFragment_MembersInjector;
import com.dallatec.close5.ui.search.SearchDialog.SearchDialogFragment;
import com.dallatec.close5.ui.search.SearchDialog.SearchDialogFragment_MembersInjector;
import com.dallatec.close5.ui.search.SearchDialog.SearchDialogView;
import com.dallatec.close5.ui.search.SearchDialog.SearchDialogView_MembersInjector;
import com.dallatec.close5.ui.search.SearchItemResultsFragment;
import com.dallatec.close5.ui.search.SearchItemResultsFragment_MembersInjector;
import com.dallatec.close5.ui.search.SearchResultActivity;
import com.dallatec.close5.ui.search.SearchResultActivity_MembersInjector;
import com.dallatec.close5.ui.search.viewmodel.SearchResultViewModel;
import com.dallatec.close5.ui.search.viewmodel.SearchResultViewModel_MembersInjector;
import com.dallatec.close5.ui.search.viewmodel.SearchUserResultViewModel;
import com.dallatec.close5.ui.search.viewmodel.SearchUserResultViewModel_MembersInjector;
import com.dallatec.close5.ui.search.viewmodel.SearchViewModel;
import com.dallatec.close5.ui.search.viewmodel.SearchViewModel_MembersInjector;
import com.dallatec.close5.ui.searchusers.SearchUserViewModel;
import com.dallatec.close5.ui.searchusers.SearchUserViewModel_MembersInjector;
import com.dallatec.close5.ui.settings.SettingsActivity;
import com.dallatec.close5.ui.settings.SettingsActivity_MembersInjector;
import com.dallatec.close5.ui.useractivitycenter.UserActivityCenterActivity;
import com.dallatec.close5.ui.useractivitycenter.UserActivityCenterActivity_MembersInjector;
import com.dallatec.close5.ui.useractivitycenter.UserHistoryViewModel;
import com.dallatec.close5.ui.useractivitycenter.UserHistoryViewModel_MembersInjector;
import com.dallatec.close5.utils.image.ImageUtility;
import com.dallatec.close5.view.numericcustomkeyboard.NumericKeyboardCardViewModel;
import com.dallatec.close5.view.numericcustomkeyboard.NumericKeyboardCardViewModel_MembersInjector;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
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
 * Implements DataComponents purely by delegation to the fields below. The only state is those
 * provider and injector references; they are assigned in initialize and initialize2, which only
 * the constructor calls, and nothing reassigns them. Cached singletons live per component object,
 * so two DaggerDataComponents built from the same modules still hold two separate AuthProvider,
 * Bus, DbHelper and HTTP client instances. Code that expects one shared bus or database helper
 * must keep and reuse a single component.
 */
public final class DaggerDataComponents implements DataComponents {
  /**
   * The Context provider sits at the root of most of the graph. It is cached, so the preferences,
   * location, analytics, deep-link, validator and contacts providers, and many injectors, all
   * receive the one Context the data module returned on the first get().
   */
  private Provider<Context> provideContextProvider;
  private Provider<SharedPreferences> provideSharedPreferencesProvider;
  /**
   * This provider is not cached. Both HTTP client providers read it, and every get() calls the
   * interceptor module method again, so the app client and the eBay client each receive the list
   * produced by their own call.
   */
  private Provider<List<Interceptor>> requestInterceptorsProvider;
  private Provider<OkHttpClient> provideHttpClientProvider;
  private Provider<ObjectMapper> provideMapperProvider;
  private Provider<Converter.Factory> provideJSONFactoryProvider;
  private Provider<List<CallAdapter.Factory>> provideCallAdaptersProvider;
  /**
   * The three Retrofit providers here are not cached. They share one cached HTTP client, converter
   * factory and call-adapter list, but the adapter module method runs again on every get(), and
   * that happens each time a service provider built on them is read.
   */
  private Provider<Retrofit> provideDeliveryAdapterProvider;
  private Provider<Retrofit> provideApiAdapterProvider;
  private Provider<Retrofit> provideImageServerAdapterProvider;
  /**
   * AuthProvider is cached and is the most widely shared dependency. It feeds Adjust, routing,
   * analytics, deep links, the repositories and most screens, so all of them see the same object.
   */
  private Provider<AuthProvider> provideAuthProvider;
  private Provider<ArrayList<AdjustSessionValidator>> provideValidatorsProvider;
  private Provider<AdjustManager> provideAdjustManagerProvider;
  private Provider<Bus> provideEventBusProvider;
  /**
   * The notification suppression handler is cached and built from the shared Bus. It is injected
   * into every activity injector that takes the Adjust, courier and responder trio.
   */
  private Provider<NotificationSuppressionHandler> provideNotificationResponderProvider;
  private Provider<UserService> provideUserServiceProvider;
  private Provider<PreferenceManager> providePreferenceManagerProvider;
  private Provider<Close5LocationProvider> provideLocationProvider;
  private Provider<LocationManager> provideLocationManagerProvider;
  private Provider<RouteManager> provideRouteManagerProvider;
  private Provider<GATracker> provideGoogleAnalyticsProvider;
  /**
   * The tracker map is keyed by String and is not cached. Its only reader is the cached
   * EventCourier factory, so in practice the map is built once per component, when the courier is
   * first requested.
   */
  private Provider<HashMap<String, EventTracker>> provideEventTrackersProvider;
  private Provider<EventCourier> provideEventCourierProvider;
  private Provider<DeepLinkManager> provideDeepLinkManagerProvider;
  /**
   * The socket manager comes from ChatModule rather than DataModule and is cached. The message and
   * conversation repositories and the sign-in and sign-up flows therefore share one socket
   * manager.
   */
  private Provider<SocketManager> provideSocketManagerProvider;
  private Provider<InputMethodManager> provideInputMethodManagerProvider;
  private Provider<AppService> provideAppServiceProvider;
  private Provider<ItemService> provideItemServiceProvider;
  /**
   * The repository providers here and below take only the data module, so nothing in the provider
   * supplies their service or database dependencies. The matching MembersInjector fills those
   * members when inject(...) is called with the repository object.
   */
  private Provider<UserRepository> provideUserRepositoryProvider;
  private Provider<Facebook> provideFacebookProvider;
  private Provider<AnalyticsService> provideAnalyticsServiceProvider;
  private Provider<EventService> provideEventServiceProvider;
  private Provider<FacebookLoginManager> provideFacebookLoginManagerProvider;
  private Provider<SessionsService> provideSessionsServiceProvider;
  private Provider<ConversationService> provideConversationServiceProvider;
  private Provider<SessionRepository> provideSessionRepositoryProvider;
  private Provider<EbayAdRepository> provideAdRepositoryProvider;
  /**
   * The database adapter providers are not cached. They are read by the cached notification and
   * database helpers, which call get() on them once, when each helper is first built.
   */
  private Provider<NotificationAdapter> provideAdapterProvider;
  private Provider<NotificationsDbHelper> provideNotificationDbHelperProvider;
  private Provider<NotificationManagerCompat> provideNotificationManagerProvider;
  private Provider<ImagesService> provideImagesServiceProvider;
  private Provider<UserAdapter> providesUserDbAdapterProvider;
  private Provider<MessageAdapter> providesMessageDbAdapterProvider;
  private Provider<ConversationAdapter> provideConversationAdapterProvider;
  private Provider<ConversationMetaAdapter> provideConversationMetaAdapterProvider;
  private Provider<ItemAdapter> provideItemAdapterProvider;
  private Provider<RecentSearchAdapter> provideRecentSearchAdapterProvider;
  private Provider<DbCleanupAdapter> provideDbCleanupAdapterProvider;
  private Provider<DbHelper> provideDbHelperProvider;
  private Provider<ItemRepository> provideItemRepositoryProvider;
  /**
   * The eBay HTTP client is a second, separately cached client. It takes the same interceptor
   * provider as the app client but receives its own list, and it backs only the two eBay Retrofit
   * adapters.
   */
  private Provider<OkHttpClient> provideEbayHttpClientProvider;
  private Provider<Retrofit> provideEbayApiAdapterProvider;
  private Provider<EbayItemService> provideEbayItemServiceProvider;
  private Provider<Retrofit> provideEbayClosebayEPNApiAdapterProvider;
  private Provider<EbayCloseBayEPNService> provideEbayCloseBayEPNServiceProvider;
  private Provider<ConversationRepository> provideConversationRepositoryProvider;
  private Provider<MessageService> provideMessageServiceProvider;
  /**
   * ComputationLooperManager is cached and constructor-built with no module. MyLocationSubscriber
   * is not cached, so every get() constructs a new subscriber that shares the one looper manager.
   */
  private Provider<ComputationLooperManager> computationLooperManagerProvider;
  private Provider<MyLocationSubscriber> myLocationSubscriberProvider;
  /**
   * ScreenViewDispatch is not cached, so each injected screen receives the result of its own
   * module call. All those results are built on the same cached GA tracker and AuthProvider.
   */
  private Provider<ScreenViewDispatch> provideDispatcherProvider;
  /**
   * Each MembersInjector keeps the providers it was created with. On injectMembers it calls get()
   * on each of them and assigns the results to the target's injected members. Cached providers
   * therefore hand every target the same object, while uncached ones go back to their module each
   * time.
   */
  private MembersInjector<SelectLocationActivity> selectLocationActivityMembersInjector;
  private Provider<ContactsProvider> provideContactsServiceProvider;
  private MembersInjector<InviteActivity> inviteActivityMembersInjector;
  private MembersInjector<NewItemDetailsActivity> newItemDetailsActivityMembersInjector;
  private MembersInjector<NavigationDrawerFragment> navigationDrawerFragmentMembersInjector;
  private MembersInjector<BaseFragmentV2> baseFragmentV2MembersInjector;
  private MembersInjector<ItemRepository> itemRepositoryMembersInjector;
  private MembersInjector<NewItemDetailsFragment> newItemDetailsFragmentMembersInjector;
  private MembersInjector<FollowersFragment> followersFragmentMembersInjector;
  private MembersInjector<LocationSearchFragment> locationSearchFragmentMembersInjector;
  private MembersInjector<CategoriesFragment> categoriesFragmentMembersInjector;
  private MembersInjector<LoginSignUpFragment> loginSignUpFragmentMembersInjector;
  private MembersInjector<FacebookLoginManager> facebookLoginManagerMembersInjector;
  private MembersInjector<CreateAccountFragment> createAccountFragmentMembersInjector;
  private MembersInjector<SignInEmailFragment> signInEmailFragmentMembersInjector;
  private MembersInjector<FullMapFragment> fullMapFragmentMembersInjector;
  private MembersInjector<ItemCommentsActivity> itemCommentsActivityMembersInjector;
  private MembersInjector<EditItemFragment> editItemFragmentMembersInjector;
  private MembersInjector<NotificationSettingsFragment> notificationSettingsFragmentMembersInjector;
  private MembersInjector<UserProfileActivity> userProfileActivityMembersInjector;
  private MembersInjector<SplashScreenActivity> splashScreenActivityMembersInjector;
  private MembersInjector<EditProfileFragment> editProfileFragmentMembersInjector;
  private MembersInjector<SearchItemResultsFragment> searchItemResultsFragmentMembersInjector;
  private MembersInjector<SearchResultActivity> searchResultActivityMembersInjector;
  private MembersInjector<GcmIntentService> gcmIntentServiceMembersInjector;
  private MembersInjector<ClearNotificationsIntentService> clearNotificationsIntentServiceMembersInjector;
  private MembersInjector<NotificationHandlerIntentService> notificationHandlerIntentServiceMembersInjector;
  private MembersInjector<RegistrationIntentService> registrationIntentServiceMembersInjector;
  private MembersInjector<RegisterIntentService> registerIntentServiceMembersInjector;
  private MembersInjector<VerificationFragment> verificationFragmentMembersInjector;
  private MembersInjector<InviteBaseActivity> inviteBaseActivityMembersInjector;
  private MembersInjector<MakeOfferActivity> makeOfferActivityMembersInjector;
  private MembersInjector<HelpFragment> helpFragmentMembersInjector;
  private MembersInjector<SyntheticStack> syntheticStackMembersInjector;
  private MembersInjector<LocationRequest> locationRequestMembersInjector;
  private MembersInjector<PushPromptDialogFragment> pushPromptDialogFragmentMembersInjector;
  private MembersInjector<EbayAdRepository> ebayAdRepositoryMembersInjector;
  private MembersInjector<AdManager> adManagerMembersInjector;
  private MembersInjector<EditItemViewModel> editItemViewModelMembersInjector;
  private MembersInjector<SettingsActivity> settingsActivityMembersInjector;
  private MembersInjector<SearchUsersActivity> searchUsersActivityMembersInjector;
  private MembersInjector<SearchUserFragment> searchUserFragmentMembersInjector;
  private MembersInjector<SearchUserResultViewModel> searchUserResultViewModelMembersInjector;
  private MembersInjector<NewSearchUserResultsFragment> newSearchUserResultsFragmentMembersInjector;
  private MembersInjector<User> userMembersInjector;
  private MembersInjector<UserRepository> userRepositoryMembersInjector;
  private MembersInjector<SearchResultViewModel> searchResultViewModelMembersInjector;
  private MembersInjector<SearchUserViewModel> searchUserViewModelMembersInjector;
  private MembersInjector<SearchViewModel> searchViewModelMembersInjector;
  private MembersInjector<ItemDetailViewModel> itemDetailViewModelMembersInjector;
  private MembersInjector<UserHistoryViewModel> userHistoryViewModelMembersInjector;
  private MembersInjector<NewItemActivity> newItemActivityMembersInjector;
  private MembersInjector<CaptureEditPhotosFragment> captureEditPhotosFragmentMembersInjector;
  private MembersInjector<Close5Application> close5ApplicationMembersInjector;
  private MembersInjector<MessageRepository> messageRepositoryMembersInjector;
  private MembersInjector<UserProfileViewModel> userProfileViewModelMembersInjector;
  private MembersInjector<UserProfileFragment> userProfileFragmentMembersInjector;
  private MembersInjector<SSBackgroundJob> sSBackgroundJobMembersInjector;
  private MembersInjector<ConversationRepository> conversationRepositoryMembersInjector;
  private MembersInjector<MessageCenterViewModel> messageCenterViewModelMembersInjector;
  private MembersInjector<ConversationMessageCenterViewModel> conversationMessageCenterViewModelMembersInjector;
  private MembersInjector<ConversationViewModel> conversationViewModelMembersInjector;
  private MembersInjector<ConversationActivity> conversationActivityMembersInjector;
  private MembersInjector<ConversationFragment> conversationFragmentMembersInjector;
  private MembersInjector<NavigationDrawerViewModel> navigationDrawerViewModelMembersInjector;
  private MembersInjector<DiscoverFragment> discoverFragmentMembersInjector;
  private MembersInjector<DiscoveryViewModel> discoveryViewModelMembersInjector;
  private MembersInjector<PostingFlowBroadCastReceiver> postingFlowBroadCastReceiverMembersInjector;
  private MembersInjector<BaseItemsFragment> baseItemsFragmentMembersInjector;
  private MembersInjector<ProfileItemsSquaresFragment> profileItemsSquaresFragmentMembersInjector;
  private MembersInjector<ProfileItemsRowsFragment> profileItemsRowsFragmentMembersInjector;
  private MembersInjector<DeepLinkRouter> deepLinkRouterMembersInjector;
  private MembersInjector<MessageCenterFragment> messageCenterFragmentMembersInjector;
  private MembersInjector<SessionRepository> sessionRepositoryMembersInjector;
  private MembersInjector<SignUpViewModel> signUpViewModelMembersInjector;
  private MembersInjector<SignInEmailViewModel> signInEmailViewModelMembersInjector;
  private MembersInjector<RepositoriesWrapper> repositoriesWrapperMembersInjector;
  private MembersInjector<LogoutLogic> logoutLogicMembersInjector;
  private MembersInjector<FollowersActivity> followersActivityMembersInjector;
  private MembersInjector<FilterFragment> filterFragmentMembersInjector;
  private MembersInjector<LoginSignUpActivity> loginSignUpActivityMembersInjector;
  private MembersInjector<CaptureEditPhotosViewModel> captureEditPhotosViewModelMembersInjector;
  private MembersInjector<NumericKeyboardCardViewModel> numericKeyboardCardViewModelMembersInjector;
  private MembersInjector<UserActivityCenterActivity> userActivityCenterActivityMembersInjector;
  private MembersInjector<CloseBayGABroadcastReceiver> closeBayGABroadcastReceiverMembersInjector;
  private MembersInjector<NetworkSyncHelper> networkSyncHelperMembersInjector;
  private MembersInjector<DiscoveryFragment> discoveryFragmentMembersInjector;
  private MembersInjector<ThumbURLAdapterModule> thumbURLAdapterModuleMembersInjector;
  private MembersInjector<MainAdapterModule> mainAdapterModuleMembersInjector;
  private MembersInjector<CategoriesAdapterModule> categoriesAdapterModuleMembersInjector;
  private MembersInjector<URLParamsReplacer> uRLParamsReplacerMembersInjector;
  private MembersInjector<UserAdapterModule> userAdapterModuleMembersInjector;
  private MembersInjector<ItemViewHolder> itemViewHolderMembersInjector;
  private MembersInjector<OldDiscoveryAdapterModule> oldDiscoveryAdapterModuleMembersInjector;
  private MembersInjector<RecyclerViewViewHolder> recyclerViewViewHolderMembersInjector;
  private MembersInjector<EmailVerificationActivity> emailVerificationActivityMembersInjector;
  private MembersInjector<EBayThumbURLAdapterModule> eBayThumbURLAdapterModuleMembersInjector;
  private MembersInjector<SearchDialogFragment> searchDialogFragmentMembersInjector;
  private MembersInjector<SearchDialogView> searchDialogViewMembersInjector;
  private MembersInjector<RipActivity> ripActivityMembersInjector;

  /**
   * The constructor is private, so the only way in is Builder.build(). That method has already
   * ensured the data module is present and filled the optional modules before any factory captures
   * them.
   */
  private DaggerDataComponents(Builder builder) {
    // This check runs only when the JVM has assertions enabled. Otherwise a null builder fails
    // with a NullPointerException at the first builder.dataModule read inside initialize.
    assert builder != null;
    initialize(builder);
    // initialize2 must follow initialize. Its injectors read provider fields such as the eBay
    // services, location provider, DB helper and dispatcher, which hold values only once the first
    // method has run. Running it first would pass null into those injectors.
    initialize2(builder);
  }

  /**
   * This is the entry point for creating a component. It returns an empty Builder whose build()
   * throws unless a DataModule has been set.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order here is load-bearing. Each create(...) receives the current value of the
   * fields it is given, so a provider used as an argument must already be assigned on an earlier
   * line, or the consumer would capture null and fail on its first get().
   */
  private void initialize(final Builder builder) {

    // Context comes first because many later lines pass this field on. Wrapping it in DoubleCheck
    // means the module's context method runs at most once per component.
    this.provideContextProvider = DoubleCheck.provider(DataModule_ProvideContextFactory.create(builder.dataModule));

    // Preferences are cached, so the interceptor list, AuthProvider, PreferenceManager, the event
    // service and several injectors all read and write through one SharedPreferences object.
    this.provideSharedPreferencesProvider = DoubleCheck.provider(DataModule_ProvideSharedPreferencesFactory.create(builder.dataModule, provideContextProvider));

    // This provider is left uncached on purpose of the graph's shape: each of the two clients at
    // 516 and 608 calls get() once, when it is first built, and receives its own list from the
    // module.
    this.requestInterceptorsProvider = DataModule_RequestInterceptorsFactory.create(builder.dataModule, provideSharedPreferencesProvider);

    // This is the app-wide HTTP client. For example, the first apiAdapter() call runs context,
    // then preferences, then the interceptor list, then this client; every later adapter or
    // injector reuses the cached client without touching the interceptors again.
    this.provideHttpClientProvider = DoubleCheck.provider(DataModule_ProvideHttpClientFactory.create(builder.dataModule, requestInterceptorsProvider));

    // The ObjectMapper is cached. The JSON converter factory, several repositories and injected
    // screens all receive the same mapper instance, so any configuration the module applies to it
    // holds everywhere.
    this.provideMapperProvider = DoubleCheck.provider(DataModule_ProvideMapperFactory.create(builder.dataModule));

    this.provideJSONFactoryProvider = DoubleCheck.provider(DataModule_ProvideJSONFactoryFactory.create(builder.dataModule, provideMapperProvider));

    // The call-adapter list is cached and needs nothing but the module. The five adapter factories
    // below each receive this same list.
    this.provideCallAdaptersProvider = DoubleCheck.provider(DataModule_ProvideCallAdaptersFactory.create(builder.dataModule));

    // The delivery adapter is the Retrofit that locationAdapter() returns. It is built from the
    // app client, converter and call adapters, and because it is not cached, every get() calls the
    // module method again.
    this.provideDeliveryAdapterProvider = DataModule_ProvideDeliveryAdapterFactory.create(builder.dataModule, provideHttpClientProvider, provideJSONFactoryProvider, provideCallAdaptersProvider);

    // The API adapter underlies the user, app, item, analytics, sessions, conversation and message
    // services. Those service providers are also uncached, so each get() on them leads to one
    // fresh call of this adapter's module method.
    this.provideApiAdapterProvider = DataModule_ProvideApiAdapterFactory.create(builder.dataModule, provideHttpClientProvider, provideJSONFactoryProvider, provideCallAdaptersProvider);

    // The image server adapter's only reader is the images service provider at 588, which in turn
    // feeds the item repository injector.
    this.provideImageServerAdapterProvider = DataModule_ProvideImageServerAdapterFactory.create(builder.dataModule, provideHttpClientProvider, provideJSONFactoryProvider, provideCallAdaptersProvider);

    this.provideAuthProvider = DoubleCheck.provider(DataModule_ProvideAuthProviderFactory.create(builder.dataModule, provideSharedPreferencesProvider));

    // The validators list is cached and built from Context. Its only reader is the Adjust manager
    // factory on the next line.
    this.provideValidatorsProvider = DoubleCheck.provider(DataModule_ProvideValidatorsFactory.create(builder.dataModule, provideContextProvider));

    // The Adjust manager needs context, auth and validators, so it must follow all three. The
    // component's adjustManager() accessor and every activity injector that takes it share this
    // one instance.
    this.provideAdjustManagerProvider = DoubleCheck.provider(DataModule_ProvideAdjustManagerFactory.create(builder.dataModule, provideContextProvider, provideAuthProvider, provideValidatorsProvider));

    // There is one Otto Bus per component. An event posted on it by one injected class reaches
    // subscribers registered on that same object by any other class injected from this component.
    this.provideEventBusProvider = DoubleCheck.provider(DataModule_ProvideEventBusFactory.create(builder.dataModule));

    this.provideNotificationResponderProvider = DoubleCheck.provider(DataModule_ProvideNotificationResponderFactory.create(builder.dataModule, provideEventBusProvider));

    // The user service is not cached. Each get() calls the module with a freshly obtained API
    // adapter. For example, two userService() calls make two service calls and two adapter calls
    // but reuse the one HTTP client.
    this.provideUserServiceProvider = DataModule_ProvideUserServiceFactory.create(builder.dataModule, provideApiAdapterProvider);

    // PreferenceManager wraps the shared preferences and is cached. The location provider on the
    // next line depends on it, which fixes this order.
    this.providePreferenceManagerProvider = DoubleCheck.provider(DataModule_ProvidePreferenceManagerFactory.create(builder.dataModule, provideSharedPreferencesProvider));

    // The location provider is cached and takes context plus the preference manager. It is shared
    // by search, discovery, profile, edit-item and eBay ad injection.
    this.provideLocationProvider = DoubleCheck.provider(DataModule_ProvideLocationProviderFactory.create(builder.dataModule, provideContextProvider, providePreferenceManagerProvider));

    // RouteManager depends only on AuthProvider. Its only reader is routeManager().
    this.provideRouteManagerProvider = DoubleCheck.provider(DataModule_ProvideRouteManagerFactory.create(builder.dataModule, provideAuthProvider));

    // The GA tracker is cached and built from context and auth. It feeds the tracker map, the
    // screen-view dispatcher and several discovery injectors.
    this.provideGoogleAnalyticsProvider = DoubleCheck.provider(DataModule_ProvideGoogleAnalyticsFactory.create(builder.dataModule, provideContextProvider, provideAuthProvider));

    this.provideEventTrackersProvider = DataModule_ProvideEventTrackersFactory.create(builder.dataModule, provideGoogleAnalyticsProvider, provideAdjustManagerProvider);

    // EventCourier is cached, so the tracker map's module method runs only when the courier is
    // first requested. Every screen injected afterwards shares this courier.
    this.provideEventCourierProvider = DoubleCheck.provider(DataModule_ProvideEventCourierFactory.create(builder.dataModule, provideEventTrackersProvider));

    // The deep-link manager depends on auth and context and is cached. Login, sign-up, logout,
    // settings and profile injectors all reach the same manager.
    this.provideDeepLinkManagerProvider = DoubleCheck.provider(DataModule_ProvideDeepLinkManagerFactory.create(builder.dataModule, provideAuthProvider, provideContextProvider));

    // The socket manager comes from the chat module, so its factory reads builder.chatModule.
    // build() guarantees that field is non-null even if the caller never set it.
    this.provideSocketManagerProvider = DoubleCheck.provider(ChatModule_ProvideSocketManagerFactory.create(builder.chatModule));

    // The input method manager factory takes only the data module. It is cached and its only
    // consumer is the SelectLocationActivity injector.
    this.provideInputMethodManagerProvider = DoubleCheck.provider(DataModule_ProvideInputMethodManagerFactory.create(builder.dataModule));

    // The app and item services are uncached services on the API adapter. The item service is read
    // by many injectors, and each read triggers a new module call.
    this.provideAppServiceProvider = DataModule_ProvideAppServiceFactory.create(builder.dataModule, provideApiAdapterProvider);

    this.provideItemServiceProvider = DataModule_ProvideItemServiceFactory.create(builder.dataModule, provideApiAdapterProvider);

    // The user repository is cached but receives no dependencies here. userRepositoryTwo() and
    // every injector that takes this provider share one repository, whose members come only from
    // inject(UserRepository).
    this.provideUserRepositoryProvider = DoubleCheck.provider(DataModule_ProvideUserRepositoryFactory.create(builder.dataModule));

    // Facebook comes from the social share module and is not cached, so facebookeShare() calls the
    // module method on every invocation.
    this.provideFacebookProvider = SocialShareModule_ProvideFacebookFactory.create(builder.socialShareModule, provideContextProvider);

    this.provideAnalyticsServiceProvider = DataModule_ProvideAnalyticsServiceFactory.create(builder.dataModule, provideApiAdapterProvider);

    // The event service is uncached. It takes preferences and the analytics service, which is also
    // uncached, so each get() makes one call to the analytics module method as well.
    this.provideEventServiceProvider = DataModule_ProvideEventServiceFactory.create(builder.dataModule, provideSharedPreferencesProvider, provideAnalyticsServiceProvider);

    // The Facebook login manager is cached with no dependencies here. Its sessions, Adjust, auth,
    // deep-link, socket and courier members come from facebookLoginManagerMembersInjector.
    this.provideFacebookLoginManagerProvider = DoubleCheck.provider(DataModule_ProvideFacebookLoginManagerFactory.create(builder.dataModule));

    this.provideSessionsServiceProvider = DataModule_ProvideSessionsServiceFactory.create(builder.dataModule, provideApiAdapterProvider);

    // The conversation service is provided by ChatModule but built on the DataModule's API
    // adapter. Both modules must therefore be present, which build() ensures.
    this.provideConversationServiceProvider = ChatModule_ProvideConversationServiceFactory.create(builder.chatModule, provideApiAdapterProvider);

    // The session and eBay ad repositories are cached without dependencies. They are filled by the
    // session and eBay ad repository injectors built in initialize2.
    this.provideSessionRepositoryProvider = DoubleCheck.provider(DataModule_ProvideSessionRepositoryFactory.create(builder.dataModule));

    this.provideAdRepositoryProvider = DoubleCheck.provider(DataModule_ProvideAdRepositoryFactory.create(builder.dataModule));

    // The notification table adapter is uncached. Its only reader is the notification DB helper on
    // the next line.
    this.provideAdapterProvider = DatabaseModule_ProvideAdapterFactory.create(builder.databaseModule);

    // The notification DB helper is cached. The clear-notifications and notification-handler
    // services therefore work on the same helper and the single adapter it was built with.
    this.provideNotificationDbHelperProvider = DoubleCheck.provider(DatabaseModule_ProvideNotificationDbHelperFactory.create(builder.databaseModule, provideAdapterProvider));

    // The notification manager is uncached. Each NotificationHandlerIntentService injection calls
    // the module method again.
    this.provideNotificationManagerProvider = DataModule_ProvideNotificationManagerFactory.create(builder.dataModule);

    // The images service must follow the image server adapter at 528, which is its only input.
    this.provideImagesServiceProvider = DataModule_ProvideImagesServiceFactory.create(builder.dataModule, provideImageServerAdapterProvider);

    // These seven database adapter providers are all uncached. They exist only to be passed into
    // the DbHelper factory at 604.
    this.providesUserDbAdapterProvider = DatabaseModule_ProvidesUserDbAdapterFactory.create(builder.databaseModule);

    this.providesMessageDbAdapterProvider = DatabaseModule_ProvidesMessageDbAdapterFactory.create(builder.databaseModule);

    this.provideConversationAdapterProvider = DatabaseModule_ProvideConversationAdapterFactory.create(builder.databaseModule);

    this.provideConversationMetaAdapterProvider = DatabaseModule_ProvideConversationMetaAdapterFactory.create(builder.databaseModule);

    this.provideItemAdapterProvider = DatabaseModule_ProvideItemAdapterFactory.create(builder.databaseModule);

    this.provideRecentSearchAdapterProvider = DatabaseModule_ProvideRecentSearchAdapterFactory.create(builder.databaseModule);

    this.provideDbCleanupAdapterProvider = DatabaseModule_ProvideDbCleanupAdapterFactory.create(builder.databaseModule);

    // DbHelper is cached and captures all seven adapter providers. Each adapter is obtained when
    // the helper is first built and then lives inside that one helper, which users, repositories,
    // settings, logout and the search dialog share.
    this.provideDbHelperProvider = DoubleCheck.provider(DatabaseModule_ProvideDbHelperFactory.create(builder.databaseModule, providesUserDbAdapterProvider, providesMessageDbAdapterProvider, provideConversationAdapterProvider, provideConversationMetaAdapterProvider, provideItemAdapterProvider, provideRecentSearchAdapterProvider, provideDbCleanupAdapterProvider));

    // The item repository is cached with no dependencies. The item repository injector at 642
    // supplies its services, mapper, location, auth, user service and DbHelper.
    this.provideItemRepositoryProvider = DoubleCheck.provider(DataModule_ProvideItemRepositoryFactory.create(builder.dataModule));

    // The eBay client reuses the same interceptor provider but is cached separately. It receives
    // its own get() result and never shares an instance with the app client.
    this.provideEbayHttpClientProvider = DoubleCheck.provider(DataModule_ProvideEbayHttpClientFactory.create(builder.dataModule, requestInterceptorsProvider));

    // The eBay API adapter uses the eBay client but the shared converter and call adapters. It is
    // uncached, so each eBay item service get() rebuilds it through the module.
    this.provideEbayApiAdapterProvider = DataModule_ProvideEbayApiAdapterFactory.create(builder.dataModule, provideEbayHttpClientProvider, provideJSONFactoryProvider, provideCallAdaptersProvider);

    this.provideEbayItemServiceProvider = DataModule_ProvideEbayItemServiceFactory.create(builder.dataModule, provideEbayApiAdapterProvider);

    // The eBay EPN adapter also uses the eBay client. It backs the EPN service consumed by the
    // eBay ad repository and ItemViewHolder injectors.
    this.provideEbayClosebayEPNApiAdapterProvider = DataModule_ProvideEbayClosebayEPNApiAdapterFactory.create(builder.dataModule, provideEbayHttpClientProvider, provideJSONFactoryProvider, provideCallAdaptersProvider);

    this.provideEbayCloseBayEPNServiceProvider = DataModule_ProvideEbayCloseBayEPNServiceFactory.create(builder.dataModule, provideEbayClosebayEPNApiAdapterProvider);

    // The conversation repository is cached. Its members come from the conversation repository
    // injector at 749 in initialize2.
    this.provideConversationRepositoryProvider = DoubleCheck.provider(DataModule_ProvideConversationRepositoryFactory.create(builder.dataModule));

    // The message service comes from ChatModule on the API adapter. Its only reader is the message
    // repository injector.
    this.provideMessageServiceProvider = ChatModule_ProvideMessageServiceFactory.create(builder.chatModule, provideApiAdapterProvider);

    // The location manager is declared earlier but assigned only here. The single line reading it
    // is 626, so this order is enough.
    this.provideLocationManagerProvider = DataModule_ProvideLocationManagerFactory.create(builder.dataModule);

    // The computation looper manager is constructor-built with no module. DoubleCheck keeps one
    // instance that every MyLocationSubscriber receives.
    this.computationLooperManagerProvider = DoubleCheck.provider(ComputationLooperManager_Factory.create());

    // The subscriber factory takes the location manager, context and looper manager, and all three
    // must already be assigned. Every get() constructs a new subscriber.
    this.myLocationSubscriberProvider = MyLocationSubscriber_Factory.create(provideLocationManagerProvider, provideContextProvider, computationLooperManagerProvider);

    // The dispatcher needs the GA tracker and auth. It must precede the many injectors below that
    // take provideDispatcherProvider.
    this.provideDispatcherProvider = DataModule_ProvideDispatcherFactory.create(builder.dataModule, provideGoogleAnalyticsProvider, provideAuthProvider);

    // Activity injectors in this component start with the Adjust manager, event courier and
    // notification responder, then add screen-specific providers. Here those are the input method
    // manager, location provider and dispatcher.
    this.selectLocationActivityMembersInjector = SelectLocationActivity_MembersInjector.create(provideAdjustManagerProvider, provideEventCourierProvider, provideNotificationResponderProvider, provideInputMethodManagerProvider, provideLocationProvider, provideDispatcherProvider);

    // The contacts provider is assigned here, just before the two invite injectors at 634 and 690,
    // which are its only readers.
    this.provideContactsServiceProvider = DataModule_ProvideContactsServiceFactory.create(builder.dataModule, provideContextProvider);

    // InviteActivity and InviteBaseActivity receive the same seven providers in the same order, so
    // both types get identical members.
    this.inviteActivityMembersInjector = InviteActivity_MembersInjector.create(provideAdjustManagerProvider, provideEventCourierProvider, provideNotificationResponderProvider, provideAuthProvider, provideDispatcherProvider, provideDeepLinkManagerProvider, provideContactsServiceProvider);

    this.newItemDetailsActivityMembersInjector = NewItemDetailsActivity_MembersInjector.create(provideAdjustManagerProvider, provideEventCourierProvider, provideNotificationResponderProvider, provideEventBusProvider, provideDispatcherProvider);

    this.navigationDrawerFragmentMembersInjector = NavigationDrawerFragment_MembersInjector.create(provideAuthProvider, provideEventCourierProvider, provideDeepLinkManagerProvider);

    // The base fragment injector covers only context, auth and courier. Fragments with their own
    // injector receive these plus their extra providers in that injector.
    this.baseFragmentV2MembersInjector = BaseFragmentV2_MembersInjector.create(provideContextProvider, provideAuthProvider, provideEventCourierProvider);

    // This injector gives the item repository its seven dependencies. It must follow the DbHelper
    // at 604 and the images service at 588.
    this.itemRepositoryMembersInjector = ItemRepository_MembersInjector.create(provideItemServiceProvider, provideImagesServiceProvider, provideMapperProvider, provideLocationProvider, provideAuthProvider, provideUserServiceProvider, provideDbHelperProvider);

    // This is the widest injector, with twelve providers including the raw HTTP client, mapper,
    // item service and item repository. All twelve must be assigned above this line.
    this.newItemDetailsFragmentMembersInjector = NewItemDetailsFragment_MembersInjector.create(provideContextProvider, provideHttpClientProvider, provideMapperProvider, provideItemServiceProvider, provideAdjustManagerProvider, provideEventBusProvider, provideLocationProvider, providePreferenceManagerProvider, provideDispatcherProvider, provideEventCourierProvider, provideAuthProvider, provideItemRepositoryProvider);

    this.followersFragmentMembersInjector = FollowersFragment_MembersInjector.create(provideContextProvider, provideAuthProvider, provideEventCourierProvider, provideEventServiceProvider, provideDispatcherProvider, provideUserRepositoryProvider);

    this.locationSearchFragmentMembersInjector = LocationSearchFragment_MembersInjector.create(provideContextProvider, provideLocationProvider, provideEventCourierProvider, provideDispatcherProvider);

    this.categoriesFragmentMembersInjector = CategoriesFragment_MembersInjector.create(provideContextProvider, provideAuthProvider, provideEventCourierProvider, provideDispatcherProvider, provideLocationProvider);

    this.loginSignUpFragmentMembersInjector = LoginSignUpFragment_MembersInjector.create(provideContextProvider, provideAuthProvider, provideEventCourierProvider, provideDispatcherProvider, provideFacebookLoginManagerProvider, provideUserRepositoryProvider);

    this.facebookLoginManagerMembersInjector = FacebookLoginManager_MembersInjector.create(provideUserRepositoryProvider, provideSessionsServiceProvider, provideAdjustManagerProvider, provideAuthProvider, provideDeepLinkManagerProvider, provideSocketManagerProvider, provideEventCourierProvider);

    this.createAccountFragmentMembersInjector = CreateAccountFragment_MembersInjector.create(provideContextProvider, provideAuthProvider, provideEventCourierProvider, provideDispatcherProvider, provideDeepLinkManagerProvider);

    this.signInEmailFragmentMembersInjector = SignInEmailFragment_MembersInjector.create(provideContextProvider, provideAuthProvider, provideEventCourierProvider, provideFacebookLoginManagerProvider, provideDispatcherProvider);

    // FullMapFragment and HelpFragment receive only the screen-view dispatcher.
    this.fullMapFragmentMembersInjector = FullMapFragment_MembersInjector.create(provideDispatcherProvider);

    this.itemCommentsActivityMembersInjector = ItemCommentsActivity_MembersInjector.create(provideAdjustManagerProvider, provideEventCourierProvider, provideNotificationResponderProvider, provideContextProvider, provideSharedPreferencesProvider, provideItemServiceProvider, provideMapperProvider, provideAuthProvider, provideDispatcherProvider);

    this.editItemFragmentMembersInjector = EditItemFragment_MembersInjector.create(provideContextProvider, provideAuthProvider, provideEventCourierProvider, provideDispatcherProvider);

    this.notificationSettingsFragmentMembersInjector = NotificationSettingsFragment_MembersInjector.create(provideContextProvider, provideAuthProvider, provideEventCourierProvider, provideUserRepositoryProvider, provideDispatcherProvider);

    this.userProfileActivityMembersInjector = UserProfileActivity_MembersInjector.create(provideAdjustManagerProvider, provideEventCourierProvider, provideNotificationResponderProvider, provideUserRepositoryProvider, provideDeepLinkManagerProvider, provideAuthProvider);

    // The splash screen takes eleven providers, among them sessions, events, preferences, the user
    // and session repositories and the conversation service.
    this.splashScreenActivityMembersInjector = SplashScreenActivity_MembersInjector.create(provideSessionsServiceProvider, provideEventServiceProvider, provideDeepLinkManagerProvider, provideAdjustManagerProvider, provideAuthProvider, providePreferenceManagerProvider, provideUserRepositoryProvider, provideConversationServiceProvider, provideEventCourierProvider, provideSessionRepositoryProvider, provideDispatcherProvider);

    this.editProfileFragmentMembersInjector = EditProfileFragment_MembersInjector.create(provideContextProvider, provideAuthProvider, provideEventCourierProvider, provideDispatcherProvider, provideUserRepositoryProvider, provideEventBusProvider);

    this.searchItemResultsFragmentMembersInjector = SearchItemResultsFragment_MembersInjector.create(provideContextProvider, provideAuthProvider, provideEventCourierProvider, provideAdjustManagerProvider, provideEventServiceProvider, provideDispatcherProvider, provideLocationProvider, provideSharedPreferencesProvider, provideAdRepositoryProvider);

    this.searchResultActivityMembersInjector = SearchResultActivity_MembersInjector.create(provideAdjustManagerProvider, provideEventCourierProvider, provideNotificationResponderProvider, provideLocationProvider);

    this.gcmIntentServiceMembersInjector = GcmIntentService_MembersInjector.create(provideAuthProvider, provideEventBusProvider);

    // Both notification services share the one cached notification DB helper, so a clear done by
    // one is seen by the other.
    this.clearNotificationsIntentServiceMembersInjector = ClearNotificationsIntentService_MembersInjector.create(provideNotificationDbHelperProvider);

    this.notificationHandlerIntentServiceMembersInjector = NotificationHandlerIntentService_MembersInjector.create(provideNotificationManagerProvider, provideEventBusProvider, provideAuthProvider, provideNotificationDbHelperProvider);

    this.registrationIntentServiceMembersInjector = RegistrationIntentService_MembersInjector.create(provideAuthProvider, provideUserServiceProvider);

    // RegisterIntentService is handed the app HTTP client directly along with auth, the user
    // repository and preferences.
    this.registerIntentServiceMembersInjector = RegisterIntentService_MembersInjector.create(provideAuthProvider, provideUserRepositoryProvider, provideSharedPreferencesProvider, provideHttpClientProvider);

    this.verificationFragmentMembersInjector = VerificationFragment_MembersInjector.create(provideContextProvider, provideAuthProvider, provideEventCourierProvider, provideSessionsServiceProvider, provideDispatcherProvider);

    this.inviteBaseActivityMembersInjector = InviteBaseActivity_MembersInjector.create(provideAdjustManagerProvider, provideEventCourierProvider, provideNotificationResponderProvider, provideAuthProvider, provideDispatcherProvider, provideDeepLinkManagerProvider, provideContactsServiceProvider);

    this.makeOfferActivityMembersInjector = MakeOfferActivity_MembersInjector.create(provideAdjustManagerProvider, provideEventCourierProvider, provideNotificationResponderProvider);

    this.helpFragmentMembersInjector = HelpFragment_MembersInjector.create(provideDispatcherProvider);

    // SyntheticStack receives the user service, mapper and app HTTP client.
    this.syntheticStackMembersInjector = SyntheticStack_MembersInjector.create(provideUserServiceProvider, provideMapperProvider, provideHttpClientProvider);

    // LocationRequest receives the uncached subscriber provider. Each LocationRequest injected
    // therefore gets its own MyLocationSubscriber, all sharing one looper manager.
    this.locationRequestMembersInjector = LocationRequest_MembersInjector.create(myLocationSubscriberProvider);

    this.pushPromptDialogFragmentMembersInjector = PushPromptDialogFragment_MembersInjector.create(provideAuthProvider);
  }

  /**
   * This method holds the rest of the injectors. It reads only fields assigned in initialize, so
   * it must run after that method and never alone.
   */
  private void initialize2(final Builder builder) {

    // The eBay ad repository gets the eBay item service, location provider and EPN service, all of
    // which initialize has already set.
    this.ebayAdRepositoryMembersInjector = EbayAdRepository_MembersInjector.create(provideEbayItemServiceProvider, provideLocationProvider, provideEbayCloseBayEPNServiceProvider);

    // AdManager receives the cached eBay ad repository, so it shares the repository that search
    // result fragments use.
    this.adManagerMembersInjector = AdManager_MembersInjector.create(provideAdRepositoryProvider);

    // EditItemViewModel takes nine providers. These include both the item service and the item
    // repository, and also the raw HTTP client and mapper.
    this.editItemViewModelMembersInjector = EditItemViewModel_MembersInjector.create(provideItemServiceProvider, provideAuthProvider, provideUserServiceProvider, provideUserRepositoryProvider, provideItemRepositoryProvider, provideLocationProvider, provideEventCourierProvider, provideHttpClientProvider, provideMapperProvider);

    // Settings gets the DbHelper and session repository in addition to the activity trio, deep
    // links, auth and dispatcher.
    this.settingsActivityMembersInjector = SettingsActivity_MembersInjector.create(provideAdjustManagerProvider, provideEventCourierProvider, provideNotificationResponderProvider, provideDeepLinkManagerProvider, provideAuthProvider, provideDispatcherProvider, provideDbHelperProvider, provideSessionRepositoryProvider);

    this.searchUsersActivityMembersInjector = SearchUsersActivity_MembersInjector.create(provideAdjustManagerProvider, provideEventCourierProvider, provideNotificationResponderProvider);

    this.searchUserFragmentMembersInjector = SearchUserFragment_MembersInjector.create(provideContextProvider, provideAuthProvider, provideEventCourierProvider, provideEventServiceProvider, provideAdjustManagerProvider, provideDispatcherProvider);

    this.searchUserResultViewModelMembersInjector = SearchUserResultViewModel_MembersInjector.create(provideUserRepositoryProvider, provideAuthProvider);

    this.newSearchUserResultsFragmentMembersInjector = NewSearchUserResultsFragment_MembersInjector.create(provideContextProvider, provideAuthProvider, provideEventCourierProvider, provideEventServiceProvider, provideDispatcherProvider, provideAdjustManagerProvider);

    // Every User passed to inject(User) receives the same cached DbHelper.
    this.userMembersInjector = User_MembersInjector.create(provideDbHelperProvider);

    // The user repository's dependencies are supplied here, not by its provider at 564. They
    // include the user service, auth, mapper, DbHelper, Bus, courier and preferences.
    this.userRepositoryMembersInjector = UserRepository_MembersInjector.create(provideUserServiceProvider, provideAuthProvider, provideMapperProvider, provideDbHelperProvider, provideEventBusProvider, provideEventCourierProvider, provideSharedPreferencesProvider);

    this.searchResultViewModelMembersInjector = SearchResultViewModel_MembersInjector.create(provideItemRepositoryProvider);

    this.searchUserViewModelMembersInjector = SearchUserViewModel_MembersInjector.create(provideUserRepositoryProvider);

    this.searchViewModelMembersInjector = SearchViewModel_MembersInjector.create(provideAuthProvider, provideUserRepositoryProvider);

    this.itemDetailViewModelMembersInjector = ItemDetailViewModel_MembersInjector.create(provideItemRepositoryProvider, provideUserRepositoryProvider, provideConversationRepositoryProvider, provideAuthProvider);

    this.userHistoryViewModelMembersInjector = UserHistoryViewModel_MembersInjector.create(provideUserRepositoryProvider);

    this.newItemActivityMembersInjector = NewItemActivity_MembersInjector.create(provideAdjustManagerProvider, provideEventCourierProvider, provideNotificationResponderProvider, provideDispatcherProvider);

    this.captureEditPhotosFragmentMembersInjector = CaptureEditPhotosFragment_MembersInjector.create(provideEventCourierProvider, provideEventServiceProvider, provideUserRepositoryProvider, providePreferenceManagerProvider);

    this.close5ApplicationMembersInjector = Close5Application_MembersInjector.create(provideEventCourierProvider, provideUserRepositoryProvider, provideAuthProvider, provideSessionRepositoryProvider);

    // MessageRepository has no provider in this component. Its socket manager, DbHelper and
    // message service arrive only through this injector.
    this.messageRepositoryMembersInjector = MessageRepository_MembersInjector.create(provideSocketManagerProvider, provideDbHelperProvider, provideMessageServiceProvider);

    this.userProfileViewModelMembersInjector = UserProfileViewModel_MembersInjector.create(provideUserRepositoryProvider, provideItemRepositoryProvider, provideConversationRepositoryProvider, provideEventCourierProvider, providePreferenceManagerProvider, provideAuthProvider);

    this.userProfileFragmentMembersInjector = UserProfileFragment_MembersInjector.create(provideContextProvider, provideAuthProvider, provideEventCourierProvider, provideLocationProvider, provideDispatcherProvider, provideDeepLinkManagerProvider, provideEventBusProvider);

    this.sSBackgroundJobMembersInjector = SSBackgroundJob_MembersInjector.create(provideDbHelperProvider, provideSharedPreferencesProvider, provideEventCourierProvider);

    // The conversation repository receives the conversation service, socket manager, DbHelper,
    // Bus, auth and user service.
    this.conversationRepositoryMembersInjector = ConversationRepository_MembersInjector.create(provideConversationServiceProvider, provideSocketManagerProvider, provideDbHelperProvider, provideEventBusProvider, provideAuthProvider, provideUserServiceProvider);

    this.messageCenterViewModelMembersInjector = MessageCenterViewModel_MembersInjector.create(provideConversationRepositoryProvider, provideUserRepositoryProvider, provideAuthProvider);

    this.conversationMessageCenterViewModelMembersInjector = ConversationMessageCenterViewModel_MembersInjector.create(provideConversationRepositoryProvider);

    this.conversationViewModelMembersInjector = ConversationViewModel_MembersInjector.create(provideConversationRepositoryProvider, provideUserRepositoryProvider, provideItemRepositoryProvider);

    this.conversationActivityMembersInjector = ConversationActivity_MembersInjector.create(provideAdjustManagerProvider, provideEventCourierProvider, provideNotificationResponderProvider, provideConversationRepositoryProvider);

    this.conversationFragmentMembersInjector = ConversationFragment_MembersInjector.create(provideContextProvider, provideAuthProvider, provideEventCourierProvider, provideDeepLinkManagerProvider, provideItemRepositoryProvider, provideEventBusProvider);

    this.navigationDrawerViewModelMembersInjector = NavigationDrawerViewModel_MembersInjector.create(provideConversationRepositoryProvider, provideAuthProvider);

    this.discoverFragmentMembersInjector = DiscoverFragment_MembersInjector.create(provideDispatcherProvider, provideGoogleAnalyticsProvider, providePreferenceManagerProvider, provideLocationProvider, provideAuthProvider, provideEventServiceProvider, provideEventCourierProvider);

    this.discoveryViewModelMembersInjector = DiscoveryViewModel_MembersInjector.create(provideItemRepositoryProvider, provideLocationProvider, providePreferenceManagerProvider, provideDispatcherProvider);

    this.postingFlowBroadCastReceiverMembersInjector = PostingFlowBroadCastReceiver_MembersInjector.create(provideEventBusProvider);

    this.baseItemsFragmentMembersInjector = BaseItemsFragment_MembersInjector.create(provideContextProvider, provideAuthProvider, provideEventCourierProvider);

    this.profileItemsSquaresFragmentMembersInjector = ProfileItemsSquaresFragment_MembersInjector.create(provideContextProvider, provideAuthProvider, provideEventCourierProvider);

    this.profileItemsRowsFragmentMembersInjector = ProfileItemsRowsFragment_MembersInjector.create(provideAuthProvider, provideEventCourierProvider, provideConversationRepositoryProvider);

    this.deepLinkRouterMembersInjector = DeepLinkRouter_MembersInjector.create(provideAdjustManagerProvider, provideEventCourierProvider, provideNotificationResponderProvider, provideAuthProvider, provideSessionRepositoryProvider);

    this.messageCenterFragmentMembersInjector = MessageCenterFragment_MembersInjector.create(provideContextProvider, provideAuthProvider, provideEventCourierProvider, provideEventBusProvider, provideDispatcherProvider);

    this.sessionRepositoryMembersInjector = SessionRepository_MembersInjector.create(provideSessionsServiceProvider, provideSharedPreferencesProvider, provideAuthProvider);

    // The sign-up and sign-in view models share the socket manager, conversation service, Bus and
    // session repository. Both therefore act on the same socket and session objects.
    this.signUpViewModelMembersInjector = SignUpViewModel_MembersInjector.create(provideAuthProvider, provideDeepLinkManagerProvider, provideEventCourierProvider, provideUserRepositoryProvider, provideSocketManagerProvider, provideConversationServiceProvider, provideEventBusProvider, provideAdjustManagerProvider, provideSessionRepositoryProvider);

    this.signInEmailViewModelMembersInjector = SignInEmailViewModel_MembersInjector.create(provideEventCourierProvider, provideDeepLinkManagerProvider, provideAuthProvider, provideUserRepositoryProvider, provideSocketManagerProvider, provideConversationServiceProvider, provideEventBusProvider, provideSessionRepositoryProvider, provideDispatcherProvider);

    // RepositoriesWrapper and NetworkSyncHelper each receive only the cached session repository.
    this.repositoriesWrapperMembersInjector = RepositoriesWrapper_MembersInjector.create(provideSessionRepositoryProvider);

    // LogoutLogic receives deep links, auth and the shared DbHelper.
    this.logoutLogicMembersInjector = LogoutLogic_MembersInjector.create(provideDeepLinkManagerProvider, provideAuthProvider, provideDbHelperProvider);

    this.followersActivityMembersInjector = FollowersActivity_MembersInjector.create(provideAdjustManagerProvider, provideEventCourierProvider, provideNotificationResponderProvider, provideAuthProvider, provideDispatcherProvider);

    this.filterFragmentMembersInjector = FilterFragment_MembersInjector.create(provideEventCourierProvider, provideAuthProvider);

    this.loginSignUpActivityMembersInjector = LoginSignUpActivity_MembersInjector.create(provideAdjustManagerProvider, provideEventCourierProvider, provideNotificationResponderProvider, provideAuthProvider);

    this.captureEditPhotosViewModelMembersInjector = CaptureEditPhotosViewModel_MembersInjector.create(provideEventCourierProvider);

    this.numericKeyboardCardViewModelMembersInjector = NumericKeyboardCardViewModel_MembersInjector.create(provideDispatcherProvider, provideEventCourierProvider);

    this.userActivityCenterActivityMembersInjector = UserActivityCenterActivity_MembersInjector.create(provideAdjustManagerProvider, provideEventCourierProvider, provideNotificationResponderProvider, provideDispatcherProvider);

    this.closeBayGABroadcastReceiverMembersInjector = CloseBayGABroadcastReceiver_MembersInjector.create(provideEventCourierProvider);

    this.networkSyncHelperMembersInjector = NetworkSyncHelper_MembersInjector.create(provideSessionRepositoryProvider);

    // DiscoveryFragment's injector takes the same seven providers in the same order as
    // DiscoverFragment's at 763.
    this.discoveryFragmentMembersInjector = DiscoveryFragment_MembersInjector.create(provideDispatcherProvider, provideGoogleAnalyticsProvider, providePreferenceManagerProvider, provideLocationProvider, provideAuthProvider, provideEventServiceProvider, provideEventCourierProvider);

    this.thumbURLAdapterModuleMembersInjector = ThumbURLAdapterModule_MembersInjector.create(provideItemServiceProvider);

    this.mainAdapterModuleMembersInjector = MainAdapterModule_MembersInjector.create(provideUserRepositoryProvider, provideAuthProvider);

    this.categoriesAdapterModuleMembersInjector = CategoriesAdapterModule_MembersInjector.create(provideUserServiceProvider);

    this.uRLParamsReplacerMembersInjector = URLParamsReplacer_MembersInjector.create(provideItemServiceProvider, provideAuthProvider, provideLocationProvider);

    this.userAdapterModuleMembersInjector = UserAdapterModule_MembersInjector.create(provideUserServiceProvider);

    // ItemViewHolder gets the item service and the eBay EPN service, which are both uncached. Each
    // holder injection therefore runs both module methods again.
    this.itemViewHolderMembersInjector = ItemViewHolder_MembersInjector.create(provideEventCourierProvider, provideItemServiceProvider, provideEbayCloseBayEPNServiceProvider);

    this.oldDiscoveryAdapterModuleMembersInjector = OldDiscoveryAdapterModule_MembersInjector.create(provideItemServiceProvider, provideAuthProvider, provideEventCourierProvider, provideEventServiceProvider, provideGoogleAnalyticsProvider);

    this.recyclerViewViewHolderMembersInjector = RecyclerViewViewHolder_MembersInjector.create(provideEventCourierProvider, provideGoogleAnalyticsProvider);

    this.emailVerificationActivityMembersInjector = EmailVerificationActivity_MembersInjector.create(provideAdjustManagerProvider, provideEventCourierProvider, provideNotificationResponderProvider, provideUserServiceProvider, provideAuthProvider, provideUserRepositoryProvider);

    this.eBayThumbURLAdapterModuleMembersInjector = EBayThumbURLAdapterModule_MembersInjector.create(provideItemServiceProvider);

    // SearchDialogFragment gets the shared DbHelper and the courier, while SearchDialogView gets
    // only the courier.
    this.searchDialogFragmentMembersInjector = SearchDialogFragment_MembersInjector.create(provideDbHelperProvider, provideEventCourierProvider);

    this.searchDialogViewMembersInjector = SearchDialogView_MembersInjector.create(provideEventCourierProvider);

    // RipActivity's injector takes only the event courier. It is the last assignment, so after
    // this line every injector field holds a value.
    this.ripActivityMembersInjector = RipActivity_MembersInjector.create(provideEventCourierProvider);
  }

  /**
   * Returns the Retrofit built by the delivery adapter factory. Because that provider is uncached,
   * each call invokes the module method again with the cached app client.
   */
  @Override
  public Retrofit locationAdapter() {
    return provideDeliveryAdapterProvider.get();
  }

  /**
   * Each call rebuilds the API Retrofit through the module, always on the same cached HTTP client,
   * converter and call-adapter list.
   */
  @Override
  public Retrofit apiAdapter() {
    return provideApiAdapterProvider.get();
  }

  /**
   * Returns the cached mapper, the same one inside the JSON converter factory shared by all five
   * Retrofit adapters.
   */
  @Override
  public ObjectMapper mapper() {
    return provideMapperProvider.get();
  }

  /**
   * Returns the cached app client used by the delivery, API and image adapters, not the separate
   * eBay client.
   */
  @Override
  public OkHttpClient client() {
    return provideHttpClientProvider.get();
  }

  /**
   * Returns the cached Adjust manager. The first call also creates the context, preferences, auth
   * and validators it depends on.
   */
  @Override
  public AdjustManager adjustManager() {
    return provideAdjustManagerProvider.get();
  }

  @Override
  public NotificationSuppressionHandler suppressionHandler() {
    return provideNotificationResponderProvider.get();
  }

  /**
   * For example, calling this twice makes two user-service module calls and two API-adapter module
   * calls, while the HTTP client, converter and call adapters are built at most once.
   */
  @Override
  public UserService userService() {
    return provideUserServiceProvider.get();
  }

  @Override
  public Close5LocationProvider locationProvider() {
    return provideLocationProvider.get();
  }

  @Override
  public PreferenceManager prefManager() {
    return providePreferenceManagerProvider.get();
  }

  /**
   * For example, two calls return the identical object. Only the first one builds the shared
   * preferences and then the AuthProvider.
   */
  @Override
  public AuthProvider authProvider() {
    return provideAuthProvider.get();
  }

  /**
   * Returns the single Bus per component. Otto subscribers must register on this same object to
   * receive events posted through it.
   */
  @Override
  public Bus eventBus() {
    return provideEventBusProvider.get();
  }

  /**
   * This accessor is the only reader of the route manager provider. The manager is cached and
   * built from the shared AuthProvider.
   */
  @Override
  public RouteManager routeManager() {
    return provideRouteManagerProvider.get();
  }

  @Override
  public EventCourier eventCourier() {
    return provideEventCourierProvider.get();
  }

  @Override
  public GATracker tracker() {
    return provideGoogleAnalyticsProvider.get();
  }

  @Override
  public DeepLinkManager deepLinkManager() {
    return provideDeepLinkManagerProvider.get();
  }

  /**
   * Returns the cached socket manager, the same instance held by the message and conversation
   * repositories and the login view models.
   */
  @Override
  public SocketManager socketManager() {
    return provideSocketManagerProvider.get();
  }

  @Override
  public SharedPreferences sharedPreferences() {
    return provideSharedPreferencesProvider.get();
  }

  @Override
  public AppService appService() {
    return provideAppServiceProvider.get();
  }

  @Override
  public ItemService itemService() {
    return provideItemServiceProvider.get();
  }

  /**
   * Returns the cached user repository. Its members come only from inject(UserRepository), not
   * from this provider.
   */
  @Override
  public UserRepository userRepositoryTwo() {
    return provideUserRepositoryProvider.get();
  }

  /**
   * The Facebook provider is not cached, so each call invokes the social share module method with
   * the shared Context.
   */
  @Override
  public Facebook facebookeShare() {
    return provideFacebookProvider.get();
  }

  /**
   * Each call runs the event service module method again, which also makes one fresh
   * analytics-service call.
   */
  @Override
  public EventService eventService() {
    return provideEventServiceProvider.get();
  }

  /**
   * Each inject method passes the instance to its stored injector. The injected values are present
   * only after the call returns, so a caller must inject before reading any injected member.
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

  /**
   * Java chooses the overload from the argument's static type. A subclass passed as BaseFragmentV2
   * therefore gets only this injector's context, auth and courier, not the providers of a more
   * specific overload.
   */
  @Override
  public void inject(BaseFragmentV2 fragment) {
    baseFragmentV2MembersInjector.injectMembers(fragment);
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
  public void inject(CategoriesFragment categoriesFragment) {
    categoriesFragmentMembersInjector.injectMembers(categoriesFragment);
  }

  @Override
  public void inject(LoginSignUpFragment loginSignUpFragment) {
    loginSignUpFragmentMembersInjector.injectMembers(loginSignUpFragment);
  }

  @Override
  public void inject(FacebookLoginManager facebookLoginManager) {
    facebookLoginManagerMembersInjector.injectMembers(facebookLoginManager);
  }

  @Override
  public void inject(CreateAccountFragment createAccountFragment) {
    createAccountFragmentMembersInjector.injectMembers(createAccountFragment);
  }

  /**
   * The noOp injector leaves the BaseLoginFragment unchanged, so this call assigns nothing.
   */
  @Override
  public void inject(BaseLoginFragment baseLoginFragment) {
    MembersInjectors.<BaseLoginFragment>noOp().injectMembers(baseLoginFragment);
  }

  @Override
  public void inject(SignInEmailFragment signInEmailFragment) {
    signInEmailFragmentMembersInjector.injectMembers(signInEmailFragment);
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
   * The noOp injector leaves the ImageUtility instance unchanged.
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
  public void inject(SearchResultActivity searchResultActivity) {
    searchResultActivityMembersInjector.injectMembers(searchResultActivity);
  }

  @Override
  public void inject(GcmIntentService gcmIntentService) {
    gcmIntentServiceMembersInjector.injectMembers(gcmIntentService);
  }

  @Override
  public void inject(ClearNotificationsIntentService clearNotificationsIntentService) {
    clearNotificationsIntentServiceMembersInjector.injectMembers(clearNotificationsIntentService);
  }

  @Override
  public void inject(NotificationHandlerIntentService notificationHandlerIntentService) {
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

  /**
   * SyntheticStack is filled with the user service, mapper and app HTTP client from
   * syntheticStackMembersInjector.
   */
  @Override
  public void inject(SyntheticStack item) {
    syntheticStackMembersInjector.injectMembers(item);
  }

  /**
   * This call does nothing to the passed object. Subscribers built through
   * myLocationSubscriberProvider receive their three dependencies when they are constructed.
   */
  @Override
  public void inject(MyLocationSubscriber myLocationSubscriber) {
    MembersInjectors.<MyLocationSubscriber>noOp().injectMembers(myLocationSubscriber);
  }

  @Override
  public void inject(LocationRequest locationRequest) {
    locationRequestMembersInjector.injectMembers(locationRequest);
  }

  @Override
  public void inject(PushPromptDialogFragment pushPromptDialogFragment) {
    pushPromptDialogFragmentMembersInjector.injectMembers(pushPromptDialogFragment);
  }

  /**
   * The cached item repository from provideItemRepositoryProvider has no dependencies of its own.
   * This call supplies them, seven in total, including the shared DbHelper.
   */
  @Override
  public void inject(ItemRepository itemRepository) {
    itemRepositoryMembersInjector.injectMembers(itemRepository);
  }

  @Override
  public void inject(EbayAdRepository ebayAdRepository) {
    ebayAdRepositoryMembersInjector.injectMembers(ebayAdRepository);
  }

  @Override
  public void inject(AdManager adManager) {
    adManagerMembersInjector.injectMembers(adManager);
  }

  @Override
  public void inject(EditItemViewModel editItemViewModel) {
    editItemViewModelMembersInjector.injectMembers(editItemViewModel);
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

  /**
   * Every User passed here receives the one cached DbHelper of this component.
   */
  @Override
  public void inject(User user) {
    userMembersInjector.injectMembers(user);
  }

  @Override
  public void inject(UserRepository userRepository) {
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

  /**
   * The application instance is filled with the courier, user repository, auth and session
   * repository, all cached.
   */
  @Override
  public void inject(Close5Application close5Application) {
    close5ApplicationMembersInjector.injectMembers(close5Application);
  }

  @Override
  public void inject(MessageRepository messageRepository) {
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
  public void inject(SSBackgroundJob ssBackgroundJob) {
    sSBackgroundJobMembersInjector.injectMembers(ssBackgroundJob);
  }

  @Override
  public void inject(ConversationRepository conversationRepository) {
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
  public void inject(NavigationDrawerViewModel navigationDrawerViewModel) {
    navigationDrawerViewModelMembersInjector.injectMembers(navigationDrawerViewModel);
  }

  @Override
  public void inject(DiscoverFragment discoverFragment) {
    discoverFragmentMembersInjector.injectMembers(discoverFragment);
  }

  @Override
  public void inject(DiscoveryViewModel discoveryViewModel) {
    discoveryViewModelMembersInjector.injectMembers(discoveryViewModel);
  }

  @Override
  public void inject(PostingFlowBroadCastReceiver postingFlowBroadCastReceiver) {
    postingFlowBroadCastReceiverMembersInjector.injectMembers(postingFlowBroadCastReceiver);
  }

  @Override
  public void inject(BaseItemsFragment baseItemsFragment) {
    baseItemsFragmentMembersInjector.injectMembers(baseItemsFragment);
  }

  @Override
  public void inject(ProfileItemsSquaresFragment profileItemsSquaresFragment) {
    profileItemsSquaresFragmentMembersInjector.injectMembers(profileItemsSquaresFragment);
  }

  /**
   * ProfileItemsRowsFragment receives auth, courier and the conversation repository, but not the
   * Context that the squares variant gets.
   */
  @Override
  public void inject(ProfileItemsRowsFragment baseProfileGridItemFragment) {
    profileItemsRowsFragmentMembersInjector.injectMembers(baseProfileGridItemFragment);
  }

  @Override
  public void inject(DeepLinkRouter deepLinkRouter) {
    deepLinkRouterMembersInjector.injectMembers(deepLinkRouter);
  }

  @Override
  public void inject(MessageCenterFragment messageCenterFragment) {
    messageCenterFragmentMembersInjector.injectMembers(messageCenterFragment);
  }

  @Override
  public void inject(SessionRepository sessionRepository) {
    sessionRepositoryMembersInjector.injectMembers(sessionRepository);
  }

  @Override
  public void inject(SignUpViewModel signUpViewModel) {
    signUpViewModelMembersInjector.injectMembers(signUpViewModel);
  }

  @Override
  public void inject(SignInEmailViewModel signInEmailViewModel) {
    signInEmailViewModelMembersInjector.injectMembers(signInEmailViewModel);
  }

  @Override
  public void inject(RepositoriesWrapper repositoriesWrapper) {
    repositoriesWrapperMembersInjector.injectMembers(repositoriesWrapper);
  }

  @Override
  public void inject(LogoutLogic logoutLogic) {
    logoutLogicMembersInjector.injectMembers(logoutLogic);
  }

  @Override
  public void inject(FollowersActivity followersActivity) {
    followersActivityMembersInjector.injectMembers(followersActivity);
  }

  @Override
  public void inject(FilterFragment filterFragment) {
    filterFragmentMembersInjector.injectMembers(filterFragment);
  }

  @Override
  public void inject(LoginSignUpActivity loginSignUpActivity) {
    loginSignUpActivityMembersInjector.injectMembers(loginSignUpActivity);
  }

  /**
   * The noOp injector leaves a passed GATracker unchanged. The component's own tracker comes from
   * provideGoogleAnalyticsProvider instead.
   */
  @Override
  public void inject(GATracker gATracker) {
    MembersInjectors.<GATracker>noOp().injectMembers(gATracker);
  }

  @Override
  public void inject(CaptureEditPhotosViewModel captureEditPhotosViewModel) {
    captureEditPhotosViewModelMembersInjector.injectMembers(captureEditPhotosViewModel);
  }

  /**
   * The noOp injector leaves the Utils instance unchanged.
   */
  @Override
  public void inject(Utils utils) {
    MembersInjectors.<Utils>noOp().injectMembers(utils);
  }

  @Override
  public void inject(NumericKeyboardCardViewModel numericKeyboardCardViewModel) {
    numericKeyboardCardViewModelMembersInjector.injectMembers(numericKeyboardCardViewModel);
  }

  @Override
  public void inject(UserActivityCenterActivity userActivityCenterActivity) {
    userActivityCenterActivityMembersInjector.injectMembers(userActivityCenterActivity);
  }

  /**
   * The noOp injector leaves the BaseItemsAdapter instance unchanged.
   */
  @Override
  public void inject(BaseItemsAdapter baseItemsAdapter) {
    MembersInjectors.<BaseItemsAdapter>noOp().injectMembers(baseItemsAdapter);
  }

  @Override
  public void inject(CloseBayGABroadcastReceiver closeBayGABroadcastReceiver) {
    closeBayGABroadcastReceiverMembersInjector.injectMembers(closeBayGABroadcastReceiver);
  }

  @Override
  public void inject(NetworkSyncHelper networkSyncHelper) {
    networkSyncHelperMembersInjector.injectMembers(networkSyncHelper);
  }

  @Override
  public void inject(DiscoveryFragment discoveryFragment) {
    discoveryFragmentMembersInjector.injectMembers(discoveryFragment);
  }

  @Override
  public void inject(ThumbURLAdapterModule thumbURLAdapterModule) {
    thumbURLAdapterModuleMembersInjector.injectMembers(thumbURLAdapterModule);
  }

  @Override
  public void inject(MainAdapterModule mainAdapterModule) {
    mainAdapterModuleMembersInjector.injectMembers(mainAdapterModule);
  }

  /**
   * CategoriesAdapterModule receives only the user service, which is uncached, so each injection
   * triggers a new service and API-adapter module call.
   */
  @Override
  public void inject(CategoriesAdapterModule mainAdapterModule) {
    categoriesAdapterModuleMembersInjector.injectMembers(mainAdapterModule);
  }

  @Override
  public void inject(URLParamsReplacer uRLParamsReplacer) {
    uRLParamsReplacerMembersInjector.injectMembers(uRLParamsReplacer);
  }

  @Override
  public void inject(UserAdapterModule userAdapterModule) {
    userAdapterModuleMembersInjector.injectMembers(userAdapterModule);
  }

  @Override
  public void inject(ItemViewHolder itemViewHolder) {
    itemViewHolderMembersInjector.injectMembers(itemViewHolder);
  }

  @Override
  public void inject(OldDiscoveryAdapterModule oldDiscoveryAdapterModule) {
    oldDiscoveryAdapterModuleMembersInjector.injectMembers(oldDiscoveryAdapterModule);
  }

  @Override
  public void inject(RecyclerViewViewHolder recyclerViewViewHolder) {
    recyclerViewViewHolderMembersInjector.injectMembers(recyclerViewViewHolder);
  }

  @Override
  public void inject(EmailVerificationActivity emailVerificationActivity) {
    emailVerificationActivityMembersInjector.injectMembers(emailVerificationActivity);
  }

  @Override
  public void inject(EBayThumbURLAdapterModule eBayThumbURLAdapterModule) {
    eBayThumbURLAdapterModuleMembersInjector.injectMembers(eBayThumbURLAdapterModule);
  }

  @Override
  public void inject(SearchDialogFragment searchDialogFragment) {
    searchDialogFragmentMembersInjector.injectMembers(searchDialogFragment);
  }

  @Override
  public void inject(SearchDialogView searchDialogView) {
    searchDialogViewMembersInjector.injectMembers(searchDialogView);
  }

  /**
   * RipActivity is filled with the event courier only.
   */
  @Override
  public void inject(RipActivity ripActivity) {
    ripActivityMembersInjector.injectMembers(ripActivity);
  }

  /**
   * Holds at most one instance of each module type. Setters overwrite any earlier value, and
   * build() fills whichever optional modules are still null.
   */
  public static final class Builder {
    private DataModule dataModule;
    private DatabaseModule databaseModule;
    private ChatModule chatModule;
    private SocialShareModule socialShareModule;

    /**
     * The constructor is private, so a Builder is obtained only through
     * DaggerDataComponents.builder().
     */
    private Builder() {
    }

    /**
     * Only the data module is mandatory. For example, builder().dataModule(m).build() yields a
     * component with default chat, social-share and database modules, while builder().build()
     * throws IllegalStateException with the canonical DataModule name followed by "must be set".
     */
    public DataComponents build() {
      if (dataModule == null) {
        throw new IllegalStateException(DataModule.class.getCanonicalName() + " must be set");
      }
      // Defaults are stored on the builder itself. A second build() on the same builder reuses the
      // ChatModule, SocialShareModule and DatabaseModule made by the first, though each resulting
      // component still caches its own singletons.
      if (chatModule == null) {
        this.chatModule = new ChatModule();
      }
      if (socialShareModule == null) {
        this.socialShareModule = new SocialShareModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      // The constructor reads all four module fields through initialize, so every one of them must
      // be non-null by this point, which the checks above ensure.
      return new DaggerDataComponents(this);
    }

    /**
     * Rejects null at once through checkNotNull, which throws NullPointerException, so a null
     * module fails here rather than inside a later get(). Returns this for chaining.
     */
    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    /**
     * A caller-supplied DatabaseModule replaces the default that build() would otherwise create.
     * Null is rejected.
     */
    public Builder databaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

    /**
     * A caller-supplied ChatModule backs the socket manager and the conversation and message
     * services. Null is rejected.
     */
    public Builder chatModule(ChatModule chatModule) {
      this.chatModule = Preconditions.checkNotNull(chatModule);
      return this;
    }

    /**
     * A caller-supplied SocialShareModule backs facebookeShare(). Null is rejected, and the module
     * is otherwise default-constructed in build().
     */
    public Builder socialShareModule(SocialShareModule socialShareModule) {
      this.socialShareModule = Preconditions.checkNotNull(socialShareModule);
      return this;
    }
  }
}
