/*
 * Declares the application-wide Dagger graph. Dagger generates an implementation that builds
 * objects from the four listed modules and exposes them in two ways. The many inject methods fill
 * the @Inject fields and methods of instances that the framework or other code has already
 * created, such as activities, fragments, services, receivers, view models and repositories. The
 * no-argument methods hand single bindings to code that holds the component. Because the component
 * is @Singleton, each @Singleton binding in its modules is created once per component instance and
 * shared by every injection and lookup made through that instance.
 */
package com.dallatec.close5.dependecyinjection.component;

import android.content.SharedPreferences;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.EmailVerificationActivity;
import com.dallatec.close5.Utils;
import com.dallatec.close5.activity.FollowersActivity;
import com.dallatec.close5.activity.InviteActivity;
import com.dallatec.close5.activity.InviteBaseActivity;
import com.dallatec.close5.activity.ItemCommentsActivity;
import com.dallatec.close5.activity.NewItemDetailsActivity;
import com.dallatec.close5.activity.SearchUsersActivity;
import com.dallatec.close5.activity.SelectLocationActivity;
import com.dallatec.close5.activity.SplashScreenActivity;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.broadcastreceiver.CloseBayGABroadcastReceiver;
import com.dallatec.close5.broadcastreceiver.PostingFlowBroadCastReceiver;
import com.dallatec.close5.deeplink.DeepLinkManager;
import com.dallatec.close5.deeplink.DeepLinkRouter;
import com.dallatec.close5.dependecyinjection.modules.ChatModule;
import com.dallatec.close5.dependecyinjection.modules.DataModule;
import com.dallatec.close5.dependecyinjection.modules.DatabaseModule;
import com.dallatec.close5.dependecyinjection.modules.SocialShareModule;
import com.dallatec.close5.dependecyinjection.modules.annotations.Endpoint;
import com.dallatec.close5.fragment.BaseLoginFragment;
import com.dallatec.close5.fragment.EditProfileFragment;
import com.dallatec.close5.fragment.FollowersFragment;
import com.dallatec.close5.fragment.HelpFragment;
import com.dallatec.close5.fragment.LocationSearchFragment;
import com.dallatec.close5.fragment.NewItemDetailsFragment;
import com.dallatec.close5.fragment.NewSearchUserResultsFragment;
import com.dallatec.close5.fragment.NotificationSettingsFragment;
import com.dallatec.close5.fragment.PushPromptDialogFragment;
import com.dallatec.close5.fragment.SearchUserFragment;
import com.dallatec.close5.fragment.VerificationFragment;
import com.dallatec.close5.managers.AdManager;
import com.dallatec.close5.social.Facebook;
import com.dallatec.close5.managers.PreferenceManager;
import com.dallatec.close5.managers.RouteManager;
import com.dallatec.close5.managers.savedsearch.SSBackgroundJob;
import com.dallatec.close5.managers.socket.SocketManager;
import com.dallatec.close5.model.User;
import com.dallatec.close5.network.AppService;
import com.dallatec.close5.network.ItemService;
import com.dallatec.close5.network.NetworkSyncHelper;
import com.dallatec.close5.network.UserService;
import com.dallatec.close5.notification.ClearNotificationsIntentService;
import com.dallatec.close5.notification.GcmIntentService;
import com.dallatec.close5.notification.NotificationHandlerIntentService;
import com.dallatec.close5.notification.RegistrationIntentService;
import com.dallatec.close5.notification.component.NotificationSuppressionHandler;
import com.dallatec.close5.notification.component.SyntheticStack;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.provider.location.Close5LocationProvider;
import com.dallatec.close5.provider.location.LocationRequest;
import com.dallatec.close5.provider.location.MyLocationSubscriber;
import com.dallatec.close5.repository.ConversationRepository;
import com.dallatec.close5.repository.EbayAdRepository;
import com.dallatec.close5.repository.ItemRepository;
import com.dallatec.close5.repository.MessageRepository;
import com.dallatec.close5.repository.RepositoriesWrapper;
import com.dallatec.close5.repository.SessionRepository;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.service.EventService;
import com.dallatec.close5.service.RegisterIntentService;
import com.dallatec.close5.ui.base.BaseFragmentV2;
import com.dallatec.close5.ui.captureeditphotos.CaptureEditPhotosFragment;
import com.dallatec.close5.ui.captureeditphotos.CaptureEditPhotosViewModel;
import com.dallatec.close5.ui.conversation.ConversationActivity;
import com.dallatec.close5.ui.conversation.ConversationFragment;
import com.dallatec.close5.ui.conversation.ConversationViewModel;
import com.dallatec.close5.ui.discovery.DiscoverFragment;
import com.dallatec.close5.ui.discovery.DiscoveryViewModel;
import com.dallatec.close5.ui.discoverynew.DiscoveryFragment;
import com.dallatec.close5.ui.discoverynew.ItemViewHolder;
import com.dallatec.close5.ui.discoverynew.RecyclerViewViewHolder;
import com.dallatec.close5.ui.discoverynew.RipActivity;
import com.dallatec.close5.ui.discoverynew.options.CategoriesAdapterModule;
import com.dallatec.close5.ui.discoverynew.options.EBayThumbURLAdapterModule;
import com.dallatec.close5.ui.discoverynew.options.MainAdapterModule;
import com.dallatec.close5.ui.discoverynew.options.OldDiscoveryAdapterModule;
import com.dallatec.close5.ui.discoverynew.options.ThumbURLAdapterModule;
import com.dallatec.close5.ui.discoverynew.options.URLParamsReplacer;
import com.dallatec.close5.ui.discoverynew.options.UserAdapterModule;
import com.dallatec.close5.ui.edititem.EditItemFragment;
import com.dallatec.close5.ui.edititem.EditItemViewModel;
import com.dallatec.close5.ui.infrastucture.itemsgrid.BaseItemsAdapter;
import com.dallatec.close5.ui.infrastucture.itemsgrid.BaseItemsFragment;
import com.dallatec.close5.ui.itemdetail.ItemDetailViewModel;
import com.dallatec.close5.ui.login.FacebookLoginManager;
import com.dallatec.close5.ui.login.LoginSignUpActivity;
import com.dallatec.close5.ui.login.LoginSignUpFragment;
import com.dallatec.close5.ui.login.LogoutLogic;
import com.dallatec.close5.ui.login.signinwithemail.SignInEmailFragment;
import com.dallatec.close5.ui.login.signinwithemail.SignInEmailViewModel;
import com.dallatec.close5.ui.login.signupwithemail.CreateAccountFragment;
import com.dallatec.close5.ui.login.signupwithemail.SignUpViewModel;
import com.dallatec.close5.ui.makeofferkeyborad.MakeOfferActivity;
import com.dallatec.close5.ui.mapview.FullMapFragment;
import com.dallatec.close5.ui.messagecenter.ConversationMessageCenterViewModel;
import com.dallatec.close5.ui.messagecenter.MessageCenterFragment;
import com.dallatec.close5.ui.messagecenter.MessageCenterViewModel;
import com.dallatec.close5.ui.navdrawer.NavigationDrawerFragment;
import com.dallatec.close5.ui.navdrawer.NavigationDrawerViewModel;
import com.dallatec.close5.ui.newitem.NewItemActivity;
import com.dallatec.close5.ui.profile.ItemsSquares.ProfileItemsSquaresFragment;
import com.dallatec.close5.ui.profile.UserProfileActivity;
import com.dallatec.close5.ui.profile.UserProfileFragment;
import com.dallatec.close5.ui.profile.UserProfileViewModel;
import com.dallatec.close5.ui.profile.itemsRows.ProfileItemsRowsFragment;
import com.dallatec.close5.ui.search.CategoriesFragment;
import com.dallatec.close5.ui.search.FilterFragment;
import com.dallatec.close5.ui.search.SearchDialog.SearchDialogFragment;
import com.dallatec.close5.ui.search.SearchDialog.SearchDialogView;
import com.dallatec.close5.ui.search.SearchItemResultsFragment;
import com.dallatec.close5.ui.search.SearchResultActivity;
import com.dallatec.close5.ui.search.viewmodel.SearchResultViewModel;
import com.dallatec.close5.ui.search.viewmodel.SearchUserResultViewModel;
import com.dallatec.close5.ui.search.viewmodel.SearchViewModel;
import com.dallatec.close5.ui.searchusers.SearchUserViewModel;
import com.dallatec.close5.ui.settings.SettingsActivity;
import com.dallatec.close5.ui.useractivitycenter.UserActivityCenterActivity;
import com.dallatec.close5.ui.useractivitycenter.UserHistoryViewModel;
import com.dallatec.close5.utils.image.ImageUtility;
import com.dallatec.close5.view.numericcustomkeyboard.NumericKeyboardCardViewModel;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.otto.Bus;

