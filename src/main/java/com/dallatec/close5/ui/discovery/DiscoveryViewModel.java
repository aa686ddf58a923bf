/*
 * Drives the paged discovery feed. It uses location permission and the saved location to decide
 * whether to ask for permission, wait for a location fix or load items at once. It then pulls
 * pages of 45 grouped items from ItemRepository and pushes them into a DiscoveryView. The methods
 * share three pieces of state: the offset skip, the loading flag that stops onScroll from
 * overlapping requests, and hasMore from the last page. Every lifecycle path reads the @Inject
 * fields, so injection must happen before onCreate.
 */
package com.dallatec.close5.ui.discovery;

import android.util.Log;

import com.crittercism.app.Crittercism;
import com.dallatec.close5.analytics.DispatchedScreen;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.managers.PreferenceManager;
import com.dallatec.close5.model.Close5Location;
import com.dallatec.close5.model.discovery.DiscoveryBaseItem;
import com.dallatec.close5.model.discovery.DiscoveryWrapperItem;
import com.dallatec.close5.provider.location.Close5LocationProvider;
import com.dallatec.close5.repository.ItemRepository;
import com.dallatec.close5.utils.RxHelpers;
import com.google.android.gms.maps.model.LatLng;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

public class DiscoveryViewModel {
    @Inject
    ItemRepository itemRepository;
    @Inject
    Close5LocationProvider locationProvider;
    @Inject
    PreferenceManager preferenceManager;
    @Inject
    ScreenViewDispatch screenViewDispatch;

    private final DiscoveryView discoveryView;
    /**
     * Offset of the next page to request. It is set only by a successful page or by a reset to 0.
     */
    private int skip;

    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * Starts true so the first resume or scroll can fetch. It is taken from each non-empty
     * response and reset to true by onStop, reloadNewData and onLocationUpdateSuccess.
     */
    private boolean hasMore = true;
    /**
     * True while a request is outstanding. onScroll checks it so that scrolling near the end does
     * not send a second request for the same offset.
     */
    private boolean loading;

    public DiscoveryViewModel(DiscoveryView discoveryView) {
        this.discoveryView = discoveryView;
    }

    public void onCreate() {
        checkForLocationPermission();
    }

    public void onViewAttachedToWindow() {
        checkForLocationPermission();
    }

    public void onStop() {
        // Clearing cancels pending fetches but keeps the subscription usable. Skip is kept, so the
        // next onResume continues after the last page that arrived.
        compositeSubscription.clear();
        // Because hasMore is reset here, the next onResume fetches from the kept skip even if the
        // last page reported no more items.
        hasMore = true;
        loading = false;
    }

    public void onResume() {
        if (!hasMore) {
            if (discoveryView.isRefreshing()) {
                discoveryView.setRefersLayoutRefreshing(false);
            }
        } else {

            // If permission is granted but no location is saved, it waits for a fix. With a saved
            // location, or with permission denied and ask_location false, it loads at once. With
            // no permission, nothing saved and ask_location still true, it does nothing here.
            boolean ask = preferenceManager.getBoolean("ask_location", true);

            if (locationProvider.isLocationPermissionGranted() && locationProvider.userLocationNotSaved()) {
                discoveryView.bindLocationListener();
            } else if (!locationProvider.userLocationNotSaved() || (!locationProvider.isLocationPermissionGranted() && !ask)) {
                discoveryView.setRefersLayoutEnabled(true);
                discoveryView.updateLocationTextView();
                fetchItems();
            }
        }
    }

    public void onLocationUpdateSuccess() {
        discoveryView.clearItems();
        discoveryView.setRefersLayoutRefreshing(true);
        discoveryView.updateLocationTextView();
        skip = 0;
        hasMore = true;
        fetchItems();
        discoveryView.stopLocationWatcher();
    }

