/*
 * Shows nearby items grouped by seller in a paginated list and keeps a header line that names the
 * current search radius and location. The fragment is the Rx observer of its own item requests:
 * bindItemsObservable fetches a page on an IO thread, maps the JSON into seller groups, and
 * delivers them to onNext on the main thread. The skip and hasMore fields are the shared paging
 * state, reset by onCreateView, reloadNewData and a location change. onResume chooses between
 * waiting for a permission answer, fetching a device location first through bindLocationListener,
 * or loading straight away from the saved location.
 */
package com.dallatec.close5.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apptentive.android.sdk.util.Util;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.activity.MainActivity;
import com.dallatec.close5.activity.SelectLocationActivity;
import com.dallatec.close5.adapter.DiscoverListAdapter;
import com.dallatec.close5.analytics.DispatchedScreen;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.core.BaseFragmentV2;
import com.dallatec.close5.core.Close5Application;
import com.dallatec.close5.data.ItemService;
import com.dallatec.close5.managers.ABManager;
import com.dallatec.close5.managers.PreferenceManager;
import com.dallatec.close5.model.Close5Location;
import com.dallatec.close5.model.Item;
import com.dallatec.close5.model.ItemsGroupedBySeller;
import com.dallatec.close5.model.User;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.provider.location.Close5LocationProvider;
import com.dallatec.close5.provider.location.LocationException;
import com.dallatec.close5.provider.location.LocationRequest;
import com.dallatec.close5.service.EventService;
import com.dallatec.close5.ui.itemdetail.ItemDetailActivity;
import com.dallatec.close5.ui.profile.UserProfileActivity;
import com.dallatec.close5.utils.GeoLocationRetriever;
import com.dallatec.close5.view.DialogFactory;
import com.dallatec.close5.view.customfont.TextHelpers;
import com.dallatec.close5.view.holders.ItemImageHolder;
import com.dallatec.close5.view.recycleview.AdjustableSizeLayoutManager;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.analytics.HitBuilders;
import com.squareup.otto.Bus;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BrowseItemsFragment extends BaseFragmentV2 implements SwipeRefreshLayout.OnRefreshListener,
  DiscoverListAdapter.OnClickListener, ItemImageHolder.OnItemClickListener,
  Observer<ArrayList<ItemsGroupedBySeller>> {
  private static final String LOG_TAG = BrowseItemsFragment.class.getSimpleName();

  /**
   * Serves as the request code for both the runtime location permission request and the
   * SelectLocationActivity launches, so onActivityResult checks this code together with the result
   * code.
   */
  private static final int REQUEST_LOCATION_PERMISSION = 1;
  /**
   * Multiplied by the screen height in pixels to set how much extra space the layout manager lays
   * out beyond the viewport, which preloads about two screens of rows.
   */
  private static final int PRELOAD_SCREEN_SIZE_MULTIPLIER = 2;

  @Inject Close5LocationProvider locationProvider;
  @Inject ScreenViewDispatch screenDispatch;
  @Inject AuthProvider authProvider;
  @Inject ItemService itemService;
  @Inject PreferenceManager preferenceManager;
  @Inject Bus eventBus;
  @Inject EventService eventService;
  @Inject GATracker tracker;
  @Inject ObjectMapper mapper;

  private SwipeRefreshLayout swipeRefreshLayout;
  private RecyclerView itemsListView;
  private DiscoverListAdapter discoverListAdapter;
  private Subscription subscription;
  private Subscription locationWatcher;
  private TextView locationTextView;
  private View emptyView;
  /**
   * Offset of the next page to request; bindItemsObservable advances it by 45 before each request
   * is sent.
   */
  private int skip;
  /**
   * Set from each response's hasMore flag; once false, scrolling shows the list footer instead of
   * requesting another page.
   */
  private boolean hasMore = true;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Paging state is reset here because a recreated view starts with a fresh adapter and must
    // request from offset zero again.
    super.onCreateView(inflater, container, savedInstanceState);
    skip = 0;
    hasMore = true;
    final View rootView = inflater.inflate(R.layout.fragment_browse_items, container, false);
    locationTextView = (TextView) rootView.findViewById(R.id.distance_text_view);
    locationTextView.setOnClickListener(view -> {
      Intent intent = new Intent(context, SelectLocationActivity.class);
      startActivityForResult(intent, REQUEST_LOCATION_PERMISSION);
    });

    emptyView = rootView.findViewById(R.id.empty_placeholder);
    swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipelist_browse_fragment);
    swipeRefreshLayout.setColorSchemeResources(R.color.loaderRed, R.color.loaderRedTwo, R.color.loaderRedThree,
      R.color.loaderRedFour);
    swipeRefreshLayout.setOnRefreshListener(BrowseItemsFragment.this);
    // Pull-to-refresh stays disabled until a location is known; onResume or the location listener
    // enables it.
    swipeRefreshLayout.setEnabled(false);
    itemsListView = (RecyclerView) rootView.findViewById(R.id.browse_items_list_view);
    final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
      new int[] {android.R.attr.actionBarSize});
    styledAttributes.recycle();
    AdjustableSizeLayoutManager layoutManager = new AdjustableSizeLayoutManager(context);
    // A 1920-pixel-tall screen gives 3840 pixels of extra layout space.
    layoutManager.setExtraLayoutSpace(Util.getScreenSize(getContext()).y * PRELOAD_SCREEN_SIZE_MULTIPLIER);
    itemsListView.setLayoutManager(layoutManager);
    itemsListView.setRecyclerListener(createViewRecycledListener());

    discoverListAdapter = new DiscoverListAdapter(getActivity(), BrowseItemsFragment.this);
    discoverListAdapter.setItemClickListener(BrowseItemsFragment.this);
    // With no view cache, off-screen rows go straight to the recycler listener, which cancels
    // their pending image loads.
    itemsListView.setItemViewCacheSize(0);
    itemsListView.addOnScrollListener(new BrowseItemsScrollListener());
    itemsListView.setAdapter(discoverListAdapter);

    // Setup the discover placeholder view with links and buttons.
    final View inviteTextView = rootView.findViewById(R.id.invite_screen_link);
    inviteTextView.setOnClickListener((view) -> {
      HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder(
        "Invite",
        "Discover placeholder invite tap")
        .setLabel(Utils.getVersionStr(context));

      tracker.trackGoogleEvent(eventBuilder);

      Intent intent = new Intent(getContext(), ABManager.getInviteScreen());
      startActivity(intent);
    });


    final View selectLocationTextView = rootView.findViewById(R.id.change_location_txt);
    selectLocationTextView.setOnClickListener((view) -> {
      Intent intent = new Intent(getContext(), SelectLocationActivity.class);
      startActivityForResult(intent, REQUEST_LOCATION_PERMISSION);
    });

    // The permission prompt appears only while "ask_location" is still true;
    // onRequestPermissionsResult sets it to false after the first answer.
    if (!locationProvider.isLocationPermissionGranted()) {
      boolean ask = preferenceManager.getBoolean("ask_location", true);
      if (ask) {
        requestLocationPermission();
      }
    }

    return rootView;
  }

  @NonNull
  private RecyclerView.RecyclerListener createViewRecycledListener() {
    // Cancels a recycled item holder's pending Glide load, so that a late image does not land in a
    // row that now shows another item.
    return holder -> {
      if (holder instanceof ItemImageHolder) {
        ((ItemImageHolder) holder).clearGlideRequest();
      }
    };
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The title is set only when the host is MainActivity; other hosts keep their own title.
    if (context instanceof MainActivity) {
      ((MainActivity) context).setTitle(getString(R.string.nav_menu_home));
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Dependency injection has to run before any @Inject field is read, and onCreateView comes
    // after this call.
    Close5Application.getApp().getDataComponents().inject(this);

    screenDispatch.dispatchScreenView(DispatchedScreen.withName("Homepage").build());
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any result that is not a cancel refreshes the reverse-geocoded location passed to the auth
    // provider, whether or not the list is reloaded.
    if (resultCode != Activity.RESULT_CANCELED) {

      // A result code of 2 from the location screen restarts paging from offset zero and stops any
      // pending device-location watch, so a late fix does not trigger a second reload.
      if (requestCode == REQUEST_LOCATION_PERMISSION && resultCode == 2) {
        discoverListAdapter.clear();
        swipeRefreshLayout.setRefreshing(true);
        updateLocationTextView(locationTextView);
        skip = 0;
        hasMore = true;
        bindItemsObservable();
        if (locationWatcher != null && !locationWatcher.isUnsubscribed()) {
          locationWatcher.unsubscribe();
        }
      }
      GeoLocationRetriever locationRetriever = new GeoLocationRetriever(getActivity());
      double lat = locationProvider.getSavedLocation().getLatitude();
      double lon = locationProvider.getSavedLocation().getLongitude();
      locationRetriever.retrieveLocationInfo(lat, lon, authProvider::updateKahunaLocation);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Any answer, granted or denied, stops the automatic prompt, and onResume then stops waiting
    // for that answer.
    preferenceManager.setBoolean("ask_location", false);
  }

  @Override
  public void onResume() {
    super.onResume();
    ((MainActivity) getActivity()).setCustomButtonActionText(true, getString(R.string.invite_txt));
    // When every page is already loaded, resuming only clears a spinner that may still be showing.
    if (!hasMore) {
      if (swipeRefreshLayout.isRefreshing()) {
        swipeRefreshLayout.setRefreshing(false);
      }
    }
    else {
      boolean ask = preferenceManager.getBoolean("ask_location", true);
      // With permission granted but no saved location, a device fix is fetched first, and
      // bindLocationListener then loads the items.
      if (locationProvider.isLocationPermissionGranted() && locationProvider.userLocationNotSaved()) {
        bindLocationListener();
      }
      else if (locationProvider.userLocationNotSaved() && (locationProvider.isLocationPermissionGranted() || ask)) {
        // Do nothing.
      }
      else {
        // Loading from whatever location is saved also covers a denied permission, where the saved
        // location may be unknown.
        swipeRefreshLayout.setEnabled(true);
        updateLocationTextView(locationTextView);
        bindItemsObservable();
      }
    }
  }

  @Override
  public void onPause() {
    ((MainActivity) getActivity()).setCustomButtonActionText(false, getString(R.string.invite_txt));
    super.onPause();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    if (subscription != null) {
      subscription.unsubscribe();
    }

    if (locationWatcher != null && !locationWatcher.isUnsubscribed()) {
      locationWatcher.unsubscribe();
    }
  }

  @Override
  public void onCompleted() {
    swipeRefreshLayout.setRefreshing(false);
  }

  @Override
  public void onError(Throwable e) {
    swipeRefreshLayout.setRefreshing(false);
  }

  @Override
  public void onNext(ArrayList<ItemsGroupedBySeller> discoverGroupList) {

    // The placeholder shows only when the first page comes back empty; an empty later page leaves
    // the items already shown in place.
    if (discoverGroupList.size() == 0 && discoverListAdapter.getItemCount() == 0) {
      itemsListView.setVisibility(View.GONE);
      emptyView.setVisibility(View.VISIBLE);
    }
    else {
      discoverListAdapter.addAll(discoverGroupList);

      itemsListView.setVisibility(View.VISIBLE);
      locationTextView.setVisibility(View.VISIBLE);

      emptyView.setVisibility(View.GONE);

      // hasMore was already updated in the map step for this same response, so the footer shows
      // right after the last page arrives.
      if (!hasMore) {
        discoverListAdapter.setShowingFooter(true);
      }
    }
  }

  @Override
  public void onItemClick(final Item item, final User user, View itemImage, String imageUrl,
                          String thumbnailUrl) {
    // On Lollipop and newer the detail screen opens with a shared-element transition of the tapped
    // image, using the name "itemImage"; older versions start it plainly.
    eventService.logEvent("Item View", "Rummage", null, null);
    Intent intent = new Intent(getActivity(), ItemDetailActivity.class);
    intent.putExtra("item", item);
    intent.putExtra("image_url", imageUrl);
    intent.putExtra("is_thumbnail", thumbnailUrl);
    intent.putExtra("item_owner", user.photo);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      MainActivity activity = (MainActivity) getActivity();
      Pair<View, String> itemPair = new android.support.v4.util.Pair<>(itemImage, "itemImage");
      activity.loadWithViewTransition(intent, itemPair);
    }
    else {
      startActivity(intent);
    }
  }

  @Override
  public void onClickUser(User user) {
    // Tapping one's own seller header does nothing; the profile screen opens only for other users.
    if (!user.userId.equals(authProvider.getUserId())) {
      Intent intent = new Intent(getActivity(), UserProfileActivity.class);
      intent.putExtra("light_user", user);
      intent.putExtra("is_seller", true);
      startActivity(intent);
    }
  }

  private void requestLocationPermission() {
    int fineAccessPerm = ContextCompat.checkSelfPermission(getActivity(),
      Manifest.permission.ACCESS_FINE_LOCATION);

    int coarseAccessPerm = ContextCompat.checkSelfPermission(getActivity(),
      Manifest.permission.ACCESS_COARSE_LOCATION);

    // If only one of the permissions is denied, request the failed permission only.
    if ((fineAccessPerm ^ coarseAccessPerm) == PackageManager.PERMISSION_DENIED) {
      String[] request = new String[1];
      request[0] = (fineAccessPerm == PackageManager.PERMISSION_DENIED) ?
        Manifest.permission.ACCESS_FINE_LOCATION : Manifest.permission.ACCESS_COARSE_LOCATION;

      ActivityCompat.requestPermissions(getActivity(), request, REQUEST_LOCATION_PERMISSION);
    }

    else if ((fineAccessPerm & coarseAccessPerm) == PackageManager.PERMISSION_DENIED) {
      String[] request = {
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION};

      requestPermissions(request, REQUEST_LOCATION_PERMISSION);
    }
  }

  /**
   * Updates the location text view with the user's location and search radius.
   */
  private void updateLocationTextView(TextView textView) {

    String locationString = locationProvider.getSavedLocation().getLocationName();

    // The literal "Unknown" location name marks that no location is set, and the header then shows
    // only the red change-location prompt.
    if (locationString.equals("Unknown")) {
      // No location specified. Show text explaining what they should do.
      final ForegroundColorSpan selectLocationColor = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.c5red));
      final Spannable selectLoc = new SpannableString(
        TextHelpers.textAsCustomFont("Verlag-Bold.otf", getString(R.string.string_change_location), getActivity()));
      selectLoc.setSpan(selectLocationColor, 0, selectLoc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      textView.setText(selectLoc);

    }
    else {
      // Build up the spannable to create the appropriate highlighting.
      String viewingText = getString(R.string.string_viewing);
      final ForegroundColorSpan greySpan = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.item_detail_grey2));
      final ForegroundColorSpan inColor = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.item_detail_grey2));
      final ForegroundColorSpan radColor = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.c5red));
      final ForegroundColorSpan locationColor = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.c5red));

      final Spannable viewingSpan = new SpannableString(TextHelpers.textAsCustomFont("Verlag-Book.otf", viewingText + " ", getActivity()));
      // The grey span ends before the appended trailing space, so it covers the label text alone.
      viewingSpan.setSpan(greySpan, 0, viewingText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

      final Spannable radiusSpan = new SpannableString(TextHelpers.textAsCustomFont("Verlag-Bold.otf",
        Utils.getRadiusString(Utils.getRadius(context)) + "mi. ", getActivity()));
      // Gives, for example, the radius string followed by "mi. " in bold red, placed between the
      // grey "viewing" and "in" parts.
      radiusSpan.setSpan(radColor, 0, radiusSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

      final Spannable inSpan = new SpannableString(TextHelpers.textAsCustomFont("Verlag-Book.otf", getString(R.string.string_in) + " ", getActivity()));
      inSpan.setSpan(inColor, 0, inSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

      //In the case we do not have a location name, set it to the Current Location string.
      if (locationString.isEmpty()) {
        locationString = getString(R.string.string_current_location);
      }

      final Spannable locationSpan = new SpannableString(TextHelpers.textAsCustomFont("Verlag-Bold.otf",
        locationString, getActivity()));
      locationSpan.setSpan(locationColor, 0, locationSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

      // Finally concatenate them together.
      textView.setText(TextUtils.concat(viewingSpan, radiusSpan, inSpan, locationSpan));
    }
  }

  private void bindLocationListener() {

    // Only one location watch runs at a time; a call while one is active does nothing.
    if (locationWatcher == null || locationWatcher.isUnsubscribed()) {
      LocationRequest request = LocationRequest.creator(context)
        .reverseGeocode(true)
        .getLatestLocation(true).create();

      locationWatcher = request.begin()
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(newLocation -> {
          // Refresh is enabled on the first emission, whatever it is, since there is now a
          // location answer to reload against.
          swipeRefreshLayout.setEnabled(true);
          final boolean requestedUpdate = preferenceManager.getBoolean("ask_location_update");

          // If the new location is null and we don't have a previous one, ask the user to update their location.
          if (newLocation == null && locationProvider.userLocationNotSaved() && !requestedUpdate) {
            preferenceManager.setBoolean("ask_location_update", true);
            DialogFactory dialogFactory = getDialogFactoryLocation();

            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // The enable-services button is added only when some activity can handle the location
            // settings intent, so a device without one gets the dialog without that button.
            ResolveInfo result = getActivity().getPackageManager().resolveActivity(intent, 0);
            if (result != null) {
              dialogFactory.getBuilder().setNeutralButton(R.string.enable_services,
                (dialog, which) -> {
                  startActivity(intent);
                });
            }

            dialogFactory.show();
            // Unsubscribing after the first emission makes this a one-shot fetch, so a later
            // location update does not reload the list again.
            locationWatcher.unsubscribe();
          }
          else {
            // A fresh fix is saved only if none is saved yet, so an existing saved location is
            // never replaced here.
            if (locationProvider.userLocationNotSaved() && newLocation != null) {
              locationProvider.saveNewLocation(newLocation);
            }
            updateLocationTextView(locationTextView);
            bindItemsObservable();
            locationWatcher.unsubscribe();
          }
        }, error -> {
          // A location failure reloads from the saved location only while the list is still empty;
          // otherwise the items already shown stay and other errors are dropped.
          if (error instanceof LocationException && discoverListAdapter.getItemCount() == 0) {
            reloadNewData();
          }
        });
    }
  }

  @NonNull
  private DialogFactory getDialogFactoryLocation() {
    DialogFactory factory = DialogFactory.getInstance(getActivity())
      .createSimpleDialog(R.string.change_location_title, R.string.change_location_msg)
      .setButton(DialogFactory.BUTTON_POSITIVE, (dialog, which) -> {
        Intent intent = new Intent(context, SelectLocationActivity.class);
        startActivityForResult(intent, REQUEST_LOCATION_PERMISSION);
      }, R.string.update_location)
      .setButton(DialogFactory.BUTTON_NEGATIVE, (dialog, which) -> {
        updateLocationTextView(locationTextView);
        reloadNewData();
      }, R.string.cancel_string);

    factory.getBuilder().setOnCancelListener(dialog -> {
      updateLocationTextView(locationTextView);
      reloadNewData();
    });

    return factory;
  }

  @Override
  public void onRefresh() {
    // A swipe discards every loaded page and starts again from offset zero.
    reloadNewData();
  }


  public void reloadNewData() {
    // The footer is hidden because a fresh load starts with hasMore true again.
    discoverListAdapter.clear();
    discoverListAdapter.setShowingFooter(false);
    updateLocationTextView(locationTextView);
    skip = 0;
    hasMore = true;
    bindItemsObservable();
  }

  // Loads the next batch once scrolling stops near the end of the list.
  public class BrowseItemsScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

      // Pages are requested only when scrolling stops and no refresh is running, which keeps a
      // fling from firing many requests.
      if (newState == RecyclerView.SCROLL_STATE_IDLE && !swipeRefreshLayout.isRefreshing()) {

        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisibleItemPositions = layoutManager.findLastVisibleItemPosition();

        if (hasMore) {
          // With 45 rows loaded, a last visible position of 42 is greater than 41 and triggers the
          // next page, while 41 does not.
          if (lastVisibleItemPositions > discoverListAdapter.getItemCount() - 4) {
            bindItemsObservable();
          }
        }
        else {
          discoverListAdapter.setShowingFooter(true);
        }
      }
    }
  }

  public void bindItemsObservable() {

    // Sets the start index and the batch size for the grouped items API.
    int currentSkip = skip;
    // skip moves forward before the response arrives, so a second call before the first completes
    // asks for the next offset instead of the same one. For example, a first call requests 0 to 44
    // and leaves skip at 45.
    skip += 45;

    Close5Location location = locationProvider.getSavedLocation();
    // The radius from Utils is truncated to whole units for the request.
    int distance = (int) Utils.getRadius(context);
    // Replaces the stored subscription with this request's, and the fragment itself receives the
    // mapped result through onNext, onCompleted and onError.
    subscription = itemService.getGroupedItems(currentSkip, 45, location.getLatitude(), location.getLongitude(), distance)
      .map(jsonNode -> {

        // Find out if the additional batch of data is still available.
        hasMore = jsonNode.get("hasMore").asBoolean(true);
        // Map the json node response to a list of items grouped by user.
        ArrayList<ItemsGroupedBySeller> allSellersItems = new ArrayList<>();
        JsonNode rows = jsonNode.get("rows");

        for (JsonNode row : rows) {
          // Map json node to each individual seller.
          final ItemsGroupedBySeller itemsGroupedBySeller = new ItemsGroupedBySeller();
          // Each row carries both the seller's fields, mapped into a User, and a nested "items"
          // array.
          User user = mapper.convertValue(row, User.class);
          itemsGroupedBySeller.seller = user;

          // Create a new item from the json node.
          JsonNode items = row.get("items");
          for (JsonNode itemNode : items) {
            Item item = mapper.convertValue(itemNode, Item.class);
            // Each item gets its owner set to the row's seller, and items reported as sold are
            // skipped. A seller whose items are all sold is still added, with an empty item list.
            item.splitLocationValue();
            item.owner = user;
            // Insert the item if it is not already sold.
            if (!item.isSold()) {
              itemsGroupedBySeller.items.add(item);
            }
          }

          // Add this seller and their items to the list.
          allSellersItems.add(itemsGroupedBySeller);

        }
        return allSellersItems;
      })
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(this);
  }
}