import dagger.Component;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@Component(modules = {DataModule.class, DatabaseModule.class, ChatModule.class, SocialShareModule.class})
@Singleton
public interface DataComponents {

	// Members injection works on the static parameter type. Dagger fills the @Inject members
	// declared on that class and its superclasses, never those added only in subclasses, so each
	// class with its own @Inject fields needs its own overload here.
	void inject(Close5Application close5Application);

	// Injecting into utility and manager objects lets classes built by hand still reach the shared
	// graph. The call must come before any @Inject field is read, since those fields stay null
	// until then.
	void inject(Utils close5Application);

	void inject(GATracker tracker);

	void inject(CloseBayGABroadcastReceiver bayGABroadcastReceiver);

	void inject(DeepLinkRouter deepLinkRouter);

	void inject(BaseLoginFragment fragment);

	void inject(AdManager manager);

	void inject(SSBackgroundJob ssBackgroundJob);

	void inject(NetworkSyncHelper userItemsHelper);

	void inject(GcmIntentService intentService);

	// Model instances can also be injected. Each call fills that one instance only, so a User
	// built elsewhere keeps unset @Inject fields until it is passed here.
	void inject(User user);

	void inject(NotificationHandlerIntentService intentService);

	// For activities and fragments the framework owns construction, so this call is the only way
	// their @Inject fields get set, and it has to run before those fields are used.
	void inject(ItemCommentsActivity itemCommentsActivity);

