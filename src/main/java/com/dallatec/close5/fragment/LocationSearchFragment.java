/*
 * Lets the user pick a location either by typing a query, which is turned into Places autocomplete
 * suggestions shown in a list, or by tapping a current-location entry that reads the fused
 * provider's last fix. A GoogleApiClient built in onCreate and connected in onStart and onResume
 * drives this. Once onConnected fires, the list adapter, its filter and the text watcher are wired
 * up, and location-availability updates start toggling the current-location entry. Both paths end
 * in updateLocation, which hands the coordinates and a display name to the host listener, or,
 * without one, broadcasts them locally and pops the back stack. Analytics calls branch on the
 * LAUNCHED_FROM argument.
 */
package com.dallatec.close5.fragment;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.TextView;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.model.Close5Location;
import com.dallatec.close5.model.PlaceSuggestion;
import com.dallatec.close5.provider.location.Close5LocationProvider;
import com.dallatec.close5.provider.location.LocationRequest;
import com.dallatec.close5.ui.main.MainActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class LocationSearchFragment extends Fragment implements AdapterView.OnItemClickListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Bounding box passed to every autocomplete query to bias the predictions; its southwest
     * longitude is larger than its northeast one, so LatLngBounds treats the box as crossing the
     * 180th meridian.
     */
    private static final LatLngBounds BOUNDS_USA = new LatLngBounds(
            new LatLng(18.911064, 172.445896), new LatLng(71.386775, -66.950286));

    /**
     * Filled by the dependency component in both onCreate and onCreateView; used as the context
     * for the API client, for hiding the keyboard and for the local broadcast.
     */
    @Inject
    public Context context;
    @Inject
    public Close5LocationProvider locationProvider;
    @Inject
    EventCourier courier;
    @Inject
    ScreenViewDispatch screenViewDispatch;
    private ListView listLocation;
    private ArrayAdapter<PlaceSuggestion> adapterLocation;
    private GoogleApiClient mClient;
    private EditText etSearch;
    private TextView txtCurrentLocation;
    /**
     * Set in onAttach to the host cast to the callback interface, or to null when the host does
     * not implement it; null switches updateLocation to the broadcast path.
     */
    private LocationFragmentListener listener;
    /**
     * Receives the asynchronous getPlaceById result started in onItemClick. On failure it only
     * releases the buffer. On success it takes the first place and forwards its coordinates and
     * address when a LatLng is present, and it logs the manual-selection event even when the
     * LatLng is missing. The buffer is released on both paths to free its data.
     */
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            if (!places.getStatus().isSuccess()) {
                places.release();
                return;
            }
            final Place place = places.get(0);
            LatLng placeLatLng = place.getLatLng();
            if (placeLatLng != null) {
                updateLocation(placeLatLng.latitude, placeLatLng.longitude, place.getAddress().toString());
                Utils.hideKeyboard(context,getView());
            }
            gaTrackUserLocationClick("SetManually", "Manual");
            places.release();
        }
    };
    /**
     * Registered in onConnected only when location permission is granted; shows the
     * current-location entry while the fused provider reports that a fix can be obtained, and
     * hides it otherwise.
     */
    private LocationCallback locationChangeCallback = new LocationCallback() {
        @Override
        public void onLocationAvailability(LocationAvailability locationAvailability) {
            if (locationAvailability.isLocationAvailable()){
                txtCurrentLocation.setVisibility(View.VISIBLE);
            }else {
                txtCurrentLocation.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Injection also runs in onCreate; repeating it here reassigns the same four fields before
        // the views below use them.
        Close5Application.getApp().getDataComponents().inject(this);

        View rootView = inflater.inflate(R.layout.fragment_location_search, container, false);
        etSearch = (EditText) rootView.findViewById(R.id.search_bar);
        etSearch.setOnEditorActionListener(new DidClickSearchButton());
        // Focus goes to the search box so typing can start at once; the list adapter and the text
        // watcher are attached later in initListAdapter, after the client connects.
        etSearch.requestFocus();
        txtCurrentLocation = (TextView) rootView.findViewById(R.id.txt_fragment_location_search_current);
        txtCurrentLocation.setOnClickListener(new CurrentLocationClickListener());
        listLocation = (ListView) rootView.findViewById(R.id.list_fragment_location_search);
        gaTrackLocationView();
        return rootView;
    }

    /**
     * Sends at most one screen view: a search-results launch is checked before a post-ad launch,
     * and when the argument matches neither, nothing is sent.
     */
    private void gaTrackLocationView() {
        if (searchItemView()){
            GATracker.screenView(screenViewDispatch, "ResultsLocation");
        }else if (postAdView()){
            GATracker.screenView(screenViewDispatch, "PostAdLocation");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement LocationFragmentListener leaves listener null instead of
        // failing the attach.
        try {
            listener = (LocationFragmentListener) context;
        } catch (ClassCastException e) {
            listener = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Close5Application.getApp().getDataComponents().inject(this);
        // The client is built once per fragment instance with the Places geo-data and fused
        // location APIs, and this fragment is registered for its connection callbacks.
        mClient = new GoogleApiClient.Builder(context)
                .addApi(Places.GEO_DATA_API)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connects only when the client is not already connected; onConnected then builds the
        // adapter and starts location updates.
        if (mClient != null && !mClient.isConnected()) {
            mClient.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Location updates are removed under the same permission check that gated their request in
        // onConnected, and before disconnecting, because removal needs a connected client.
        if (mClient != null && mClient.isConnected()) {
            if (locationProvider.isLocationPermissionGranted()){
                LocationServices.FusedLocationApi.removeLocationUpdates(mClient,locationChangeCallback);
            }
            mClient.disconnect();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // adapterLocation exists only after onConnected, which is also where this click listener
        // is set, so a click always has an adapter. The place lookup is asynchronous, and
        // mUpdatePlaceDetailsCallback finishes the selection.
        final PlaceSuggestion item = adapterLocation.getItem(position);
        final String placeId = String.valueOf(item.placeId);

        PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
                .getPlaceById(mClient, placeId);
        placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
		Utils.hideKeyboard(context,getView());
    }

    private class DidClickSearchButton implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the keyboard search action is consumed (returns true): it hides the keyboard,
            // moves focus to the result list and logs the search. Other actions return false so
            // their default handling applies.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                Utils.hideKeyboard(context,getView());
                listLocation.requestFocus();
                gaTrackUserSearchLocation();
                return true;
            }
            return false;
        }
    }

    /**
     * In the post-ad flow the label is ignored: the saved location is resolved through
     * LocationRequest, and the event is logged with its location name once the observable emits.
     * Otherwise the event name is ignored, and a fixed SelectLocation event carries the label,
     * e.g. Manual or Current.
     */
    private void gaTrackUserLocationClick(String event,String label){
        if (postAdView()){
            LocationRequest.getGeoLocation(getContext(),locationProvider, locationProvider.getSavedLocation())
                    .subscribe((Close5Location location)-> GATracker.dispatchEvent(courier,event,"PostAdLocation",location.getLocationName()));
        }else {
            GATracker.dispatchEvent(courier,"SelectLocation","ResultsLocation",label);
        }
    }

    private class CurrentLocationClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The current location is used only when location is enabled and the client is
            // connected. getLastLocation can still return null when no fix is cached, and each
            // failing case shows the same error dialog.
            if (locationProvider.isLocationEnabled() && mClient.isConnected()) {
                Location location = LocationServices.FusedLocationApi.getLastLocation(mClient);
                if (location != null) {
                    String locationString = getString(R.string.string_current_location);
                    Utils.hideKeyboard(getActivity(),getView());
                    updateLocation(location.getLatitude(), location.getLongitude(), locationString);
                    gaTrackUserLocationClick("CurrentLocation", "Current");
                }else{
                    Utils.buildAlertDialog(getActivity(),R.string.alert_error_location_title,R.string.alert_error_location_msg).show();
                }
            } else {
                Utils.buildAlertDialog(getActivity(),R.string.alert_error_location_title,R.string.alert_error_location_msg).show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mClient.disconnect();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reconnects after onStop disconnected the client, using the same check as onStart.
        if (!mClient.isConnected()) {
            mClient.connect();
        }
    }

    private class LocationTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit passes the full text to the adapter's filter, which runs the autocomplete
            // query on the filter's worker thread.
            adapterLocation.getFilter().filter(s.toString());
        }
    }

    /**
     * Called from performFiltering on the Filter's worker thread, where blocking is allowed; await
     * waits up to 60 seconds for the predictions. Returns null when the client is not connected or
     * the query fails. Otherwise it returns one PlaceSuggestion per prediction, holding the place
     * id and the full text. The buffer is released on both the failure and the success paths.
     */
    private ArrayList<PlaceSuggestion> getAutocomplete(CharSequence constraint) {
        ArrayList<PlaceSuggestion> resultList = null;
        if (mClient.isConnected()) {
            final PendingResult<AutocompletePredictionBuffer> results = Places.GeoDataApi.getAutocompletePredictions(mClient, constraint.toString(), BOUNDS_USA, null);
            final AutocompletePredictionBuffer autocompletePredictions = results.await(60, TimeUnit.SECONDS);
            final Status status = autocompletePredictions.getStatus();
            if (!status.isSuccess()) {
                autocompletePredictions.release();
                return null;
            }
            final Iterator<AutocompletePrediction> iterator = autocompletePredictions.iterator();
            // The predictions are copied out because the buffer's data is invalid after release;
            // sizing the list from the buffer count avoids regrowth while copying.
            resultList = new ArrayList<>(autocompletePredictions.getCount());
            while (iterator.hasNext()) {
                final AutocompletePrediction prediction = iterator.next();
                resultList.add(new PlaceSuggestion(prediction.getPlaceId(),
                        prediction.getFullText(null)));
            }
            autocompletePredictions.release();
        }
        return resultList;
    }

    @Override
    public void onConnected(Bundle bundle) {
        // The adapter, the item click listener and the text watcher are created here, so nothing
        // is filtered or clickable before the first connection.
        initListAdapter();
        if (locationProvider.isLocationPermissionGranted()){
            com.google.android.gms.location.LocationRequest mLocationRequest = com.google.android.gms.location.LocationRequest.create();
            // Fastest interval in milliseconds: 10 * 1000 = 10000, so updates arrive at most once
            // every 10 seconds; callbacks run on the looper of the thread that calls onConnected.
            mLocationRequest.setFastestInterval(10 * 1000);
            mLocationRequest.setPriority(com.google.android.gms.location.LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            LocationServices.FusedLocationApi.requestLocationUpdates(mClient, mLocationRequest, locationChangeCallback, Looper.myLooper());
        }else{
            // Without permission the current-location entry is hidden, because no availability
            // callback is registered that could show it.
            txtCurrentLocation.setVisibility(View.GONE);
        }
    }

    private void initListAdapter() {
        adapterLocation = new ArrayAdapter<PlaceSuggestion>(getActivity(), R.layout.item_list_locations) {
            // The filter is created on the first getFilter call and cached, so every keystroke
            // reuses one Filter instance.
            private Filter filter;
            @Override
            public Filter getFilter() {
                if (filter != null) {
                    return filter;
                }
                return filter = new Filter() {
                    public ArrayList<PlaceSuggestion> mResultList;
                    @Override
                    protected FilterResults performFiltering(CharSequence constraint) {
                        FilterResults filterResults = new FilterResults();
                        // A null constraint or a null autocomplete result leaves count at 0 and
                        // values null.
                        if (constraint != null) {
                            mResultList = getAutocomplete(constraint);
                            if (mResultList != null) {
                                filterResults.values = mResultList;
                                filterResults.count = mResultList.size();
                            }
                        }
                        return filterResults;
                    }
                    @Override
                    protected void publishResults(CharSequence constraint, FilterResults results) {
                        // Only a non-empty result replaces the list. An empty or failed query
                        // keeps the earlier suggestions and only reports the data set as
                        // invalidated.
                        if (results != null && results.count > 0) {
                            clear();
                            addAll((ArrayList<PlaceSuggestion>) results.values);
                        } else {
                            notifyDataSetInvalidated();
                        }
                    }
                };
            }
        };
        listLocation.setAdapter(adapterLocation);
        listLocation.setOnItemClickListener(this);
        etSearch.addTextChangedListener(new LocationTextWatcher());
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * With a listener, the coordinates go into a Location whose provider string is this class's
     * toString(). Without one, they go out as a local broadcast with the longitude, latitude and
     * display name as extras, and a MainActivity host is asked to pop its back stack.
     */
    private void updateLocation(Double lat, Double lng, String name) {
        if (listener != null) {
            Location location = new Location(getClass().toString());
            location.setLatitude(lat);
            location.setLongitude(lng);
            listener.onLocationChanged(location, name);
        } else {
            Intent intent = new Intent("NEW_ITEM_LOCATION_DID_CHANGE");
            intent.putExtra("PROPERTY_LONGITUDE", lng);
            intent.putExtra("PROPERTY_LATITUDE", lat);
            intent.putExtra("SAVED_ADDRESS", name);

            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            if (getActivity() instanceof MainActivity) {
                MainActivity activity = (MainActivity) getActivity();
                activity.requestPopBackStack();
            }
        }
    }

    /**
     * Uses the same launch-source order as gaTrackLocationView; no event is sent when neither
     * source matches.
     */
    private void gaTrackUserSearchLocation(){
        if (searchItemView()){
            GATracker.dispatchEvent(courier,"LocationSearch","ResultsLocation");
        }else if (postAdView()){
            GATracker.dispatchEvent(courier,"SetManually","PostAdLocation");
        }
    }

    /**
     * A missing LAUNCHED_FROM key falls back to LAUNCHED_FROM_NULL, which matches neither this
     * check nor postAdView, so both return false; null arguments also give false.
     */
    public boolean searchItemView(){
        if (getArguments() != null && getArguments().getString("LAUNCHED_FROM", "LAUNCHED_FROM_NULL").equals("SEARCH_ITEM_RESULT_VIEW")){
            return true;
        }else {
            return false;
        }
    }

    private boolean postAdView(){
        if (getArguments() != null && getArguments().getString("LAUNCHED_FROM", "LAUNCHED_FROM_NULL").equals("POST_AD_VIEW")){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Implemented by a host activity to receive the chosen location directly. The Location carries
     * only latitude and longitude, and address is either the place address or the current-location
     * label.
     */
    public interface LocationFragmentListener {
        void onLocationChanged(Location location, String address);

        void locationChangeRequested(String query);
    }
}
