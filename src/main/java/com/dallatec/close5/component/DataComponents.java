/*
 * Singleton-scoped Dagger component that builds the app-wide object graph from DataModule,
 * DatabaseModule, ChatModule and SocialShareModule. Its void inject(...) methods fill the @Inject
 * fields of activities, fragments, services, view models and repositories that are created outside
 * Dagger; BaseFragmentV2, for example, calls inject(this) in onCreate. Its no-argument methods
 * expose single bindings. BaseActivity passes the instance from
 * Close5Application.getDataComponents() to the BaseActivityComponent builder, and a component that
 * depends on this one can only see bindings exposed through such methods. Under @Singleton scope,
 * scoped bindings are shared by every caller of the same component instance.
 */
package com.dallatec.close5.component;

import android.content.SharedPreferences;

import com.dallatec.close5.activity.InviteActivity;
import com.dallatec.close5.activity.InviteBaseActivity;
import com.dallatec.close5.activity.ItemCommentsActivity;
import com.dallatec.close5.activity.NewItemDetailsActivity;
import com.dallatec.close5.activity.OnBoardingActivity;
import com.dallatec.close5.activity.SearchActivity;
import com.dallatec.close5.activity.SearchUsersActivity;
import com.dallatec.close5.activity.SelectLocationActivity;
import com.dallatec.close5.activity.SplashScreenActivity;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.core.BaseFragmentV2;
import com.dallatec.close5.core.Close5Application;
import com.dallatec.close5.data.AppService;
import com.dallatec.close5.data.ItemService;
import com.dallatec.close5.data.UserService;
import com.dallatec.close5.fragment.BaseDialogFragment;
import com.dallatec.close5.fragment.BrowseItemsFragment;
import com.dallatec.close5.fragment.EditProfileFragment;
import com.dallatec.close5.fragment.FollowersFragment;
import com.dallatec.close5.fragment.HelpFragment;
import com.dallatec.close5.fragment.LocationSearchFragment;
import com.dallatec.close5.fragment.NewItemDetailsFragment;
import com.dallatec.close5.fragment.NewSearchUserResultsFragment;
import com.dallatec.close5.fragment.NotificationSettingsFragment;
import com.dallatec.close5.fragment.PushPromptDialogFragment;
import com.dallatec.close5.fragment.SearchFragment;
import com.dallatec.close5.fragment.SearchItemResultsFragment;
import com.dallatec.close5.fragment.SearchUserFragment;
import com.dallatec.close5.fragment.SignInEmailFragment;
import com.dallatec.close5.fragment.SignInFragment;
import com.dallatec.close5.fragment.SignUpEmailFragment;
import com.dallatec.close5.fragment.UserGarageFragment;
import com.dallatec.close5.fragment.VerificationFragment;
import com.dallatec.close5.image.ImageUtility;
import com.dallatec.close5.managers.DeepLinkManager;
import com.dallatec.close5.managers.PreferenceManager;
import com.dallatec.close5.managers.RouteManager;
import com.dallatec.close5.managers.savedsearch.SSBackgroundJob;
import com.dallatec.close5.managers.socket.SocketManager;
import com.dallatec.close5.model.User;
import com.dallatec.close5.modules.ChatModule;
import com.dallatec.close5.modules.DataModule;
import com.dallatec.close5.modules.DatabaseModule;
import com.dallatec.close5.modules.SocialShareModule;
import com.dallatec.close5.modules.annotations.Endpoint;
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
import com.dallatec.close5.repository.ItemRepository;
import com.dallatec.close5.repository.MessageRepository;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.service.EventService;
import com.dallatec.close5.service.RegisterIntentService;
import com.dallatec.close5.social.Facebook;
import com.dallatec.close5.ui.captureeditphotos.CaptureEditPhotosFragment;
import com.dallatec.close5.ui.conversation.ConversationActivity;
import com.dallatec.close5.ui.conversation.ConversationFragment;
import com.dallatec.close5.ui.conversation.ConversationViewModel;
import com.dallatec.close5.ui.edititem.EditItemFragment;
import com.dallatec.close5.ui.edititem.EditItemPresenter;
import com.dallatec.close5.ui.itemdetail.ItemDetailViewModel;
import com.dallatec.close5.ui.makeofferkeyborad.MakeOfferActivity;
import com.dallatec.close5.ui.mapview.FullMapFragment;
import com.dallatec.close5.ui.messagecenter.ConversationMessageCenterViewModel;
import com.dallatec.close5.ui.messagecenter.MessageCenterViewModel;
import com.dallatec.close5.ui.navdrawer.NavigationDrawerFragment;
import com.dallatec.close5.ui.navdrawer.NavigationDrawerViewModel;
import com.dallatec.close5.ui.newitem.NewItemActivity;
import com.dallatec.close5.ui.profile.BaseProfileGridItemFragment;
import com.dallatec.close5.ui.profile.UserProfileActivity;
import com.dallatec.close5.ui.profile.UserProfileFragment;
import com.dallatec.close5.ui.settings.SettingsActivity;
import com.dallatec.close5.ui.useractivitycenter.UserHistoryViewModel;
import com.dallatec.close5.viewmodel.SearchResultViewModel;
import com.dallatec.close5.viewmodel.SearchUserResultViewModel;
import com.dallatec.close5.viewmodel.SearchUserViewModel;
import com.dallatec.close5.viewmodel.SearchViewModel;
import com.dallatec.close5.viewmodel.UserProfileViewModel;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.otto.Bus;