	void inject(FollowersFragment followersFragment);

	void inject(NewSearchUserResultsFragment newSearchUserResultsFragment);

	void inject(FollowersActivity followersActivity);

	void inject(InviteActivity inviteActivity);

	void inject(InviteBaseActivity inviteBaseActivity);

	void inject(SelectLocationActivity selectLocationActivity);

	void inject(SearchUsersActivity searchUsersActivity);

	// Broadcast receivers and intent services are created by the system too. Each new instance
	// needs its own call, because injection fills one object and nothing carries over to the next
	// instance.
	void inject(PostingFlowBroadCastReceiver broadCastReceiver);

	void inject(EditProfileFragment editProfileFragment);

	void inject(SyntheticStack stack);

	void inject(NewItemDetailsFragment newItemDetailsFragment);

	void inject(NewItemDetailsActivity activity);

	void inject(NotificationSettingsFragment notificationSettingsFragment);

	void inject(EmailVerificationActivity emailVerificationActivity);

	void inject(VerificationFragment verificationFragment);

	void inject(HelpFragment helpFragment);

	// Provision methods return a binding without an injection target. Repeated calls give the same
	// object for a @Singleton binding and a new one for an unscoped binding.
	Bus eventBus();

	ObjectMapper mapper();

	OkHttpClient client();

	// Two Retrofit bindings coexist in the graph. The @Endpoint value on each method selects which
	// one is returned, and the module's provider must carry the same annotation value for Dagger
	// to match it.
	@Endpoint("api")
	Retrofit apiAdapter();

	@Endpoint("delivery")
	Retrofit locationAdapter();

	Facebook facebookeShare();

	GATracker tracker();

	AppService appService();

	UserService userService();

	PreferenceManager prefManager();

	EventService eventService();

	Close5LocationProvider locationProvider();

	// Returns a component-built repository, whereas inject(UserRepository) further down fills the
	// fields of a repository created elsewhere. Both draw on the same module bindings.
	UserRepository userRepositoryTwo();

	SharedPreferences sharedPreferences();

	AuthProvider authProvider();

	ItemService itemService();

	SocketManager socketManager();

	EventCourier eventCourier();

	NotificationSuppressionHandler suppressionHandler();

	void inject(SearchUserFragment searchUserFragment);

	void inject(LocationSearchFragment locationSearchFragment);

	void inject(RegisterIntentService registerIntentService);

	AdjustManager adjustManager();

	void inject(PushPromptDialogFragment pushPromptDialogFragment);

	void inject(SplashScreenActivity splashScreenActivity);
	// Dagger tells the two kinds of method apart by signature. A void method with one parameter
	// performs members injection, and a no-argument method returning a type is a provision.
	DeepLinkManager deepLinkManager();
	RouteManager routeManager();
	void inject(ClearNotificationsIntentService clearNotificationsIntentService);
	// These repositories receive their collaborators through members injection, so each must be
	// passed here after construction and before it touches any injected field.
	void inject(ConversationRepository conversationRepository);
	void inject(EbayAdRepository ebayAdRepository);
	void inject(ItemRepository itemRepository);
	void inject(MessageRepository messageRepository);
	void inject(RepositoriesWrapper repositoriesWrapper);
	void inject(SessionRepository sessionRepository);
	void inject(UserRepository userRepository);
	void inject(RegistrationIntentService registrationIntentService);
	void inject(FacebookLoginManager facebookLoginManager);
	void inject(UserProfileFragment userProfileFragment);
	void inject(MakeOfferActivity makeOfferActivity);
	void inject(FullMapFragment fullMapFragment);
	// Injecting through the base type fills only members declared on BaseFragmentV2 and its
	// ancestors. A subclass passed to this overload gets none of its own @Inject fields set unless
	// it is also passed to an overload for its own type.
	void inject(BaseFragmentV2 baseFragmentV2);

