/*
 * Shows the home discovery list of nearby items in a RecyclerView, with the view model deciding
 * what to load and calling back through the DiscoveryView methods to add or clear items, toggle
 * the empty view, footer and FAB, and start or stop location lookup. Lifecycle calls are forwarded
 * to the view model, and the list is built in onViewCreated before onResume reads its item count.
 * A single location subscription fetches the latest device location. It saves that location when
 * none is stored, updates the header text and asks the view model to fetch items, and
 * pull-to-refresh stays off until it first emits. Scrolling reports the last visible position for
 * paging and hides or shows the FAB, while taps open item, profile, invite or location screens
 * after sending analytics events.
 */
package com.dallatec.close5.ui.discovery;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apptentive.android.sdk.Apptentive;
import com.apptentive.android.sdk.util.Util;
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
import com.dallatec.close5.ui.discovery.adapter.DiscoveryAdapter;
import com.dallatec.close5.ui.discovery.adapter.DiscoveryItemsAndUserListener;
import com.dallatec.close5.ui.itemdetail.ItemDetailActivity;
import com.dallatec.close5.ui.main.MainActivity;
import com.dallatec.close5.ui.profile.UserProfileActivity;
import com.dallatec.close5.ui.search.SearchResultActivity;
import com.dallatec.close5.utils.GeoLocationRetriever;
import com.dallatec.close5.view.DialogFactory;
import com.dallatec.close5.view.customfont.TextHelpers;
import com.dallatec.close5.view.recycleview.AdjustableSizeLayoutManager;
import com.google.android.gms.maps.model.LatLng;
import com.kahuna.sdk.EventBuilder;
import com.kahuna.sdk.Kahuna;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as the DiscoveryView for its view model, the refresh listener for its own swipe layout
 * and the adapter's click listener, so both the adapter and the view model call back into this one
 * object.
 */
public class DiscoverFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        DiscoveryViewModel.DiscoveryView, DiscoveryItemsAndUserListener {

    /**
     * Multiplied by the screen height to size the extra layout space; on a 1920-pixel-tall screen
     * that is 2 × 1920 = 3840 pixels of rows laid out beyond the viewport.
     */
    private static final int PRELOAD_SCREEN_SIZE_MULTIPLIER = 2;
    private RecyclerView recyclerView;
    private TextView locationTextView;
    private DiscoveryAdapter discoveryAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The one location subscription. It is created only when null or unsubscribed, and dropped
     * after its first handled emission, on a successful location-update result, in
     * stopLocationWatcher and in onDestroy.
     */
    private Subscription locationWatcher;
    private View selectLocationTextView;
    private DiscoveryViewModel discoveryViewModel;
    private View inviteTextView;
    private FloatingActionButton newListingFab;
    private View emptyView;

    @Inject
    Close5LocationProvider locationProvider;

    @Inject
    EventCourier eventCourier;

    @Inject
    GATracker tracker;

    @Inject
    ScreenViewDispatch screenDispatch;

    @Inject
    PreferenceManager preferenceManager;

    @Inject
    AuthProvider authProvider;

    @Inject
    EventService eventService;

    MenuItem searchMenuItem;

