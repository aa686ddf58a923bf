/*
 * Lets the user pick a location and a search radius on a map, then saves them or returns them to
 * the caller. onCreate loads either a location passed in the Intent or the provider's saved one,
 * and the MapView calls onMapReady to center on it under a fixed circle overlay. User pans and
 * zooms, the search fragment and the distance dialog all change the shared location, radiusInMiles
 * and zoomLevel. The programmaticCameraMove flag tells camera callbacks apart from camera moves
 * made in code. Save geocodes the location off the main thread, then either persists it with the
 * radius and zoom or puts it in the result Intent, and finishes.
 */
package com.dallatec.close5.activity;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatDialog;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crittercism.app.Crittercism;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.Close5Constants;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.fragment.LocationSearchFragment;
import com.dallatec.close5.fragment.ProgressIndicatorFragment;
import com.dallatec.close5.model.Close5Location;
import com.dallatec.close5.model.Miles;
import com.dallatec.close5.provider.location.Close5LocationProvider;
import com.dallatec.close5.provider.location.LocationRequest;
import com.dallatec.close5.ui.base.BaseActivity;
import com.dallatec.close5.view.customfont.TextHelpers;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.maps.android.SphericalUtil;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectLocationActivity extends BaseActivity implements LocationSearchFragment.LocationFragmentListener, OnMapReadyCallback {

    public static final String LAUNCHED_FROM = "LAUNCHED_FROM";
    public static final String LAUNCHED_FROM_NULL = "LAUNCHED_FROM_NULL";
    /**
     * Converts between miles and the meters the spherical geometry helpers work in, in both
     * directions.
     */
    private static final float sMETERS_PER_MILE = 1609.34f;
    /**
     * Polls for a my-location fix. It is cancelled once the map centers on the fix, on any camera
     * change, and in onDestroy.
     */
    Subscription mapListener;
    @Inject
    Close5LocationProvider locationProvider;
    @Inject
    InputMethodManager manager;
    @Inject
    ScreenViewDispatch screenDispatch;
    private Close5Location location;
    private MapView mapView;
    private GoogleMap map;
    private Menu menu;
    private static final String SEARCH_TAG = "search_tag";
    private static final String PROGRESS_FRAG = "prog_frag_tag";
    private Subscription locationSubscription;
    private TextView locationTextView;
    private TextView distanceTextView;
    private View mapCircle;
    /**
     * Kept within 1..50 by updateLocation, which every writer of this field goes through.
     */
    private int radiusInMiles;
    /**
     * Set just before a camera move made in code. The next camera callback clears it and records
     * only the new zoom, without recomputing the radius or moving the location.
     */
    private boolean programmaticCameraMove;
    /**
     * Last known camera zoom. The camera listener compares against it to detect real zoom changes,
     * and processSelectLocation saves it with the location.
     */
    private float zoomLevel;
    /**
     * When true, the location comes from and goes back through Intent extras, and the provider's
     * saved location is left alone.
     */
    private boolean isLocationItem = false;

    private String OTHER = "OTHER";

    /**
     * Uses REQUEST_UPDATE_LOCATION so the fragment can match the RESULT_UPDATE_LOCATION_SUCCESS
     * set on save.
     */
    public static void startActivityForResult(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), SelectLocationActivity.class);
        fragment.startActivityForResult(intent, Close5Constants.REQUEST_UPDATE_LOCATION);
    }

    /**
     * The launchedFrom tag decides whether analytics events fire, through fromSearch.
     */
    public static void startActivity(Activity context, String launchedFrom) {
        context.startActivity(new Intent(context, SelectLocationActivity.class)
                .putExtra(LAUNCHED_FROM, launchedFrom));
    }

    private void gaTrackDistanceClick(String mile) {
        if (fromSearch()) {
            GATracker.dispatchEvent(courier, "LocationRadius", "LocationDistance");
        }
    }

    private void gaTrackDistanceSettingsView() {
        if (fromSearch()) {
            GATracker.screenView(screenDispatch, "LocationDistance");

        }
    }

    private void gaTrackMaxDistanceClick() {
        if (fromSearch()) {
            GATracker.dispatchEvent(courier, "LocationDistance", "LocationMain");

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Close5Application.getApp().getDataComponents().inject(this);

        setBaseContentView(R.layout.activity_select_location, true);

        setTitle(getString(R.string.location));
        // The stored radius is truncated to int here. onResume then clamps and displays it through
        // updateLocation.
        radiusInMiles = (int) Utils.getRadius(this);


        locationTextView = (TextView) findViewById(R.id.editlocation_text_view);

        // The item flag and the item location both come from the launching Intent, and they pick
        // the result path taken in beginUpdate.
        isLocationItem = getIntent().getBooleanExtra("fromEditItem", false);

        if (isLocationItem) {
            location = (Close5Location) getIntent().getSerializableExtra("itemLocationRequest");
        } else {
            location = locationProvider.getSavedLocation();
        }

        locationTextView.setText(location.getLocationName());


        mapView = (MapView) findViewById(R.id.map_container);

        // MapView needs every activity lifecycle call forwarded to it, starting here. getMapAsync
        // then delivers the map to onMapReady once it is ready.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);

        zoomLevel = Utils.getZoomLevel(this);
        gaTrackEditLocationView();

        mapCircle = findViewById(R.id.circle_map);

        // An empty origin string is passed here. It only appears in the debug log.
        findViewById(R.id.location_table_row).setOnClickListener(v -> locationChangeRequested(""));
        distanceTextView = (TextView) findViewById(R.id.distance_text_view);
        findViewById(R.id.distance_table_row).setOnClickListener(didTouchChangeDistance);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();

        // Re-runs the clamp and refreshes the distance label each time the screen returns.
        updateLocation(radiusInMiles);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();

        // Drops any save progress dialog while paused.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(PROGRESS_FRAG);
        if (fragment != null) {
            ProgressIndicatorFragment progFrag = (ProgressIndicatorFragment) fragment;
            progFrag.dismiss();
        }

    }

    @Override
    public void onStop() {

        super.onStop();
        // Cancelling the save request here means that if the user leaves during a save, its result
        // is never applied and the activity does not finish.
        if (locationSubscription != null) {
            locationSubscription.unsubscribe();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_select_location, menu);
        // Kept so the save item can be hidden while the search fragment is open and shown again on
        // back.
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_save) {
            beginUpdate();
            return true;
        } else if (id == android.R.id.home) {
            manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            gaTrackLocationCancel();
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void gaTrackLocationCancel() {
        if (fromSearch()) {
            GATracker.dispatchEvent(courier, "LocationCancel", "LocationMain");
        }
    }

    @Override
    public void onBackPressed() {
        // Restores the save item that locationChangeRequested hid, then lets the platform pop the
        // search fragment from the back stack.
        menu.findItem(R.id.action_save).setVisible(true);
        super.onBackPressed();
    }

    /**
     * Opens a dialog with five fixed radius choices. A tap applies that entry's radius and zoom
     * through onDistanceSelected, then closes the dialog.
     */
    private View.OnClickListener didTouchChangeDistance = v -> {


        ArrayList<Miles> milesList = new ArrayList<>();

        milesList.add(new Miles(1, "1 mile", 14.6f));
        milesList.add(new Miles(5, "5 miles", 11.26540f));
        milesList.add(new Miles(10, "10 miles", 11.25754f));
        milesList.add(new Miles(25, "25 miles", 10.03f));
        milesList.add(new Miles(50, "50 miles", 9.0f));

        final AppCompatDialog dialog = new AppCompatDialog(SelectLocationActivity.this);
        dialog.setTitle(TextHelpers.textAsCustomFont("Verlag-Book.otf", getString(R.string.title_radius_dialog), SelectLocationActivity.this));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        View dialogView = getLayoutInflater().inflate(R.layout.view_change_radius, null);

        ListView listMain = (ListView) dialogView.findViewById(R.id.radius_list_view);
        ArrayAdapter<Miles> milesArrayAdapter = new ArrayAdapter<Miles>(SelectLocationActivity.this, R.layout.item_miles_list, milesList);

        listMain.setAdapter(milesArrayAdapter);

        gaTrackDistanceSettingsView();

        listMain.setOnItemClickListener((parent, view, position, id) -> {
            Miles mile = milesList.get(position);
            onDistanceSelected(mile);
            dialog.cancel();
            gaTrackDistanceClick(String.valueOf(mile));
        });


        dialog.setContentView(dialogView);
        dialog.show();

        gaTrackMaxDistanceClick();
    };


    @Override
    public void onMapReady(GoogleMap map) {
        this.map = map;

        map.getUiSettings().setZoomGesturesEnabled(true);
        map.getUiSettings().setRotateGesturesEnabled(false);

        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setIndoorLevelPickerEnabled(false);
        map.getUiSettings().setScrollGesturesEnabled(true);

        map.getUiSettings().setMyLocationButtonEnabled(true);

        // The my-location layer and its button are only turned on with permission. Without it the
        // button is disabled.
        if (locationProvider.isLocationPermissionGranted()) {

            map.setMyLocationEnabled(true);

            // The returned flag tells the map whether the click was handled. False lets the map
            // run its default my-location behaviour.
            map.setOnMyLocationButtonClickListener(() -> {

                // Stays false on the polling and alert paths, so the map's default handling still
                // runs there.
                boolean moving = false;

                if (locationProvider.isLocationEnabled() && map.getMyLocation() != null) {
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(new LatLng(map.getMyLocation().getLatitude(), map.getMyLocation().getLongitude())) // Sets the center of the map to location user
                            .zoom(zoomLevel)                // Sets the zoom
                            .build();
                    map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    moving = true;

                    gaTrackClickMyLocation();
                } else {
                    // With location on but no fix yet, the map is polled for one. With location
                    // off, an error alert is shown instead.
                    if (locationProvider.isLocationEnabled()) {
                        // Poll until the map knows the user's location, then center on it
                        mapListener = Observable.interval(300, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                                .map(aLong -> map.getMyLocation() != null).distinctUntilChanged().subscribe(ready -> {

                                            if (ready) {
                                                CameraPosition cameraPosition = new CameraPosition.Builder()
                                                        .target(new LatLng(map.getMyLocation().getLatitude(), map.getMyLocation().getLongitude())) // Sets the center of the map to location user
                                                        .zoom(zoomLevel)                // Sets the zoom
                                                        .build();
                                                map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                                                mapListener.unsubscribe();
                                            }
                                        },
                                        Throwable::printStackTrace
                                );
                    } else {
                        Utils.buildAlertDialog(SelectLocationActivity.this, R.string.alert_error_location_title, R.string.alert_error_location_msg).show();
                    }


                }

                return moving;
            });

        } else {
            map.getUiSettings().setMyLocationButtonEnabled(false);

        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mapCircle.getLayoutParams();

        // The overlay circle is square-sized to 95 percent of the screen width. For example, a
        // 1080-pixel-wide screen gives a diameter of 1026 pixels.
        int circleDiameter = (int) (Utils.getScreenWidth() * 0.95f);
        params.width = circleDiameter;
        params.height = circleDiameter;

        mapCircle.setLayoutParams(params);
        mapCircle.setVisibility(View.VISIBLE);


        // The listener is attached before the first camera move below, so that move also reaches
        // it with programmaticCameraMove false.
        map.setOnCameraChangeListener(new CameraChangeListener());

        CameraPosition.Builder builder = new CameraPosition.Builder();

        if (location != null) {

            LatLng target = new LatLng(location.getLatitude(), location.getLongitude());
            builder.target(target);

            builder.zoom(zoomLevel);

            map.moveCamera(CameraUpdateFactory.newCameraPosition(builder.build()));
        }

    }


    private void gaTrackClickMyLocation() {
        if (fromSearch()) {
            GATracker.dispatchEvent(courier, "LocationCurrent", "LocationMain");

        }
    }

    public void onDistanceSelected(Miles mile) {
        // Clamps and displays the chosen radius before the camera moves to fit it.
        updateLocation(mile.mile);

        Fragment fragment = getSupportFragmentManager().findFragmentByTag("radius_tag");
        if (fragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.remove(fragment).commit();
        }
        // The entry's zoom is stored first, but the camera callback triggered by moveMapCamera
        // overwrites it with the zoom the map actually reached.
        zoomLevel = mile.zoomLevel;

        moveMapCamera(mile.mile);
    }

    /**
     * Frames a square of the given radius around the current location. The flag makes the
     * resulting camera callback skip recomputing the radius. Nothing happens before onMapReady has
     * stored the map.
     */
    private void moveMapCamera(int miles) {
        if (map != null) {
            programmaticCameraMove = true;
            LatLng target = new LatLng(location.getLatitude(), location.getLongitude());
            CameraUpdate cu = getZoomForDistance(target, miles * sMETERS_PER_MILE);

            map.moveCamera(cu);
        }
    }

    @Override
    public void locationChangeRequested(String from) {
        Log.d(SelectLocationActivity.class.getSimpleName(), "OMEGA " + from);

        LocationSearchFragment searchFrag = new LocationSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString(LAUNCHED_FROM , launchedFrom());
        searchFrag.setArguments(bundle);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fragment_container, searchFrag, "location_search_tag");
        // Putting the fragment on the back stack lets onBackPressed, or the back key, remove it
        // again.
        ft.addToBackStack(SEARCH_TAG);

        ft.commit();

        menu.findItem(R.id.action_save).setVisible(false);

        gaTrackLocationClick();

    }

    private void gaTrackLocationClick() {
        if (fromSearch()) {
            GATracker.dispatchEvent(courier, "LocationSet", "LocationMain");

        }
    }

    @Override
    public void onLocationChanged(Location location, String name) {

        // Writes the picked coordinates into the existing location object, which beginUpdate later
        // sends for geocoding.
        this.location.setLongitude(location.getLongitude());
        this.location.setLatitude(location.getLatitude());

        locationTextView.setText(name);

        moveMapCamera(radiusInMiles);

        // Closes the search fragment and shows the save item again.
        onBackPressed();
    }


    private void beginUpdate() {
        ProgressIndicatorFragment progress = ProgressIndicatorFragment.create(getString(R.string.title_save_location));
        progress.show(getSupportFragmentManager(), PROGRESS_FRAG);

        // The geocode runs on the io scheduler and its result arrives on the main thread. onStop
        // can cancel it through locationSubscription.
        locationSubscription = LocationRequest.getGeoLocation(this, locationProvider, location)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newLocation -> {
                    // An edit-item launch returns the location in the result Intent. Any other
                    // launch saves it in the provider along with the radius and zoom.
                    if (isLocationItem) {
                        processResultLocationItem(newLocation);
                    } else {
                        processSelectLocation(newLocation);
                    }

                    gaTrackLocationSave();
                    finish();
                }, throwable -> {

                    // Only the error path dismisses the progress dialog here, because the activity
                    // stays open to show the alert.
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(PROGRESS_FRAG);
                    if (fragment != null) {
                        ProgressIndicatorFragment progFrag = (ProgressIndicatorFragment) fragment;
                        progFrag.dismiss();
                    }

                    Utils.buildAlertDialog(SelectLocationActivity.this, R.string.error_string, R.string.error_saving_location).show();

                    Crittercism.logHandledException(throwable);
                });
    }

    private void gaTrackLocationSave() {
        if (fromSearch()) {
            GATracker.dispatchEvent(courier, "LocationSave", "LocationMain");

        }
    }

    private void processSelectLocation(Close5Location newLocation) {
        locationProvider.saveNewLocation(newLocation, radiusInMiles);
        // Saves the zoom from the last camera callback, so reopening the screen restores the same
        // framing.
        Utils.saveZoomLevel(this, zoomLevel);

        setResult(Close5Constants.RESULT_UPDATE_LOCATION_SUCCESS);

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(PROGRESS_FRAG);
        if (fragment != null) {
            ProgressIndicatorFragment progFrag = (ProgressIndicatorFragment) fragment;
            progFrag.dismiss();
        }
    }

    private void processResultLocationItem(Close5Location newLocation) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("itemLocationResult", newLocation);
        setResult(Close5Constants.RESULT_UPDATE_LOCATION_SUCCESS, resultIntent);

    }

    /**
     * Moves the selected location to the camera center. Either argument being null leaves it
     * unchanged.
     */
    private void queryLocation(LatLng location) {
        if (location != null && this.location != null) {
            this.location.setLatitude(location.latitude);
            this.location.setLongitude(location.longitude);

        }
    }

    private void updateLocation(int newDistance) {

        // Clamps into 1..50. For example, 0 becomes 1 and 75 becomes 50.
        if (newDistance < 1) {
            newDistance = 1;
        }

        if (newDistance > 50) {
            newDistance = 50;
        }

        radiusInMiles = newDistance;

        distanceTextView.setText(String.format("%d miles", radiusInMiles));

    }

    /**
     * Places corners at compass headings 45 and 225, each distance meters from the center. For 5
     * miles that is 8046.7 m each way, so the bounds span twice the radius diagonally, with zero
     * padding.
     */
    private CameraUpdate getZoomForDistance(LatLng originalPosition, double distance) {
        LatLng northeast = SphericalUtil.computeOffset(originalPosition, distance, 45);
        LatLng southwest = SphericalUtil.computeOffset(originalPosition, distance, 225);
        LatLngBounds llb = new LatLngBounds(southwest, northeast);

        return CameraUpdateFactory.newLatLngBounds(llb, 0);

    }


    /**
     * Measures from the visible center to a point at the bounds' south edge and the far-left
     * longitude. The meters are truncated to int before being divided, so 16093.4 m becomes 16093,
     * which gives about 9.9997 miles.
     */
    public float getRadiusInMiles(VisibleRegion vr) {
        LatLng loc = vr.latLngBounds.getCenter();
        LatLng cameraSW = new LatLng(vr.latLngBounds.southwest.latitude, vr.farLeft.longitude);

        return (int) SphericalUtil.computeDistanceBetween(loc, cameraSW) / sMETERS_PER_MILE;
    }


    private void gaTrackEditLocationView() {
        if (fromSearch()) {
            GATracker.screenView(screenDispatch, "LocationMain");
        }

    }

    private void gaTrackLocationPan() {
        if (fromSearch()) {
            GATracker.dispatchEvent(courier, "LocationPan", "LocationMain");

        }
    }

    @Override
    public void onSaveInstanceState(Bundle saveInstanceState) {
        super.onSaveInstanceState(saveInstanceState);
        mapView.onSaveInstanceState(saveInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapListener != null) {
            mapListener.unsubscribe();
        }
        mapView.onDestroy();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * Keeps the zoom between 8.7 and 14.6 and turns user gestures into a new radius and location.
     * Animating back inside the range triggers further callbacks, which land in the in-range
     * branch.
     */
    private class CameraChangeListener implements GoogleMap.OnCameraChangeListener {

        final float maxZoomLevel = 14.6f;
        final float minZoomLevel = 8.7f;

        @Override
        public void onCameraChange(CameraPosition cameraPosition) {

            // Any camera movement, including a user pan, ends pending polling for a my-location
            // fix.
            if (mapListener != null && !mapListener.isUnsubscribed()) {
                mapListener.unsubscribe();
            }

            if (cameraPosition.zoom > maxZoomLevel) {
                map.animateCamera(CameraUpdateFactory.zoomTo(maxZoomLevel));
                // Past the closest allowed zoom, the radius is pinned to the smallest choice. Past
                // the farthest, it is pinned to the largest.
                updateLocation(1);
            } else if (cameraPosition.zoom < minZoomLevel) {
                map.animateCamera(CameraUpdateFactory.zoomTo(minZoomLevel));
                updateLocation(50);
            } else {

                if (programmaticCameraMove) {
                    programmaticCameraMove = false;
                    zoomLevel = cameraPosition.zoom;
                } else {
                    if (zoomLevel != cameraPosition.zoom) {  // only recalculate the radius when the zoom actually changed


                        zoomLevel = cameraPosition.zoom;

                        VisibleRegion vr = map.getProjection().getVisibleRegion();
                        float radius = getRadiusInMiles(vr);

                        updateLocation((int) radius); // rounding down
                    }

                    // Runs on every user pan, even when the zoom is unchanged, so the chosen
                    // location follows the map center.
                    queryLocation(cameraPosition.target);
                }
            }

            // Fires on every camera callback, including those caused by code, whenever fromSearch
            // is true.
            gaTrackLocationPan();
        }
    }

    private String launchedFrom(){
        // String.valueOf turns a missing extra into the text "null", so this returns OTHER only
        // when there is no Intent.
        return getIntent() != null ? String.valueOf(getIntent().getStringExtra(LAUNCHED_FROM)) : OTHER;
    }

    public boolean fromSearch() {
        // Gates every analytics call in this activity, so events fire only for this launch origin.
        return launchedFrom().equals("SEARCH_ITEM_RESULT_VIEW");
    }
}