	void inject(CaptureEditPhotosFragment captureEditPhotosFragment);
	// View models are injected explicitly as well, so their injected collaborators exist only
	// after this call and are not available inside their constructors.
	void inject(CaptureEditPhotosViewModel captureEditPhotosViewModel);
	void inject(NewItemActivity newItemActivity);
	void inject(DiscoverFragment discoverFragment);
	void inject(DiscoveryViewModel discoveryViewModel);
	void inject(DiscoveryFragment discoveryFragment);
	// View holders and adapter modules may be created many times. Each call injects one instance,
	// with unscoped dependencies built fresh per call and @Singleton ones shared.
	void inject(RecyclerViewViewHolder recyclerViewViewHolder);
	void inject(CategoriesAdapterModule categoriesAdapterModule);
	void inject(EBayThumbURLAdapterModule eBayThumbURLAdapterModule);
	void inject(UserAdapterModule userAdapterModule);
	void inject(UserActivityCenterActivity userActivityCenterActivity);
	void inject(UserHistoryViewModel userHistoryViewModel);
	void inject(LogoutLogic logoutLogic);
	void inject(RipActivity ripActivity);
	void inject(SearchResultActivity searchResultActivity);
	void inject(SearchResultViewModel searchResultViewModel);
	void inject(FilterFragment filterFragment);
	void inject(ConversationActivity conversationActivity);
	void inject(ConversationFragment conversationFragment);
	void inject(ConversationViewModel conversationViewModel);
	void inject(EditItemFragment editItemFragment);
	void inject(EditItemViewModel editItemViewModel);
	void inject(NavigationDrawerFragment navigationDrawerFragment);
	void inject(NavigationDrawerViewModel navigationDrawerViewModel);
	void inject(LoginSignUpFragment loginSignUpFragment);
	void inject(LoginSignUpActivity loginSignUpActivity);
	void inject(NumericKeyboardCardViewModel numericKeyboardCardViewModel);
	void inject(CreateAccountFragment createAccountFragment);
	void inject(SignInEmailFragment signInEmailFragment);
	void inject(SignInEmailViewModel signInEmailViewModel);
	void inject(SignUpViewModel signUpViewModel);
	void inject(MessageCenterFragment messageCenterFragment);
	void inject(MessageCenterViewModel messageCenterViewModel);
	void inject(ConversationMessageCenterViewModel conversationMessageCenterViewModel);
	void inject(ProfileItemsRowsFragment profileItemsRowsFragment);
	void inject(UserProfileActivity userProfileActivity);
	void inject(SearchItemResultsFragment searchItemResultsFragment);
	void inject(SearchViewModel searchViewModel);
	void inject(SearchDialogView searchDialogView);
	void inject(SearchUserViewModel searchUserViewModel);
	void inject(SearchUserResultViewModel searchUserResultViewModel);
	void inject(CategoriesFragment categoriesFragment);
	void inject(ProfileItemsSquaresFragment profileItemsSquaresFragment);
	void inject(MyLocationSubscriber myLocationSubscriber);
	void inject(LocationRequest locationRequest);
	void inject(ImageUtility imageUtility);
	void inject(SearchDialogFragment searchDialogFragment);
	void inject(OldDiscoveryAdapterModule discoveryAdapterModule);
	// The overload is chosen at compile time by the argument's declared type. An object held in a
	// BaseItemsAdapter variable gets only BaseItemsAdapter's members injected, whatever its
	// runtime class.
	void inject(BaseItemsAdapter discoveryAdapterModule);
	void inject(SettingsActivity discoveryAdapterModule);
	void inject(BaseItemsFragment baseItemsFragment);
	void inject(ItemViewHolder itemViewHolder);
	void inject(ThumbURLAdapterModule thumbURLAdapterModule);
	void inject(UserProfileViewModel userProfileViewModel);
	void inject(MainAdapterModule mainAdapterModule);
	void inject(URLParamsReplacer urlParamsReplacer);
	// Each new class with @Inject members needs an overload like this one. Without it, an inject
	// call with that class either picks a supertype overload and misses the subclass fields, or
	// fails to compile.
	void inject(ItemDetailViewModel itemDetailViewModel);
}