import dagger.Component;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@Component(modules = { DataModule.class, DatabaseModule.class, ChatModule.class, SocialShareModule.class })
@Singleton
@Deprecated
public interface DataComponents {
    // Members injection works on the declared parameter type. It fills the @Inject fields of that
    // class and its superclasses, but not fields declared only in a subclass, so each concrete
    // class that needs its own fields gets its own overload here.
    void inject(SplashScreenActivity object);
    void inject(SelectLocationActivity object);
    void inject(NewItemDetailsActivity object);
    void inject(ItemCommentsActivity object);
    void inject(InviteBaseActivity object);
    void inject(InviteActivity object);
    void inject(SearchUsersActivity object);
    void inject(SearchActivity object);
    void inject(OnBoardingActivity activity);

    void inject(ImageUtility imgUtil);
    void inject(SSBackgroundJob job);
    void inject(NewSearchUserResultsFragment object);
    void inject(SearchUserFragment object);
    void inject(HelpFragment object);
    void inject(PushPromptDialogFragment object);
    void inject(UserGarageFragment object);
    void inject(FollowersFragment object);
    void inject(EditProfileFragment object);
    void inject(SearchFragment object);
    void inject(NewItemDetailsFragment object);
    void inject(NotificationSettingsFragment object);
    void inject(SearchItemResultsFragment object);
    void inject(VerificationFragment object);
    void inject(BrowseItemsFragment object);
    void inject(LocationSearchFragment object);
    void inject(SignInFragment object);
    void inject(SignUpEmailFragment object);
    void inject(SignInEmailFragment object);
    // BaseFragmentV2.onCreate calls this with this, so for every subclass only the base fields
    // context and provider are filled. A subclass with its own @Inject fields needs a separate
    // overload naming its own type.
    void inject(BaseFragmentV2 object);
    void inject(BaseDialogFragment object);
    // Any @Inject fields of a User are filled only when code passes that object here explicitly.
    void inject(User object);

    //services
    void inject(RegistrationIntentService object);
    void inject(NotificationHandlerIntentService object);
    void inject(ClearNotificationsIntentService object);
    void inject(GcmIntentService object);
    // Close5Application also hands out this component through getDataComponents(), which both
    // BaseActivity and BaseFragmentV2 use.
    void inject(Close5Application object);
    void inject(SyntheticStack object);

