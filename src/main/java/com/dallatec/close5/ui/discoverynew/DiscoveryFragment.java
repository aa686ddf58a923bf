/*
 * Shows the home discovery feed in a RecyclerView fed by a ModularRecyclerViewAdapter built from a
 * MainAdapterModule, and serves as the view that DiscoveryViewModel drives through callbacks for
 * fetching, refresh state, the empty view and the new-listing button. Location comes from a
 * subscription started in bindLocationListener that ends after its first result. That result
 * enables pull-to-refresh, saves a location if none is stored, updates the header text and asks
 * the view model to fetch items, or else shows a dialog offering to pick a location.
 * Pull-to-refresh rebuilds the module and adapter together and then reapplies the module's layout
 * manager and item decoration. Search runs through a dialog whose query stream is held in a
 * composite subscription cleared on pause, and taps on items, users, the invite link, the button
 * and the header open other activities and send analytics events.
 */
package com.dallatec.close5.ui.discoverynew;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crittercism.app.Crittercism;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.Close5Constants;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.activity.InviteActivity;
import com.dallatec.close5.activity.SelectLocationActivity;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.DispatchedScreen;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.constants.Analytics;
import com.dallatec.close5.managers.ABManager;
import com.dallatec.close5.managers.PreferenceManager;
import com.dallatec.close5.model.Category;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.User;
import com.dallatec.close5.model.discovery.DiscoveryBaseItem;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.provider.location.Close5LocationProvider;
import com.dallatec.close5.provider.location.LocationException;
import com.dallatec.close5.provider.location.LocationRequest;
import com.dallatec.close5.service.EventService;
import com.dallatec.close5.ui.discovery.DiscoveryViewModel;
import com.dallatec.close5.ui.discovery.adapter.DiscoveryItemsAndUserListener;
import com.dallatec.close5.ui.discoverynew.options.MainAdapterModule;
import com.dallatec.close5.ui.discoverynew.options.ModularAdapterOptionsInterface;
import com.dallatec.close5.ui.discoverynew.options.OnModuleUpdateListenerInterface;
import com.dallatec.close5.ui.itemdetail.ItemDetailActivity;
import com.dallatec.close5.ui.main.MainActivity;
import com.dallatec.close5.ui.profile.UserProfileActivity;
import com.dallatec.close5.ui.search.SearchDialog.SearchDialogFragment;
import com.dallatec.close5.ui.search.SearchResultActivity;
import com.dallatec.close5.utils.GeoLocationRetriever;
import com.dallatec.close5.view.DialogFactory;
import com.dallatec.close5.view.customfont.TextHelpers;
import com.kahuna.sdk.EventBuilder;
import com.kahuna.sdk.Kahuna;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DiscoveryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, DiscoveryViewModel.DiscoveryView, DiscoveryItemsAndUserListener {

    @Inject
    PreferenceManager preferenceManager;

    @Inject
    Close5LocationProvider locationProvider;

    @Inject
    GATracker tracker;

    @Inject
    ScreenViewDispatch screenDispatch;

    @Inject
    AuthProvider authProvider;

    @Inject
    EventCourier eventCourier;

    @Inject
    EventService eventService;

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult does not check it, so
     * any permission result reaching this fragment is handled the same way.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 1;

    private RecyclerView recyclerView;

    private DiscoveryViewModel discoveryViewModel;

    private View selectLocationTextView;

    private View inviteTextView;

    private View emptyView;

    private TextView locationTextView;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Current location subscription. A non-null, still-subscribed value makes bindLocationListener
     * return early, and every path that completes with a location, or that starts the
     * pick-location screen successfully, unsubscribes it.
     */
    private Subscription locationWatcher;

    /**
     * Kept so the previous decoration can be removed before the next one is added; without it,
     * every refresh would stack another decoration on the list.
     */
    private RecyclerView.ItemDecoration itemDecoration;

    private SearchDialogFragment searchDialogFragment;

    private MenuItem searchMenuItem;

    private FloatingActionButton newListingFab;


    /**
     * Kept in a field so the listener can be referred to after creation; it removes itself on the
     * first detach.
     */
    private View.OnAttachStateChangeListener onAttachStateChangeListener;

    /**
     * Holds the search query subscriptions. It is cleared in onPause rather than unsubscribed,
     * because an RxJava CompositeSubscription stays usable after clear() and later searches can
     * add to it again.
     */
    private CompositeSubscription compositeSubscription;

    private LinearLayout ripBar;



    /**
     * Replaced together with mainModule on every refresh; other callbacks read the item count from
     * whichever adapter is current.
     */
    private ModularRecyclerViewAdapter discoveryAdapter;

    /**
     * Supplies the data source URL as well as the layout manager and item decoration, so it must
     * be assigned before updateRecyclerViewAccesories runs.
     */
    private ModularAdapterOptionsInterface mainModule;

    /**
     * Injection and view model creation happen at construction, so the injected fields and the
     * view model exist before any lifecycle callback. The view model gets this fragment as its
     * view and is then injected separately.
     */
    public DiscoveryFragment() {
        Close5Application.getApp().getDataComponents().inject(this);
        discoveryViewModel = new DiscoveryViewModel(this);
        Close5Application.getApp().getDataComponents().inject(discoveryViewModel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Close5Application.getApp().getDataComponents().inject(this);
        // Created here, before the options menu exists, so querySubmittedEvent always has a
        // container to add to.
        compositeSubscription = new CompositeSubscription();

        // Reports a "Homepage" screen view each time the fragment is created, including after
        // recreation.
        screenDispatch.dispatchScreenView(DispatchedScreen.withName("Homepage").build());


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         View view = inflater.inflate(R.layout.fragment_discovery, container, false);

        // Notifies the view model when the root view reaches a window. The listener unregisters
        // itself on detach, so later reattachments of the same view no longer notify it.
        onAttachStateChangeListener = new View.OnAttachStateChangeListener() {

            @Override
            public void onViewAttachedToWindow(View v) {
                discoveryViewModel.onViewAttachedToWindow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                view.removeOnAttachStateChangeListener(this);
            }
        };
        view.addOnAttachStateChangeListener(onAttachStateChangeListener);

        return view;
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        // Get views from layout
        locationTextView =  (TextView) rootView.findViewById(R.id.distance_text_view);
        emptyView = rootView.findViewById(R.id.empty_placeholder);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipelist_browse_fragment);
        selectLocationTextView =  rootView.findViewById(R.id.change_location_txt);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.browse_items_list_view);
        inviteTextView = rootView.findViewById(R.id.invite_screen_link);
        newListingFab = (FloatingActionButton) rootView.findViewById(R.id.new_listing_fab);
        ripBar = (LinearLayout) rootView.findViewById(R.id.ripBar);

        // The new-listing button starts hidden and appears only through an upward scroll or a
        // showFAB(true) call from the view model.
        newListingFab.hide();

        setHasOptionsMenu(true); // fragment supplying the options menu items
        // All views are looked up above before these calls, because each init method sets
        // listeners or state on them.
        initRecyclerView();
        initOnClicks();
        initSwipeToRefreshLayout();
        // Pull-to-refresh stays disabled until the first location result arrives in
        // bindLocationListener.
        setRefersLayoutEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        discoveryViewModel.onResume();
        // Sets the title only when hosted by MainActivity; other hosts keep their own title.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setTitle(getString(R.string.nav_menu_home));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops any pending search query subscription so a dialog result cannot arrive while the
        // fragment is paused.
        if (compositeSubscription != null){
            compositeSubscription.clear();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        discoveryViewModel.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends any location subscription still running so its callback cannot touch the views
        // after the fragment is destroyed.
        if (locationWatcher != null && !locationWatcher.isUnsubscribed()) {
            locationWatcher.unsubscribe();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled screen changes nothing. Any other result
        // refreshes the Kahuna location from the saved location. Only request code 1 with result
        // code 2 also counts as a location success and stops the watcher.
        if (resultCode != Activity.RESULT_CANCELED) {
            if (requestCode == Close5Constants.REQUEST_UPDATE_LOCATION && resultCode == Close5Constants.RESULT_UPDATE_LOCATION_SUCCESS) {
                discoveryViewModel.onLocationUpdateSuccess();
                if (locationWatcher != null && !locationWatcher.isUnsubscribed()) {
                    locationWatcher.unsubscribe();
                }
            }
            // retrieve and set the new Kahuna location info
            GeoLocationRetriever locationRetriever = new GeoLocationRetriever(getActivity());
            // Reads the saved location, which the location dialog flow or bindLocationListener may
            // have just written, and looks up its details for the user's profile.
            double lat = locationProvider.getSavedLocation().getLatitude();
            double lon = locationProvider.getSavedLocation().getLongitude();
            locationRetriever.retrieveLocationInfo(lat, lon, authProvider::updateKahunaLocation);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_discover_items, menu);
        // The search action is wired each time the menu is created, which replaces the click
        // listener on the newly inflated item.
        launchSearchDialog(menu);
    }

    /**
     * Launch search dialog
     */
    private void launchSearchDialog(Menu menu) {
        searchMenuItem = menu.findItem(R.id.search_action);
        searchMenuItem.setOnMenuItemClickListener(item -> {
            // Each tap builds a fresh dialog, and querySubmittedEvent then subscribes to that
            // dialog's query stream, so only the newest dialog feeds results.
            searchDialogFragment = new SearchDialogFragment();
            searchDialogFragment.show(getActivity().getSupportFragmentManager(), null);
            querySubmittedEvent();
            return true;
        });
    }

    private void initRecyclerView() {

        // Paging listener; it asks the view model for more data when scrolling stops near the end
        // of the list.
        recyclerView.addOnScrollListener(new DiscoveryScrollListener());

        // The module is built from the data URL chosen by ABManager and tagged "Homepage"; the
        // same construction is repeated in onRefresh.
        mainModule = new MainAdapterModule (getActivity(),
                ABManager.getDiscoveryScreenURL(),
                "Homepage"
        );

        discoveryAdapter = new ModularRecyclerViewAdapter(mainModule);

        // First load uses empty callbacks because no pull-to-refresh spinner is running yet that
        // would need to be stopped.
        discoveryAdapter.fetchData(new OnModuleUpdateListenerInterface() {
            @Override
            public void onItemsReceived() {

            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onError(Throwable error) {

            }

            @Override
            public void onErrorWithItems(Throwable throwable) {
                
            }
        });
        recyclerView.setAdapter(discoveryAdapter);


        recyclerView.addOnScrollListener(createScrollListener());

        // Applies the module's layout manager and decoration after the adapter is set; the paging
        // listener above depends on this layout manager.
        updateRecyclerViewAccesories();
    }


    @NonNull
    private RecyclerView.OnScrollListener createScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling down (dy above 0) hides the button and scrolling up shows it; a dy of
                // 0 leaves it as it is.
                if (dy > 0) {
                    newListingFab.hide();
                } else if (dy < 0) {
                    newListingFab.show();
                }
            }
        };
    }



    @Override
    public void onItemClicked(Close5Item item, boolean fromFullScreenImage, int position) {

        // Logs an "Item View" event before opening the detail screen for the item's id.
        eventService.logEvent("Item View", "Rummage", null, null);

        ItemDetailActivity.startActivity(getActivity(), null, item.getItemId() );
    }

    @Override
    public void onUserClicked(User user) {
      // Tapping the signed-in user's own entry does nothing; only other users' profiles are
      // opened.
      if (!user.userId.equals(authProvider.getUserId())) {

          UserProfileActivity.startActivity(getActivity(), null, null, user.userId);
      }
    }

    private void initSwipeToRefreshLayout() {
        swipeRefreshLayout.setColorSchemeResources(R.color.loaderRed, R.color.loaderRedTwo, R.color.loaderRedThree, R.color.loaderRedFour);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Starts disabled; setRefersLayoutEnabled(true) in the location callback turns it on.
        swipeRefreshLayout.setEnabled(false);
    }

    private void initOnClicks() {
        selectLocationTextView.setOnClickListener(v -> onChangeLocationClicked());
        locationTextView.setOnClickListener(v -> onChangeLocationClicked());
        inviteTextView.setOnClickListener(v-> onInviteUsersClicked());
        newListingFab.setOnClickListener(v -> onNewListingFabClicked());
        ripBar.setOnClickListener( v -> ripBarClicked());
    }

     @Override public void onInviteUsersClicked()   {

        // GA Track event
        DispatchedEvent.Builder event = DispatchedEvent.withGoogleTracker("Discover placeholder invite tap").addCategory("Invite").addLabel(Utils.getVersionStr(getContext()));
        tracker.trackEvent(event.build());

        InviteActivity.startActivity(getContext(), null);
     }

    @Override
    public void onChangeLocationClicked() {
        SelectLocationActivity.startActivityForResult(this);
    }

    /**
     * Rebuilds the module and adapter from scratch rather than reloading the old adapter. Every
     * outcome callback, including errors and empty results, stops the spinner so it cannot stay on
     * forever.
     */
    @Override
    public void onRefresh() {

        mainModule = new MainAdapterModule (getActivity(),
                ABManager.getDiscoveryScreenURL(),
                "Homepage"
        );

        discoveryAdapter= new ModularRecyclerViewAdapter(mainModule);

        discoveryAdapter.fetchData(new OnModuleUpdateListenerInterface() {
            @Override
            public void onItemsReceived() {
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onEmpty() {
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable error) {
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onErrorWithItems(Throwable throwable) {
                swipeRefreshLayout.setRefreshing(false);

            }
        });

        // Clearing the recycled view pool before swapping adapters prevents view holders created
        // by the old adapter from being reused by the new one.
        recyclerView.getRecycledViewPool().clear();
        // Must run after mainModule is replaced above, since it reads the layout manager and
        // decoration from the new module.
        updateRecyclerViewAccesories();
        recyclerView.setAdapter(discoveryAdapter);

    }

    public void updateRecyclerViewAccesories() {
        // Removes the old decoration first so exactly one decoration is attached after each call.
        if(itemDecoration != null)
            recyclerView.removeItemDecoration(itemDecoration);



        recyclerView.setLayoutManager(mainModule.getLayoutManager(getContext()));
        itemDecoration = mainModule.getItemDecoration(getContext());
        recyclerView.addItemDecoration(itemDecoration);

    }

    @Override
    public int getRadius() {
        // Narrows the value from Utils.getRadius to an int for the view model.
        return (int) Utils.getRadius(getContext());
    }

    @Override
    public void addItems(List<DiscoveryBaseItem> items) {

    }

    /**
     * Pages only when scrolling comes to rest, passing the last visible position and the current
     * adapter size to the view model.
     */
    public class DiscoveryScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Skipped while a pull-to-refresh is running, so paging does not overlap a full
            // reload.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !swipeRefreshLayout.isRefreshing()) {

                // Requires the module's layout manager to be a LinearLayoutManager or a subclass,
                // otherwise this cast throws.
                int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                discoveryViewModel.onScroll(lastVisibleItemPosition, discoveryAdapter.getItemCount());
            }
        }
    }

    @Override
    public void requestLocationPermission() {

        GATracker.screenView(screenDispatch,"EnableLocationModal");
        int locationAccessFinePerm = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION);
        int locationAccessCoarsePerm = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION);

        // Android reports granted as 0 and denied as -1. One granted and one denied gives 0 ^ -1 =
        // -1; both granted gives 0 and both denied gives -1 ^ -1 = 0.
        int xor_permission = locationAccessFinePerm ^ locationAccessCoarsePerm;

        if (xor_permission == -1) { // if user rejected one permission and accepted one
            String permissionToBeAsked = "android.permission.";

            // Chooses whichever of the two permissions is still denied, for example fine when fine
            // is -1 and coarse is 0.
            permissionToBeAsked += (locationAccessFinePerm == -1) ? "ACCESS_FINE_LOCATION" : "ACCESS_COARSE_LOCATION";

            //ask only the missing location permission
            requestPermissions(new String[]{permissionToBeAsked}, REQUEST_LOCATION_PERMISSION);
        }
        else {
            // With the XOR at 0, the AND is -1 only when both are denied; when both are granted
            // nothing is requested.
            if ((locationAccessFinePerm & locationAccessCoarsePerm) == -1) { // if permissions are not granted yet

                //ask both LOCATION permissions
                requestPermissions(new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION,
                        android.Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
            }
        }
    }

    private void gaTrackLocationPermissionView() {
        screenDispatch.dispatchScreenView(DispatchedScreen.withName("EnableLocationModal").build());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is tracked; when both permissions were requested, that first entry
        // is the coarse one.
        if (grantResults.length > 0) {
            gaTrackLocationPermission(grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
        // Cleared on every result, whether or not the permission was granted.
        preferenceManager.setBoolean("ask_location", false); /* no matter of permission allowed or denied, still don't ask */
    }

    private void gaTrackLocationPermission(boolean allowed) {

        DispatchedEvent.Builder event = DispatchedEvent.withGoogleTracker(allowed ? "LocationModal_Allow" : "LocationModal_DontAllow").addCategory("Location");
        eventCourier.dispatchEvent(event.build());

    }

    @Override
    public void bindLocationListener() {


        // Guards against stacking a second subscription while one is still active.
        if (locationWatcher != null && !locationWatcher.isUnsubscribed())
        {
            return;
        }

        // Asks for the latest location with reverse geocoding so a place name is available for the
        // header text.
        LocationRequest locationRequest = LocationRequest.creator(getContext())
                .reverseGeocode(true)
                .getLatestLocation(true)
                .create();

        // The work runs on the computation scheduler and results come back on the main thread,
        // because the callback updates views and shows dialogs.
        locationWatcher = locationRequest.begin()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newLocation -> {
                            // Any result, even a null location, enables pull-to-refresh.
                            setRefersLayoutEnabled(true);
                            boolean requestedUpdate = preferenceManager.getBoolean("ask_location_update");

                            // The dialog appears only when no location arrived, none is saved, and
                            // it has not been shown before; the flag set next makes this a
                            // one-time prompt.
                            if (newLocation == null && locationProvider.userLocationNotSaved() && !requestedUpdate) {
                                preferenceManager.setBoolean("ask_location_update", true);
                                DialogFactory dialogFactoryLocation = getDialogFactoryLocation();
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // The "enable services" button is added only when a settings
                                // screen can handle the intent, so tapping it cannot fail to
                                // resolve.
                                ResolveInfo resolveInfo = getActivity().getPackageManager().resolveActivity(intent, 0);
                                if (resolveInfo != null) {
                                    dialogFactoryLocation.getBuilder().setNeutralButton(R.string.enable_services, (dialog, which) -> startActivity(intent));
                                }
                                dialogFactoryLocation.show();
                                locationWatcher.unsubscribe();
                            } else {
                                // An existing saved location is kept; the new one is stored only
                                // when nothing was saved and a location was actually found.
                                if (locationProvider.userLocationNotSaved() && newLocation != null) {
                                    locationProvider.saveNewLocation(newLocation);
                                }

                                updateLocationTextView();
                                // Items are fetched only after the header text reflects the
                                // location used.
                                discoveryViewModel.fetchItems();
                                locationWatcher.unsubscribe();
                            }
                        },
                        error ->
                        {
                            // Only location errors are handled, and only by reloading when the
                            // list is still empty; other errors are dropped.
                            if (error instanceof LocationException) {
                                if (discoveryAdapter.getItemCount() == 0) {
                                    discoveryViewModel.reloadNewData();
                                }
                            }
                        }
                );



    }

    

    @Override
    public boolean isRefreshing() {
        return swipeRefreshLayout.isRefreshing();
    }

    @Override
    public void setRefersLayoutEnabled(boolean enabled) {
        swipeRefreshLayout.setEnabled(enabled);
    }

    @Override
    public void setRefersLayoutRefreshing(boolean enabled) {
        swipeRefreshLayout.setRefreshing(enabled);
    }

    /**
     * Builds the location prompt: "update location" opens the pick-location screen for a result,
     * while both the cancel button and dismissing the dialog show the current header and reload
     * data.
     */
    private DialogFactory getDialogFactoryLocation() {
        DialogFactory dialogFactory = DialogFactory.getInstance(getActivity())
                .createSimpleDialog(R.string.change_location_title, R.string.change_location_msg)
                .setButton(1, (dialog, which) -> {
                    Intent intent = new Intent(getContext(), SelectLocationActivity.class);
                    startActivityForResult(intent, Close5Constants.REQUEST_UPDATE_LOCATION);
                }, R.string.update_location)
                .setButton(2, (dialog, which) -> {
                    updateLocationTextView();
                    discoveryViewModel.reloadNewData();
                }, R.string.cancel_string);

        dialogFactory.getBuilder().setOnCancelListener(dialog -> {
            updateLocationTextView();
            discoveryViewModel.reloadNewData();
        });
        return dialogFactory;
    }


    @Override
    public void updateLocationTextView() {
        String locationString = locationProvider.getSavedLocation().getLocationName();

        // The saved name "Unknown" shows a red call to action in the custom bold font instead of a
        // radius line.
        if (locationString.equals("Unknown")) {
            ForegroundColorSpan textColour = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.c5red));

            Spannable spannableString = new SpannableString(
                    TextHelpers.textAsCustomFont("Verlag-Bold.otf", getString(R.string.string_change_location), getActivity())
            );
            spannableString.setSpan(textColour, 0, spannableString.length(), 33);
            locationTextView.setText(spannableString);
        } else {
            // If getRadiusString returns "10" and the name is "Austin", the text becomes "Viewing
            // <b>10mi</b> in <b>Austin</b>", shown as "Viewing 10mi in Austin" with bold parts.
            String location = "Viewing <b>" + Utils.getRadiusString(Utils.getRadius(getContext())) + "mi</b> in <b>";
            // An empty saved name is shown as "Current Location".
            if (locationString.isEmpty()) {
                locationString = "Current Location";
            }
            location += locationString + "</b>";

            locationTextView.setText(Utils.fromHtml(location), TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    public int itemsCount() {
        return discoveryAdapter.getItemCount();
    }

    @Override
    public void showEmptyView(boolean b) {
        // The empty placeholder and the list are always given opposite visibility.
        emptyView.setVisibility( b ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility( !b ? View.VISIBLE : View.GONE);
    }

    @Override
    public void stopLocationWatcher() {
        if (locationWatcher != null && !locationWatcher.isUnsubscribed())
            locationWatcher.unsubscribe();
    }

    @Override
    public void showFAB(boolean show) {
        if(show) {
            newListingFab.show();
        }
        else {
            newListingFab.hide();
        }
    }

    @Override
    public void setShowingFooter(boolean b) {
        
    }

  private void onNewListingFabClicked() {
    // Sends a "PostAdBegin" event, then the host MainActivity opens the new-item screen.
    GATracker.dispatchEvent(eventCourier, "PostAdBegin", "Homepage", 1, Analytics.V_INCREMENT.intValue());
    ((MainActivity)getActivity()).loadNewItemActivity();
  }

    @Override
    public void clearItems() {

    }

    @Override
    public void onFetchingItems() {
        // Redraws the current adapter so any loading state appears while items are fetched.
        discoveryAdapter.notifyDataSetChanged();
    }


    public void closeActionView() {
        // The menu item exists only after onCreateOptionsMenu has run, so calls made earlier do
        // nothing.
        if (searchMenuItem != null) {
            searchMenuItem.collapseActionView();
        }
    }

    /**
     * Search Dialog for an Item
     *
     * @param query of Item
     */
    private void onSubmitValidQueryFromHomeToolbar(@NonNull String query) {

        //track kahuna event
        EventBuilder eventBuilder = new EventBuilder("Searched Item");
        Kahuna.getInstance().track(eventBuilder.addProperty("keyword", query).build());

        //pass the data into correct bucket
        Category cat = new Category();
        // Sets only the search term and leaves the category null, so the results screen searches
        // by free text.
        cat.term = query;
        cat.category = null;
        loadSearchItemResult(cat);
    }

    /**
     * Method to load search result
     *
     * @param category search category holding the query term
     */
    private void loadSearchItemResult(@NonNull Category category) {
        Intent intent = new Intent(getActivity(), SearchResultActivity.class);
        Bundle bundle = new Bundle();

        // The results screen receives the category as a Parcelable under the key "category".
        bundle.putParcelable("category", category);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    private void querySubmittedEvent() {
        // The subscription joins the composite so onPause can cancel it. Each valid query opens
        // results and sends a "Search" event, and errors are logged and reported to Crittercism
        // rather than rethrown.
        compositeSubscription.add(
                searchDialogFragment.querySubmitedEvent()
                        .subscribe(query -> {
                                    onSubmitValidQueryFromHomeToolbar(query);
                                    //track the search item
                                    gaTrackItemSearch();
                                },
                                throwable -> {
                                    Log.e(DiscoveryFragment.class.getSimpleName(), "Query Submitted Event: " + throwable.toString());
                                    //Crittercism bug reporting
                                    Crittercism.logHandledException(throwable);
                                }));
    }

    private void gaTrackItemSearch() {
        DispatchedEvent.Builder event = DispatchedEvent.withGoogleTracker("Search")
                .addCategory("Search").addLabel("SearchByFreeText");
        eventCourier.dispatchEvent(event.build());
    }

    private void ripBarClicked() {
        // Opens RipActivity when the ripBar view is tapped.
        Intent intent = new Intent(getContext(), RipActivity.class);
        startActivity(intent);
    }
}