    public void fetchItems() {
        discoveryView.onFetchingItems();

        // Skip moves forward only when a page arrives. Calls go to
        // offsets 0, 45, 90; a failed page is requested again on the next fetch.
        int currentSkip = skip;
        loading = true;
        Close5Location location = locationProvider.getSavedLocation();
        int distance = discoveryView.getRadius();

        // The callback uses the captured currentSkip rather than skip, so a late response moves
        // skip relative to the offset it was requested at.
        compositeSubscription.add(itemRepository.getGroupedItems(currentSkip, 45, location.getLatitude(), location.getLongitude(), distance)
                .compose(RxHelpers.IOAndMainThreadSchedulers())
                .subscribe(
                        discoveryWrapperItem -> {
                            skip = currentSkip + 45;
                            loading = false;
                            onItemsFetched(discoveryWrapperItem);
                        },
                        throwable -> {
                            Log.e(DiscoveryViewModel.class.getSimpleName(), "fetchItems, " + throwable.toString());
                            Crittercism.logHandledException(throwable);
                            // On failure skip stays where it was and loading is cleared, so the
                            // next near-end scroll can retry. The footer is shown only when
                            // nothing has loaded yet.
                            loading = false;
                            discoveryView.setRefersLayoutRefreshing(false);
                            if (discoveryView.itemsCount() == 0) {
                                discoveryView.setShowingFooter(true);
                            }
                        },
                        () -> discoveryView.setRefersLayoutRefreshing(false)
                ));
    }

    final void onItemsFetched(DiscoveryWrapperItem discoveryWrapperItem) {
        discoveryView.showFAB(true);
        discoveryView.setRefersLayoutRefreshing(false);

        // The empty view appears only when both the list and the page are empty, and in that case
        // hasMore is left unchanged. An empty page after earlier pages still goes through addItems
        // and still sets hasMore.
        if (discoveryView.itemsCount() == 0 && discoveryWrapperItem.rows.size() == 0) {
            discoveryView.showEmptyView(true);
        } else {
            discoveryView.showEmptyView(false);
            discoveryView.addItems(Collections.unmodifiableList(discoveryWrapperItem.rows));
            hasMore = discoveryWrapperItem.hasMore;
            if(!hasMore) {
                discoveryView.setShowingFooter(true);
            }
        }

        // Runs after addItems, so the tracked count is the total loaded so far, not the size of
        // this page.
        gaTrackHomepageScreenView();
    }

    public void onRefresh() {
        discoveryView.showFAB(false);
        reloadNewData();
    }

    public void onScroll(int lastVisibleItemPositions, int itemCount) {
        if (hasMore) {
            // Fetches once the last visible position is among the final three. With 45 items,
            // position 42 > 41 triggers a load but position 41 does not.
            if (!loading && lastVisibleItemPositions > itemCount - 4) {
                fetchItems();
            }
        } else {
            discoveryView.setShowingFooter(true);
        }
    }

    public void reloadNewData() {
        // Cancels any in-flight page first. Otherwise its callback could add old rows after the
        // list is cleared and set skip to its old offset plus 45 instead of continuing from 0.
        compositeSubscription.clear();
        discoveryView.clearItems();
        discoveryView.setShowingFooter(false);
        discoveryView.updateLocationTextView();
        skip = 0;
        hasMore = true;
        fetchItems();
    }

    private void checkForLocationPermission() {
        if (!locationProvider.isLocationPermissionGranted()) {
            boolean ask = preferenceManager.getBoolean("ask_location", true);
            if (ask) {
                discoveryView.requestLocationPermission();
            }
        }
    }

    private void gaTrackHomepageScreenView() {
        screenViewDispatch.dispatchScreenView(DispatchedScreen.withName("Homepage")
                .appendDimension(46, String.valueOf(new LatLng(locationProvider.getSavedLocation().getLatitude(), locationProvider.getSavedLocation().getLongitude())))
                .appendDimension(43, String.valueOf(discoveryView.itemsCount()))
                .appendDimension(44, String.valueOf(discoveryView.getRadius()))
                .build()
        );
    }

    public interface DiscoveryView {

        void updateLocationTextView();

        void onFetchingItems();

        void clearItems();

        void stopLocationWatcher();

        void showEmptyView(boolean show);

        void setRefersLayoutRefreshing(boolean refreshing);

        void requestLocationPermission();

        void setRefersLayoutEnabled(boolean enabled);

        void bindLocationListener();

        void setShowingFooter(boolean showFooter);

        int itemsCount();

        void addItems(List<DiscoveryBaseItem> shopItems);

        int getRadius();

        boolean isRefreshing();

        void showFAB(boolean show);
    }
}