    // Provision methods from here on expose single bindings to holders of this component and to
    // dependent components. BaseActivity injects AdjustManager, EventCourier, Bus and
    // NotificationSuppressionHandler, and all four are exposed here. Removing one would leave the
    // activity component unable to supply that field unless one of its own modules binds it.
    AppService appService();
    AuthProvider authProvider();
    OkHttpClient client();
    // Two Retrofit bindings can coexist only because the @Endpoint qualifier values "delivery" and
    // "api" tell them apart. A dependent component must request the same qualifier to get the
    // matching instance.
    @Endpoint("delivery") Retrofit locationAdapter();
    @Endpoint("api") Retrofit apiAdapter();
    AdjustManager adjustManager();
    DeepLinkManager deepLinkManager();
    EventCourier eventCourier();

    ItemService itemService();
    UserService userService();
    // Dagger matches on the return type and qualifiers, not on the method name, so this is the
    // only unqualified UserRepository binding exposed.
    UserRepository userRepositoryTwo();

    EventService eventService();
    RouteManager routeManager();
    // The ObjectMapper exposed here carries whatever configuration the modules give it, so
    // dependents use that configuration rather than building their own.
    ObjectMapper mapper();

    // Otto Bus binding, the same type that BaseActivity injects into eventBus.
    Bus eventBus();
    NotificationSuppressionHandler suppressionHandler();

    Facebook facebookeShare();

    //fragments
    void inject(FullMapFragment mapV2Fragment);

    //presenters/viewmodels
    void inject(EditItemPresenter editItemPresenter);
    // View models and presenters not built by Dagger get their @Inject fields only by passing
    // themselves to one of these overloads.
    void inject(MessageCenterViewModel viewModel);
    void inject(ConversationMessageCenterViewModel viewModel);
    void inject(NewItemActivity activity);
    void inject(BaseProfileGridItemFragment baseProfileGridItemFragment);
    void inject(UserProfileViewModel userProfileViewModel);
    void inject(UserProfileFragment userProfileFragment);
    void inject(UserProfileActivity userProfileActivity);
    void inject(NavigationDrawerViewModel navigationDrawerViewModel);
    void inject(SettingsActivity settingsActivity);

    void inject(EditItemFragment editItemFragment);
    void inject(ConversationViewModel conversationViewModel);
    void inject(MakeOfferActivity makeOfferActivity);
    void inject(ConversationActivity conversationActivity);
    void inject(ConversationFragment conversationFragment);
    void inject(ItemDetailViewModel itemDetailViewModel);
    void inject(CaptureEditPhotosFragment captureEditPhotos);

    void inject(UserHistoryViewModel userHistoryViewModel);
    void inject(NavigationDrawerFragment navigationDrawerFragment);
    void inject(SearchResultViewModel searchResultViewModel);
    void inject(SearchViewModel searchViewModel);
    void inject(SearchUserViewModel searchUserViewModel);
    void inject(SearchUserResultViewModel searchUserResultViewModel);

    // Exposes the location provider so that dependent components and holders of this component can
    // obtain it directly.
    Close5LocationProvider locationProvider();

    void inject(RegisterIntentService files);

    //repositories
    void inject(MessageRepository messageRepository);
    // Repositories are filled by members injection like the UI classes. The overload must match
    // the repository's concrete type for that type's own fields to be set.
    void inject(ItemRepository itemRepository);
    void inject(ConversationRepository conversationRepository);
    void inject(UserRepository userRepository);

    GATracker tracker();
    SharedPreferences sharedPreferences();

    // Location subscribers and requests are injected the same way, by passing the instance to the
    // matching overload.
    void inject(MyLocationSubscriber syncSubscriber);
    void inject(LocationRequest locationRequest);

    PreferenceManager prefManager();
    SocketManager socketManager();
}