    /**
     * Used both as the runtime permission request code and for the SelectLocationActivity started
     * from the location dialog, so onActivityResult checks it together with
     * RESULT_UPDATE_LOCATION_SUCCESS.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 1;

    /**
     * Builds and injects the view model here so it is non-null before onCreate forwards to it; the
     * view model gets this fragment as its view.
     */
    public DiscoverFragment() {
        Close5Application.getApp().getDataComponents().inject(this);
        discoveryViewModel = new DiscoveryViewModel(this);
        Close5Application.getApp().getDataComponents().inject(discoveryViewModel);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Close5Application.getApp().getDataComponents().inject(this);
        discoveryViewModel.onCreate();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discovery, container, false);
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        locationTextView = (TextView) rootView.findViewById(R.id.distance_text_view);
        emptyView = rootView.findViewById(R.id.empty_placeholder);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipelist_browse_fragment);
        selectLocationTextView = rootView.findViewById(R.id.change_location_txt);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.browse_items_list_view);
        inviteTextView = rootView.findViewById(R.id.invite_screen_link);
        newListingFab = (FloatingActionButton) rootView.findViewById(R.id.new_listing_fab);
        // The FAB starts hidden; the scroll listener and showFAB reveal it later.
        newListingFab.hide();

        setHasOptionsMenu(true);
        initRecyclerView();
        initOnClicks();
        initSwipeToRefreshLayout();

        // Pull to refresh stays disabled until the first location has arrived
        setRefersLayoutEnabled(false);

    }



    @Override
    public void onResume() {
        super.onResume();

        // The adapter is created in onViewCreated, so it exists here; on the first resume its
        // count may still be 0.
        gaTrackHomepageScreenView(discoveryAdapter.getItemCount(), getRadius());
        discoveryViewModel.onResume();

        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setTitle(getString(R.string.nav_menu_home));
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
        // Ends a pending location lookup so its callback cannot reach views after the fragment is
        // destroyed.
        if (locationWatcher != null && !locationWatcher.isUnsubscribed()){
            locationWatcher.unsubscribe();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result but RESULT_CANCELED refreshes the Kahuna location from the
        // saved coordinates.
        if (resultCode != Activity.RESULT_CANCELED) {
            // A successful pick from the location screen goes to the view model, and the
            // device-location watcher is dropped so it does not later run its own save and fetch.
            if (requestCode == REQUEST_LOCATION_PERMISSION && resultCode == Close5Constants.RESULT_UPDATE_LOCATION_SUCCESS) {
                discoveryViewModel.onLocationUpdateSuccess();
                if (locationWatcher != null && !locationWatcher.isUnsubscribed()) {
                    locationWatcher.unsubscribe();
                }
            }

            // Reads the saved coordinates after any update above; the retriever hands the resolved
            // place info to authProvider.updateKahunaLocation.
            GeoLocationRetriever locationRetriever = new GeoLocationRetriever(getActivity());
            double lat = locationProvider.getSavedLocation().getLatitude();
            double lon = locationProvider.getSavedLocation().getLongitude();
            locationRetriever.retrieveLocationInfo(lat, lon, authProvider::updateKahunaLocation);
        }
    }



    private void gaTrackItemSearch() {
        // The saved location's name is resolved asynchronously, and the event is sent with it as
        // dimension 13 only once that name arrives.
        LocationRequest.getGeoLocation(getContext(), locationProvider, locationProvider.getSavedLocation())
                .subscribe(location -> {
                    DispatchedEvent.Builder builder = DispatchedEvent
                            .withGoogleTracker("Search")
                            .appendDimension(13, location.getLocationName())
                            .addCategory("Search")
                            .addLabel("SearchByFreeText");
                    eventCourier.dispatchEvent(builder.build());
                });
    }

    private void initRecyclerView() {
        RecyclerView.LayoutManager mLayoutManager;
        mLayoutManager = new AdjustableSizeLayoutManager(getContext());
        // The y of the screen size is the height in pixels, which sets the preload distance below.
        int screenHeight = Util.getScreenSize(getContext()).y;
        ((AdjustableSizeLayoutManager) mLayoutManager).setExtraLayoutSpace(PRELOAD_SCREEN_SIZE_MULTIPLIER * screenHeight);

        recyclerView.setLayoutManager(mLayoutManager);
        // Two scroll listeners are attached. This one drives paging when scrolling stops, and the
        // one from createScrollListener toggles the FAB on every scroll step.
        recyclerView.addOnScrollListener(new DiscoveryScrollListener());

        discoveryAdapter = new DiscoveryAdapter(getActivity(), this);
        recyclerView.setAdapter(discoveryAdapter);
        recyclerView.addOnScrollListener(createScrollListener());
    }

    @NonNull
    private RecyclerView.OnScrollListener createScrollListener() {
        // Positive dy (scrolling down) hides the FAB and negative dy shows it; a dy of 0, as on a
        // pure layout pass, leaves it as it is.
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {//y greater than 0, the fab hides
                    newListingFab.hide();
                } else if (dy < 0) {//y less than 0, the fab shows.
                    newListingFab.show();
                }
            }
        };
    }

    @Override
    public void onItemClicked(Close5Item item, boolean isFromFullScreenImage, int adapterPosition){
        // Logs the view along with the row position, then opens the detail screen by item id;
        // isFromFullScreenImage does not change this path.
        eventService.logEvent("Item View", "Rummage",
                null, null);
        GATracker.dispatchEvent(eventCourier, "ViewItem", "Homepage", 126, adapterPosition);
        ItemDetailActivity.startActivity(getActivity(), null, item.getItemId());
    }

    @Override
    public void onUserClicked(User user) {
        // Only other users' profiles open; tapping the signed-in user's own entry does nothing.
        if (!user.userId.equals(authProvider.getUserId())){
            UserProfileActivity.startActivity(getActivity(), null, null, user.userId);
        }
    }


    private void initSwipeToRefreshLayout() {
        swipeRefreshLayout.setColorSchemeResources(R.color.loaderRed, R.color.loaderRedTwo, R.color.loaderRedThree, R.color.loaderRedFour);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setEnabled(false);
    }


    private void initOnClicks() {
        // The location label and the change-location link share one handler, so either tap logs
        // the same event and opens the picker.
        selectLocationTextView.setOnClickListener(v -> onChangeLocationClicked());
        locationTextView.setOnClickListener(v -> onChangeLocationClicked());
        inviteTextView.setOnClickListener(v -> onInviteUsersClicked());
        newListingFab.setOnClickListener(v -> onNewListingFabClicked());
    }

    @Override
    public void onInviteUsersClicked() {
        DispatchedEvent.Builder event = DispatchedEvent
                .withGoogleTracker("Discover placeholder invite tap")
                .addCategory("Invite")
                .addLabel(Utils.getVersionStr(getContext()));
        // The event label carries the app version string from Utils.
        tracker.trackEvent(event.build());
        Apptentive.engage(getActivity(), "InviteDrawerClick");
        InviteActivity.startActivity(getContext(), null);
    }

    @Override
    public void onChangeLocationClicked() {
        GATracker.dispatchEvent(eventCourier, "SearchFilter", "Homepage", "Location");
        // The picker is started for a result from this fragment, so its outcome comes back through
        // onActivityResult here.
        SelectLocationActivity.startActivityForResult(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only forwards to the view model, which decides what to reload.
        discoveryViewModel.onRefresh();
    }



    @Override
    public int getRadius() {
        // The cast truncates the radius from Utils to a whole number; 7.9 becomes 7.
        return (int) Utils.getRadius(getContext());
    }



    @Override
    public void addItems(List<DiscoveryBaseItem> items) {
        discoveryAdapter.addItems(items);
    }

    @Override
    public void requestLocationPermission() {
        GATracker.screenView(screenDispatch, "EnableLocationModal");

        // checkSelfPermission returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), and the
        // bit tests below depend on those values.
        int fineAccessPerm = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseAccessPerm = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);

        // Exactly one of the two permissions is denied
        if ((fineAccessPerm ^ coarseAccessPerm) == PackageManager.PERMISSION_DENIED) {
            // Defaults to coarse and switches to fine when fine is the denied one; this request
            // goes through the activity, not the fragment.
            String[] request = { Manifest.permission.ACCESS_COARSE_LOCATION};
            if (fineAccessPerm == PackageManager.PERMISSION_DENIED) {
                request[0] = Manifest.permission.ACCESS_FINE_LOCATION;
            }
            ActivityCompat.requestPermissions(getActivity(), request, REQUEST_LOCATION_PERMISSION);
        // Both permissions are denied
        } else if ((fineAccessPerm & coarseAccessPerm) == PackageManager.PERMISSION_DENIED) {
            // -1 & -1 is -1, so this branch runs only when both are denied and asks for both
            // through the fragment; when both are granted nothing is requested.
            requestPermissions(
                    new String[] {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_LOCATION_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first grant result is tracked, and an empty array, as for an interrupted
        // request, sends no event.
        if (grantResults.length > 0) {
            gaTrackLocationPermission(grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }

        // Cleared whether or not permission was granted.
        preferenceManager.setBoolean("ask_location", false);
    }

    private void gaTrackLocationPermission(boolean granted) {
        DispatchedEvent.Builder builder = DispatchedEvent
                .withGoogleTracker(granted ? "LocationModal_Allow" : "LocationModal_DontAllow")
                .addCategory("Location");
        eventCourier.dispatchEvent(builder.build());
    }

    @Override
    public void bindLocationListener() {
        // This guard keeps at most one location request live, so a call while one is running does
        // nothing.
        if (locationWatcher == null || locationWatcher.isUnsubscribed()) {

            LocationRequest request = LocationRequest
                    .creator(getContext())
                    .reverseGeocode(true)
                    .getLatestLocation(true)
                    .create();

            // The lookup runs on a computation thread and results arrive on the main thread,
            // because the callback updates views and shows a dialog.
            locationWatcher = request.begin()
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(newLocation -> {
                                // Any emission, even a null location, turns pull-to-refresh on.
                                setRefersLayoutEnabled(true);
                                boolean requestedUpdate = preferenceManager.getBoolean("ask_location_update");
                                // The dialog path runs only for a null location with nothing saved
                                // and no earlier prompt; setting the flag next makes the prompt
                                // one-time.
                                if (newLocation == null && locationProvider.userLocationNotSaved() && !requestedUpdate) {

                                    preferenceManager.setBoolean("ask_location_update", true);

                                    DialogFactory dialogFactory = getDialogFactoryLocation();
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    ResolveInfo result = getActivity().getPackageManager().resolveActivity(intent, 0);
                                    // The settings button is added only when some activity
                                    // resolves the location-settings intent, so the button never
                                    // leads to an intent with no handler.
                                    if (result != null) {
                                        dialogFactory.getBuilder().setNeutralButton(R.string.enable_services,
                                                (dialog, which) -> startActivity(intent));
                                    }

                                    dialogFactory.show();

                                    // Unsubscribes after showing the dialog so later fixes do not
                                    // reopen it; the dialog's buttons and cancel handler carry on
                                    // from here.
                                    locationWatcher.unsubscribe();

                                } else {
                                    // A device location is saved only when none is stored yet, so
                                    // an already saved location is kept; either way the header is
                                    // refreshed and items are fetched.
                                    if (locationProvider.userLocationNotSaved() && newLocation != null) {
                                        locationProvider.saveNewLocation(newLocation);
                                    }

                                    updateLocationTextView();
                                    discoveryViewModel.fetchItems();
                                    locationWatcher.unsubscribe();
                                }
                            }, error -> {
                                // Only a LocationException is handled. If the list is still empty,
                                // reloadNewData loads data anyway, and other errors are ignored.
                                if (error instanceof LocationException) {
                                    if (discoveryAdapter.getItemCount() == 0) {
                                        discoveryViewModel.reloadNewData();
                                    }
                                }
                            }
                    );


        }
    }


    @Override
    public boolean isRefreshing() {
        return swipeRefreshLayout.isRefreshing();
    }

    @Override
    public void setRefersLayoutEnabled(boolean enabled) {
        // These "Refers" methods expose the swipe layout's enabled and refreshing states to the
        // view model.
        swipeRefreshLayout.setEnabled(enabled);
    }

    @Override
    public void setRefersLayoutRefreshing(boolean enabled) {
        swipeRefreshLayout.setRefreshing(enabled);
    }

    private DialogFactory getDialogFactoryLocation() {
        // Button 1 opens the picker for a result under REQUEST_LOCATION_PERMISSION, while button 2
        // and cancelling the dialog both refresh the header and reload data with no location
        // change.
        DialogFactory factory = DialogFactory
                .getInstance(getActivity())
                .createSimpleDialog(R.string.change_location_title, R.string.change_location_msg)
                .setButton(1, (dialog, which) -> {
                    Intent intent = new Intent(getContext(), SelectLocationActivity.class);
                    startActivityForResult(intent, REQUEST_LOCATION_PERMISSION);
                }, R.string.update_location)
                .setButton(2, (dialog, which) -> {
                    updateLocationTextView();
                    discoveryViewModel.reloadNewData();
                }, R.string.cancel_string);

        factory.getBuilder().setOnCancelListener((dialog) -> {
            updateLocationTextView();
            discoveryViewModel.reloadNewData();
        });

        return factory;
    }

    @Override
    public void updateLocationTextView() {
        String locationString = locationProvider.getSavedLocation().getLocationName();

        // The name "Unknown" swaps the radius text for a red, custom-font prompt to choose a
        // location.
        if (locationString.equals("Unknown")) {
            ForegroundColorSpan selectLocationColor = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.c5red));
            Spannable selectLoc = new SpannableString(TextHelpers.textAsCustomFont("Verlag-Bold.otf", getString(R.string.string_change_location), getActivity()));
            selectLoc.setSpan(selectLocationColor, 0, selectLoc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            locationTextView.setText(selectLoc);
        } else {
            // With a radius string of 10 and a name N this shows "10mi in N" with both values
            // bold; an empty name is shown as "Current Location".
            String text = "<b>" + Utils.getRadiusString(Utils.getRadius(getContext())) + "mi</b>"
                    + " in " + "<b>" + (locationString.isEmpty() ? "Current Location" : locationString) + "</b>";
            locationTextView.setText((Utils.fromHtml(text)), TextView.BufferType.SPANNABLE);
        }

    }

    @Override
    public void onFetchingItems() {
        //nothing - not used in this fragment
    }

    @Override
    public int itemsCount() {
        return discoveryAdapter.getItemCount();
    }

    @Override
    public void showEmptyView(boolean b) {
        emptyView.setVisibility(b ? View.VISIBLE : View.GONE);
        // The empty placeholder and the list are always shown one at a time, never both.
        recyclerView.setVisibility(b ? View.GONE : View.VISIBLE);
    }


    @Override
    public void stopLocationWatcher() {
        // Repeated calls do nothing once the watcher is unsubscribed or was never created.
        if (locationWatcher != null && !locationWatcher.isUnsubscribed()) locationWatcher.unsubscribe();
    }

    @Override
    public void showFAB(boolean show) {
        if(show){
            newListingFab.show();
        } else newListingFab.hide();
    }

    @Override
    public void setShowingFooter(boolean showing) {
        // Posted to the RecyclerView's queue so the adapter changes after the current layout or
        // scroll pass rather than inside it.
        recyclerView.post(() -> discoveryAdapter.setShowingFooter(showing));
    }

    private void onNewListingFabClicked(){
        // The last step casts the host to MainActivity, so this click handler works only under
        // that activity.
        DispatchedEvent.Builder builder = DispatchedEvent
                .withGoogleTracker("PostAdPhotoBegin")
                .addCategory("Homepage")
                .appendMetric(Analytics.V_INCREMENT, 1);
        eventCourier.dispatchEvent(builder.build());
        ((MainActivity)getActivity()).loadNewItemActivity();
    }

    @Override
    public void clearItems() {
        // Posted for the same reason as setShowingFooter, so clearing waits until the current
        // layout or scroll pass is done.
        recyclerView.post(() -> discoveryAdapter.clear());
    }

    private void onSubmitValidQueryFromToolbar(String query) {
        gaTrackItemSearch();
        EventBuilder eventBuilder = new EventBuilder("Searched Item");
        Kahuna.getInstance().track(eventBuilder.addProperty("keyword", query).build());

        // A search category holding only the free-text term, with no category set.
        Category category = new Category();
        category.term = query;
        category.category = null;
        loadSearchItemResult(category);
    }

    private void loadSearchItemResult(Category category) {
        Intent intent = new Intent(getActivity(), SearchResultActivity.class);
        Bundle bundle = new Bundle();

        // Stored under the key "category", which the result screen has to read by that same key.
        bundle.putParcelable("category", category);

        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    public void closeActionView() {
        // The null check covers the case where no search menu item has been set on this fragment.
        if (searchMenuItem != null) {
            searchMenuItem.collapseActionView();
        }
    }

    public class DiscoveryScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Paging is requested only when scrolling settles and no pull-to-refresh is running,
            // so a refresh and a page load are not asked for together.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !swipeRefreshLayout.isRefreshing()) {

                // The cast requires the layout manager set in initRecyclerView to be a
                // LinearLayoutManager.
                int lastVisibleItemPositions = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                discoveryViewModel.onScroll(lastVisibleItemPositions, discoveryAdapter.getItemCount());
            }
        }
    }

    private void gaTrackHomepageScreenView(int numItems, int searchRadius) {
        // Coordinates are read now, before the asynchronous name lookup. The screen view is sent
        // once the name arrives, carrying position, name, item count and radius as dimensions.
        double latitude = locationProvider.getSavedLocation().getLatitude();
        double longitude = locationProvider.getSavedLocation().getLongitude();

        LocationRequest.getGeoLocation(getContext(), locationProvider, locationProvider.getSavedLocation())
                .subscribe(location ->
                        screenDispatch.dispatchScreenView(
                                DispatchedScreen.withName("Homepage")
                                        .appendDimension(46, String.valueOf(new LatLng(latitude, longitude)))
                                        .appendDimension(13, location.getLocationName())
                                        .appendDimension(43, String.valueOf(numItems))
                                        .appendDimension(44, String.valueOf(searchRadius))
                                        .build()));

    }
}
