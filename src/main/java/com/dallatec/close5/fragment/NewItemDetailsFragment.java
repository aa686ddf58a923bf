/*
 * Drives the second step of posting a listing: it shows up to four chosen photos, a description
 * field, a price picked on a custom numeric keyboard, a static map of the item location and a
 * switch for sharing to Facebook. Saving first checks the location and may wait for a Facebook
 * publish-permission result. It then processes each image on an io thread, uploads the images one
 * by one, sends the item request with the returned image ids and opens MainActivity with the new
 * item id. Upload progress arrives as local broadcasts that are summed against the total file size
 * and shown as a percentage in a non-cancelable dialog. Location comes from the saved location, a
 * live location request or a LocationSelectedEvent on the bus, and these bus subscriptions hold
 * only between onResume and onPause. Description and price are written to and restored from
 * draft.json in the app files directory, which is deleted once the upload returns an item id.
 */
package com.dallatec.close5.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apptentive.android.sdk.Apptentive;
import com.crittercism.app.Crittercism;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.DispatchedScreen;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.constants.Analytics;
import com.dallatec.close5.managers.PreferenceManager;
import com.dallatec.close5.model.Close5Location;
import com.dallatec.close5.model.ImageHolder;
import com.dallatec.close5.model.ItemImage;
import com.dallatec.close5.model.LocationInfo;
import com.dallatec.close5.model.api.item.UploadNewItemRequest;
import com.dallatec.close5.model.event.BackgroundProcessDone;
import com.dallatec.close5.model.event.LocationSelectedEvent;
import com.dallatec.close5.model.event.RequestDraftEvent;
import com.dallatec.close5.network.ItemService;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.provider.location.Close5LocationProvider;
import com.dallatec.close5.provider.location.LocationException;
import com.dallatec.close5.provider.location.LocationRequest;
import com.dallatec.close5.repository.ItemRepository;
import com.dallatec.close5.ui.main.MainActivity;
import com.dallatec.close5.utils.GeoLocationRetriever;
import com.dallatec.close5.utils.RxHelpers;
import com.dallatec.close5.utils.http.StreamedImageRequest;
import com.dallatec.close5.view.numericcustomkeyboard.NumericKeyboardCardViewModel;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.fasterxml.jackson.core.JsonEncoding;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.kahuna.sdk.EventBuilder;
import com.kahuna.sdk.Kahuna;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.OnErrorThrowable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Location changes are handed to the hosting activity, which must implement
 * LocationSearchFragment.LocationFragmentListener; onAttach enforces this.
 */
public class NewItemDetailsFragment extends Fragment implements OnMapReadyCallback {

    /**
     * Bundle key under which showBrowseView passes the first uploaded image's file URI to
     * MainActivity.
     */
    public static final String IMAGE_THUMBS_URI = "IMAGE_THUMBS_URI";
    /**
     * Tag passed to locationChangeRequested so the activity knows the request came from this
     * posting screen.
     */
    public static final String POST_AD_VIEW = "POST_AD_VIEW";
    private static final String NEW_LISTING_TIME = "NEW_LISTING_TIME";
    /**
     * Zoom used by setMapLocation every time the camera is moved to the item location.
     */
    private static final float MAP_ZOOM_LEVEL = 13.0f;
    /**
     * Keys of the draft.json object. draftEventResponder writes them and loadItemData reads them,
     * so both must stay in step.
     */
    private static final String sDESCRIPTION = "description";
    private static final String sPRICE = "price";
    @Inject
    EventCourier eventCourier;
    @Inject
    Close5LocationProvider locationProvider;
    @Inject
    AuthProvider authProvider;
    @Inject
    PreferenceManager preferenceManager;
    @Inject
    ScreenViewDispatch screenDispatch;
    @Inject
    ItemRepository itemRepository;
    @Inject
    AdjustManager adjustManager;
    @Inject
    Context context;
    @Inject
    Bus eventBus;
    @Inject
    OkHttpClient client;
    @Inject
    ItemService service;
    @Inject
    ObjectMapper mapper;
    /**
     * Images to post. They are trimmed to at most four in onCreateView and replaced by
     * onBackgroundProcessDone; the size count, the upload and the tracking all iterate this list.
     */
    private ArrayList<ImageHolder> imageHolders;
    /**
     * The four preview slots; index i shows imageHolders.get(i).
     */
    private ArrayList<ImageView> imageViews;
    private EditText descriptionEditText;
    private TextView priceTextView;
    private TextView txtLocation;
    /**
     * Price sent with the item: a positive amount, 0 for free or -1 for best offer.
     * startToUploadImages sets it from the displayed label just before tracking and upload.
     */
    private int selectedPrice = -1;
    private MapView mapView;
    private View mapContainer;
    private GoogleMap map;
    /**
     * Current item location. Each live fix replaces it and locationSelectedResponder changes it in
     * place; its coordinates go into the upload request.
     */
    private Close5Location location;
    /**
     * Extra address details fetched asynchronously after each live fix. It stays null until a fix
     * and its lookup finish, and it is sent as is in the upload request.
     */
    private LocationInfo locationInfo;
    /**
     * Holds the image processing subscription started by startProcessingService.
     */
    private CompositeSubscription subscription = new CompositeSubscription();
    private ProgressDialog progressDialog;
    private TextView progressText;
    /**
     * Bytes reported so far by progress broadcasts, summed in updateReceiver and reset to 0 when a
     * new upload starts.
     */
    private long progressByteLength;
    /**
     * Total size of all image files, computed in startImageUpload; it is the denominator of the
     * progress percentage.
     */
    private long totalByteLength;
    /**
     * Main-looper handler that moves work from io threads and receivers onto the UI thread.
     */
    private Handler handler;
    private NumericKeyboardCardViewModel numericKeyboardCardViewModel;
    private LocationSearchFragment.LocationFragmentListener listener;
    private SwitchCompat postFacebookCheckbox;
    private CallbackManager callbackManager;
    /**
     * Live location subscription. It is stopped in onPause and when the user opens location
     * search, so a late fix cannot overwrite a chosen place.
     */
    private Subscription locationWatcher;
    /**
     * Active upload chain. Its subscribed state gates progress text updates, and onDetach
     * unsubscribes it.
     */
    private Subscription uploadWatcher;

    /**
     * True while a save waits on a Facebook permission request. Each callback outcome clears it
     * and then starts the post, whether or not permission was granted.
     */
    private boolean isTryToPostingWithoutPermissions = false;

    @Override
    public void onAttach(Context context) {
        // Injects dependencies and requires the host to be a LocationFragmentListener, rethrowing
        // ClassCastException with a clearer message otherwise; then reports the screen view.
        super.onAttach(context);
        Close5Application.getApp().getDataComponents().inject(this);
        try {
            listener = (LocationSearchFragment.LocationFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement LocationFragmentListener");
        }

        screenDispatch.dispatchScreenView(DispatchedScreen.withName("PostAdDetails").build());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resets price and progress state for a fresh instance. The handler is bound to the main
        // looper, so posted work runs on the UI thread whichever thread posts it.
        selectedPrice = -1;
        handler = new Handler(Looper.getMainLooper());
        progressByteLength = 0;
        totalByteLength = 0;

        Close5Application.getApp().getDataComponents().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Images come from the arguments under image_holder_key. Anything past the fourth is
        // dropped because only four preview views exist; with six images, subList(4, 6).clear()
        // leaves indexes 0 to 3.
        imageHolders = getArguments().getParcelableArrayList("image_holder_key");
        if (imageHolders != null) {
            int imageSize = imageHolders.size();
            if (imageSize > 4)
                imageHolders.subList(4, imageSize).clear();
        }
        // Enables the save action from menu_new_item.
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.fragment_new_item_details, container, false);

        priceTextView = (TextView) rootView.findViewById(R.id.price_edit_text_id);
        descriptionEditText = (EditText) rootView.findViewById(R.id.description_edit_text);
        postFacebookCheckbox = (SwitchCompat) rootView.findViewById(R.id.post_facebook_checkbox);

        txtLocation = (TextView) rootView.findViewById(R.id.location_text);
        txtLocation.setOnClickListener(new LocationButtonCLickListener());
        mapContainer = rootView.findViewById(R.id.rel_map_container);

        mapView = (MapView) rootView.findViewById(R.id.map_container);
        // The MapView needs the lifecycle calls itself. This fragment forwards onCreate, onResume,
        // onPause, onDestroy, onSaveInstanceState and onLowMemory to it.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);

        int margin = 6;
        // The thumbnail row is a quarter of the screen width minus a margin; on a 1080 pixel wide
        // screen that is 1080 / 4 - 6 = 264 pixels high.
        int imgSide = Utils.getScreenWidth() / 4 - margin;

        View linearLayout = rootView.findViewById(R.id.lin_fragment_new_item_detail);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        params.height = imgSide;

        imageViews = new ArrayList<>();
        imageViews.add((ImageView) rootView.findViewById(R.id.img_fragment_new_item_1));
        imageViews.add((ImageView) rootView.findViewById(R.id.img_fragment_new_item_2));
        imageViews.add((ImageView) rootView.findViewById(R.id.img_fragment_new_item_3));
        imageViews.add((ImageView) rootView.findViewById(R.id.img_fragment_new_item_4));

        // Starts from the saved location so the label and map have a value at once. If location
        // services are on, the live watcher replaces it when a fix arrives.
        location = locationProvider.getSavedLocation();
        if (locationProvider.isLocationEnabled()) {
            bindLocationListener();
        } else {
            updateLocationText();
        }

        // Order matters here: imageViews must exist before loadItemData fills them, and the price
        // view must exist before setCustomKeyboard attaches its listeners.
        loadItemData();
        setFacebookSwitchState();
        setCustomKeyboard(rootView);

        GATracker.screenView(screenDispatch, "PostAdDetails");

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers on the application-wide bus, so location selections and draft requests reach
        // this fragment only while it is resumed.
        Close5Application.bus.register(this);
        mapView.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        // Drops the progress receiver and the upload subscription so no callbacks reach a detached
        // fragment.
        localBroadcastManager.unregisterReceiver(updateReceiver);

        if (uploadWatcher != null){
            uploadWatcher.unsubscribe();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle saveInstanceState) {
        super.onSaveInstanceState(saveInstanceState);
        mapView.onSaveInstanceState(saveInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();

        // Stops live location updates while paused.
        if (null != locationWatcher) {
            locationWatcher.unsubscribe();
        }
        Close5Application.bus.unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_new_item, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The save action starts posting; other items get the default handling.
        switch (item.getItemId()) {
            case R.id.action_save:
                onSaveListing();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void onSaveListing() {
        // Posting needs a usable location and a non-empty location label. Otherwise an error
        // dialog is shown and nothing is uploaded.
        if (isLocationValid(location) && !txtLocation.getText().toString().isEmpty()) {
            gaTrackEditDescription();
            // With sharing on and publish permission present, the post starts at once. Without the
            // permission, the post waits for the permission callback.
            if (postFacebookCheckbox.isChecked()) {
                if (hasFacebookPublishPermissions()) {
                    startProcessingService();
                    GATracker.dispatchEvent(eventCourier, "PostAdFbAttempt", "PostFlow");
                } else {
                    // Marks a post waiting for the permission result. The Facebook callback then
                    // calls startProcessingService itself.
                    isTryToPostingWithoutPermissions = true;
                    requestFacebookPermissionsToPostItem();
                }
            } else {
                // Sharing is off here, so the item posts directly. The toggle-off event is
                // recorded only for users who have a Facebook session.
                startProcessingService();
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                if (null != accessToken) {
                    GATracker.dispatchEvent(eventCourier, "FbToggleOff", "PostFlow");
                }
            }
        } else {
            Utils.buildAlertDialog(getActivity(), R.string.alert_error_location_listing_title, R.string.alert_error_location_new_listing_msg).show();
        }
    }

    private void gaTrackEditDescription() {
        // Counts a description event only when some text was entered.
        if (!descriptionEditText.getText().toString().isEmpty()) {
            GATracker.dispatchEvent(eventCourier, "PostAdDescription", "PostAdDetails", Analytics.M_POST_AD_DESCRIPTION, Analytics.V_INCREMENT.intValue());
        }
    }

    private void startProcessingService(){
        // The dialog stays up through processing and upload until showError or showBrowseView
        // dismisses it.
        showProgressDialog(R.string.msg_posting);

        // Each image is processed in turn on an io thread. The first failure logs the exception
        // and shows an error on the main thread, and the upload does not start.
        subscription.add(
                Observable
                        .from(imageHolders)
                        .compose(RxHelpers.IOAndIOSchedulers())
                        .subscribe(
                                // Process image
                                imageHolder -> imageHolder.processIfNeeded(),
                                // When error
                                throwable -> {
                                    Crittercism.logHandledException(throwable);
                                    Observable
                                            .just("")
                                            .compose(RxHelpers.IOAndMainThreadSchedulers())
                                            .subscribe(
                                                    (ignored) -> {
                                                        showError(R.string.error_image_process);
                                                    });
                                },
                                // When complete
                                ()-> {
                                    // Completes on an io thread; the upload shows its errors on
                                    // the main thread.
                                    handler.post(this::startToUploadImages);
                                }
                        )
        );
    }

    @Subscribe
    public void onBackgroundProcessDone(BackgroundProcessDone event) {
        imageHolders = event.imageHolders;

        startToUploadImages();
    }

    private void setCustomKeyboard(View rootView) {
        // The price field opens the custom keyboard instead of the system one. Gaining focus hides
        // the soft input, and losing focus closes the card if it is open.
        priceTextView.setOnFocusChangeListener((view, focused) -> {
            if (focused) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(priceTextView.getWindowToken(), 0);
            } else {
                if (numericKeyboardCardViewModel.isOpen()) {
                    numericKeyboardCardViewModel.closeView(null);
                }
            }
        });

        // A tap opens the keyboard card when it is closed. Its result passes through priceLogic,
        // so the field shows a label such as Free, Best Offer or $25.
        priceTextView.setOnClickListener((ignored) -> {
            GATracker.screenView(screenDispatch, "PostAdPriceModal");
            if (!numericKeyboardCardViewModel.isOpen()) {
                numericKeyboardCardViewModel.open(null)
                        .map(priceLogic())
                        .subscribe(priceTextView::setText);
            }
        });

        // Created after the listeners are set; they read this field only when invoked, and by then
        // it is assigned.
        numericKeyboardCardViewModel = new NumericKeyboardCardViewModel((NumericKeyboardCardViewModel.NumericKeyboardCardView) rootView.findViewById(R.id.numeric_keyboard_card_view), 0, null);
    }

    @NonNull
    private Func1<String, String> priceLogic() {
        return newPrice -> {
            GATracker.dispatchEvent(eventCourier, "PostAdPrice", "PostAdDetails", 126, Analytics.V_INCREMENT.intValue());
            numericKeyboardCardViewModel.gaTrackIfMinPriceSet();
            String analyticsLabel;
            if (newPrice.equals("0")) {

            /* Free Item Set, Tracking event */

                GATracker.dispatchEvent(eventCourier, "PostAdSetPrice", "PostAdPriceModal", "Free");
                analyticsLabel = "Free";

            } else if (newPrice.equals("-1")) {

            /* Best Offer Set, Tracking event */

                GATracker.dispatchEvent(eventCourier, "PostAdSetPrice", "PostAdPriceModal", "BestOffer");
                analyticsLabel = "Best Offer";
            } else {

            /* Valid price set, Tracking event */

                GATracker.dispatchEvent(eventCourier, "PostAdSetPrice", "PostAdPriceModal", "Price");
                analyticsLabel = "$" + newPrice;
            }
            return analyticsLabel;
        };
    }

    private void setFacebookSwitchState() {
        // Initializes the SDK before the token is read. A logged-in user gets the switch on by
        // default, and a stored choice overrides that once the user has toggled it.
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        AccessToken accessToken = AccessToken.getCurrentAccessToken();

        if (null != accessToken) {
            postFacebookCheckbox.setChecked(true);
        }

        if (preferenceManager.getBoolean("facebook_toggle_is_set")) {
            postFacebookCheckbox.setChecked(preferenceManager.getBoolean("facebook_toggle_value"));
        }

        // The listener is attached after the initial state is set, so that setup is neither stored
        // nor tracked. Later changes save the choice and fire a toggle event, including a
        // switch-off from the permission callbacks.
        postFacebookCheckbox.setOnCheckedChangeListener((compoundButton, state) -> {
            preferenceManager.setBoolean("facebook_toggle_is_set", true);
            preferenceManager.setBoolean("facebook_toggle_value", state);

            // Turning sharing on without publish permission asks for it at once. With no post
            // pending, the callbacks only show a toast and, on refusal, turn the switch off.
            if (state && !hasFacebookPublishPermissions()) {
                requestFacebookPermissionsToPostItem();
            }

            if (!state) {
                gaTrackFbToggle("FbToggleOff");
            } else {
                gaTrackFbToggle("FbToggleOn");
            }
        });
    }

    /**
     * Fills the previews, then restores description and price from draft.json if the file exists.
     * Each field is optional, and any read or parse error is printed and leaves the views
     * unchanged.
     */
    public void loadItemData() {
        setImagesInList();

        // Restore the description and price saved in the draft file, if any

        File draftFile = new File(context.getFilesDir(), "draft.json");
        if (draftFile.exists()) {

            try {
                JsonNode jsonNode = mapper.readTree(draftFile);

                final JsonNode description = jsonNode.get(sDESCRIPTION);
                if (description != null) {
                    descriptionEditText.setText(description.asText());
                }

                final JsonNode price = jsonNode.get(sPRICE);
                if (price != null) {
                    // The price is restored as the saved label, such as $25, not as a number.
                    priceTextView.setText(price.asText());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setImagesInList() {
        // Each preview tap goes back to the previous screen. The list was trimmed to four, so
        // imageViews.get(i) stays in range.
        for(int i =0; i < imageHolders.size();i++){
            ImageHolder imageHolder = imageHolders.get(i);
            imageHolder.loadImagePreviewTo(imageViews.get(i));
            imageViews.get(i).setOnClickListener(v->{
                getActivity().onBackPressed();
            });
        }
    }

    /**
     * Called by the host on back press. It returns true when it only closed the open keyboard
     * card, and false to let normal back handling run.
     */
    public boolean onBackButtonPressed() {
        if (numericKeyboardCardViewModel.isOpen()) {
            numericKeyboardCardViewModel.closeView(null);
            return true;
        } else {
            return false;
        }
    }

    final void startToUploadImages() {
        // Turns the price label back into selectedPrice, tracks the attempt with that value, then
        // starts the upload. It reads views, so it must run on the main thread.
        String description = descriptionEditText.getText().toString();

        String price = priceTextView.getText().toString();
        //replace any character that's not a digit e.g "$100" becomes "100"
        price = price.replaceAll("[^0-9]","");
        // No digits left means the field held a label. Free gives 0, and anything else, such as
        // Best Offer or an empty field, gives -1. A digit string beyond the int range makes
        // Integer.valueOf throw NumberFormatException.
        if (TextUtils.isEmpty(price)) {
            if (priceTextView.getText().toString().equals("Free")) {
                // Free
                selectedPrice = 0;
            } else {
                // Best Offer
                selectedPrice = - 1;
            }
        } else {
            // Price
            selectedPrice = Integer.valueOf(price);
        }
        // Tracking runs after selectedPrice is set, because gaTrackPostingItem reads it.
        gaTrackPostingItem(description);
        startImageUpload(selectedPrice, description, location);

        Utils.hideKeyboard(context, getView());
    }

    /**
     * A location counts as usable only when it is non-null, is not exactly 0,0 and does not match
     * the default coordinates from the dimen resources in both parts. Differing in either
     * coordinate is enough.
     */
    private boolean isLocationValid(Close5Location location) {
        boolean result = false;
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();

            if (latitude != 0 || longitude != 0) {
                TypedValue latitudeValue = new TypedValue();
                TypedValue longitudeValue = new TypedValue();
                // With resolveRefs true, getValue reads the dimen resources as raw floats for the
                // comparison.
                context.getResources().getValue(R.dimen.default_lat, latitudeValue, true);
                context.getResources().getValue(R.dimen.default_long, longitudeValue, true);

                if (latitude != latitudeValue.getFloat() || longitude != longitudeValue.getFloat()) {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Sums the byte size of every image file through a read-only file descriptor to get the
     * progress total. A file that cannot be opened, or a null descriptor, sets the sum to -1 and
     * stops the loop, so no upload starts.
     */
    private void startImageUpload(final Integer price, final String description, final Close5Location location) {
        ArrayList<Uri> itemUris = new ArrayList<>();
        long fullSizeInBytes = 0;
        ParcelFileDescriptor pfd = null;
        for (ImageHolder imageHolder : imageHolders) {
            Uri uri = Uri.fromFile(new File(imageHolder.path));
            try {
                pfd = context.getContentResolver().openFileDescriptor(uri, "r");
                fullSizeInBytes += pfd.getStatSize();
                try {
                    pfd.close();
                } catch (IOException ignored) {
                }

                itemUris.add(uri);
            } catch (FileNotFoundException | NullPointerException e) {
                fullSizeInBytes = -1;
                break;
            }
        }

        // Three files of 200000 bytes give totalByteLength 600000. The receiver is registered
        // before the upload so that early progress broadcasts are counted.
        if (fullSizeInBytes != -1) {

            IntentFilter filter = new IntentFilter("com.dallatec.close5.upload.item");
            LocalBroadcastManager.getInstance(context).registerReceiver(updateReceiver, filter);

            totalByteLength = fullSizeInBytes;
            progressByteLength = 0;

            uploadImages(itemUris, price, description, location);

        } else {
            showError(R.string.error_image_process);
        }
    }

    /**
     * Dismisses the progress dialog if it is showing and replaces it with an alert under the
     * posting error title.
     */
    private void showError(@StringRes int message){
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Utils.buildAlertDialog(getActivity(), R.string.error_posting_title, message).show();
    }

    /**
     * Success path on the main thread: closes the dialog, fires tracking events and opens the main
     * screen with the new item id.
     */
    private void showBrowseView(String itemUploadedId, ArrayList<Uri> itemUris) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        adjustManager.trackEvent("ADJUST_EVENT_TOKEN");

        // For Kahuna
        Map<String, String> userAttributes = Kahuna.getInstance().getUserAttributes();

        // The date is stored as year-month-day without padding. Calendar.MONTH counts from 0, so
        // the middle field is one less than the usual month number.
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        userAttributes.put(NEW_LISTING_TIME, year + "-" + month + "-" + day);
        Kahuna.getInstance().setUserAttributes(userAttributes);

        Kahuna.getInstance().track(new EventBuilder("New listing").build());

        Bundle arguments = new Bundle();
        arguments.putString("postItemId", itemUploadedId);
        // Uses the first image URI, so at least one image must have been uploaded.
        arguments.putString(IMAGE_THUMBS_URI, itemUris.get(0).toString());

        // postToFacebook is added only if the switch is still on; a refused permission request has
        // turned it off by this point.
        if (postFacebookCheckbox.isChecked()) {
            arguments.putBoolean("postToFacebook", true);
        }

        startListingItemsScreen(arguments);
    }

    /**
     * Reopens MainActivity with action finalize_posting. CLEAR_TOP with SINGLE_TOP clears the
     * activities above an existing instance and delivers the intent to it rather than creating a
     * new one.
     */
    private void startListingItemsScreen(@Nullable Bundle arguments) {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.setAction("finalize_posting");
        if (null != arguments) {
            intent.putExtras(arguments);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        startActivity(intent);
    }

    private void uploadImages(ArrayList<Uri> itemUris, final Integer price, final String description, final Close5Location location){
        // Chains the blocking image uploads and the item request on an io thread, then handles the
        // result on the main thread. The map step runs only after uploadImageObservable emits the
        // full list of image ids.
        uploadWatcher = uploadImageObservable()
                .map(ids -> {
                    // Joins the ids with commas, with none after the last: ids a, b, c give a,b,c,
                    // and a single id gives just that id.
                    StringBuilder builder = new StringBuilder();
                    int index = 0;
                    for (ItemImage id : ids) {
                        if (index < ids.size() - 1) {
                            builder.append(String.format("%s,", id.id));
                        } else {
                            builder.append(id.id);
                        }

                        ++index;
                    }

                    int minPrice;
                    // The minimum price equals the asking price only when the keyboard's min-price
                    // switch is on; otherwise -1 is sent.
                    if (numericKeyboardCardViewModel.minPriceSwitchOn()) {
                        minPrice = price;
                    } else {
                        minPrice = -1;
                    }

                    // locationInfo may still be null here if no live fix has been looked up yet.
                    UploadNewItemRequest uploadNewItemRequest = new UploadNewItemRequest(price, description, location.getLatitude(), location.getLongitude(), builder.toString(), minPrice, locationInfo);
                    JsonNode jsonNode;

                    try {
                        // execute() is synchronous. That is allowed here because this map runs on
                        // the io scheduler. The draft is deleted once the call returns a body
                        // carrying an item id.
                        Response<JsonNode> response = service.uploadNewItem(uploadNewItemRequest).execute();
                        // Remove the file when upload finish
                        File draftFile = new File(context.getFilesDir(), "draft.json");
                        if (response.body() != null && response.body().get("id") != null && draftFile.exists()) {
                            draftFile.delete();
                        }

                        // A null body is passed on as is to the next step.
                        jsonNode = response.body();
                    } catch (IOException e) {
                        Crittercism.logHandledException(e);
                        throw OnErrorThrowable.from(e);
                    }
                    return jsonNode;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        node -> {
                            // The item id from the response is what MainActivity receives. A body
                            // without an id is treated as a failed post.
                            if (node.get("id") != null) {
                                String itemUploadedId = node.get("id").asText();

                                showBrowseView(itemUploadedId, itemUris);
                                trackItemUploadSuccess(price, description, itemUploadedId);
                            } else {
                                showError(R.string.error_posting_msg);
                                Crittercism.logHandledException(new Throwable("error getting wrong json node"));
                            }
                        },
                        throwable -> {

                            /* Failing gracefully, Tracking event */

                            gaTrackItemUploadFail();
                            LocalBroadcastManager.getInstance(context).unregisterReceiver(updateReceiver);
                            showError(R.string.error_posting_msg);
                            Crittercism.logHandledException(throwable);
                        },
                        () -> {
                            // The completion and error paths unregister the progress receiver here.
                            // onDetach unregisters it as well.
                            LocalBroadcastManager.getInstance(context).unregisterReceiver(updateReceiver);
                        }
                );
    }

    /*
     *  Receives upload progress broadcasts and shows the completed percentage
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Each broadcast carries the bytes sent since the previous one, so the values are
            // summed rather than read as a position. The percentage uses long integer division
            // before Math.ceil, so 100 * 200000 / 600000 gives 33.
            int currentBytes = intent.getIntExtra("progress_key", 0);
            progressByteLength += currentBytes;

            int percentageCompleted = (int) Math.ceil(100 * progressByteLength / totalByteLength);
            percentageCompleted = Math.min(percentageCompleted, 100);  // Failsafe for rendering percentage greater than 100
            // Progress text changes only while the upload is still subscribed.
            if (uploadWatcher != null && !uploadWatcher.isUnsubscribed()) {
                updateProgressText(String.format("%d%% Complete", percentageCompleted));
            }
        }
    };

    /**
     * Uploads each image in list order and blocks on each result, sending position, height and
     * width as strings with a streamed body. The list of returned ItemImage values is emitted once
     * at the end, and the first failure sends onError and skips the remaining images. It runs on
     * the scheduler that subscribes to it, which uploadImages sets to io.
     */
    private Observable<ArrayList<ItemImage>> uploadImageObservable() {
        return Observable.create(new Observable.OnSubscribe<ArrayList<ItemImage>>() {
            @Override
            public void call(Subscriber<? super ArrayList<ItemImage>> subscriber) {
                try {
                    int count = 0;

                    try {
                        ArrayList<ItemImage> itemImages = new ArrayList<ItemImage>();
                        for (ImageHolder imageHolder : imageHolders) {
                            ItemImage imageId = itemRepository.uploadImage(String.valueOf(imageHolder.height), String.valueOf(imageHolder.width), String.valueOf(count), new StreamedImageRequest(context, imageHolder)).toBlocking().first();
                            itemImages.add(imageId);
                            ++count;
                        }
                        subscriber.onNext(itemImages);
                    } catch (Exception e) {
                        subscriber.onError(e);
                        return;
                    }
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // The map is a static preview: gestures and the toolbar are off, a tap opens location
        // search, and the container becomes visible only when the map is ready. Moving the camera
        // here covers a location that arrived before the map did.
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setAllGesturesEnabled(false);
        googleMap.setOnMapClickListener(new MapOnClickListener());
        mapContainer.setVisibility(View.VISIBLE);
        map = googleMap;
        setMapLocation();
    }

    @Subscribe
    public void locationSelectedResponder(LocationSelectedEvent event) {
        // Applies a place chosen in location search by changing the current location object in
        // place, then refreshes the label and the map. locationInfo is left as it was.
        location.setLocationName(event.locationName);
        location.setLatitude(event.locationLat);
        location.setLongitude(event.locationLon);

        updateLocationText();
        setMapLocation();
    }


    @Subscribe
    public void draftEventResponder(RequestDraftEvent event) {
        // Save the current description and price as a draft

        File draftFile = new File(context.getFilesDir(), "draft.json");

        // Writes the description and the price label to draft.json, leaving out empty fields, for
        // loadItemData to read back. An IOException is ignored, so the draft may be missing
        // afterwards.
        JsonFactory jsonFactory = new JsonFactory();

        try {
            JsonGenerator jsonGenerator =
                    jsonFactory.createGenerator(draftFile, JsonEncoding.UTF8);

            jsonGenerator.writeStartObject(); // Current Object ({)

            // Check if description is empty
            if (!TextUtils.isEmpty(descriptionEditText.getText())) {
                jsonGenerator.writeStringField(sDESCRIPTION,
                        descriptionEditText.getText().toString());
            }

            // Check if price is empty
            if (!TextUtils.isEmpty(priceTextView.getText())) {
                jsonGenerator.writeStringField(sPRICE,
                        priceTextView.getText().toString());
            }

            jsonGenerator.writeEndObject(); // Current Object (})
            jsonGenerator.close();

        } catch (IOException e) {


        }

    }

    private void showProgressDialog(@StringRes int message) {
        // Any earlier dialog is dismissed before a new one is shown. The new one cannot be
        // cancelled, so it stays until showError or showBrowseView closes it.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(getActivity(), R.style.ProgressHUD);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // After show, the content is replaced with a spinner layout. progressText points into that
        // layout, and updateProgressText changes it.
        LayoutInflater factory = getLayoutInflater(null);
        View progressView = factory.inflate(R.layout.progress_spinner, null, false);

        progressText = (TextView) progressView.findViewById(R.id.textView);
        progressText.setText(message);
        progressText.setVisibility(View.VISIBLE);
        progressDialog.setContentView(progressView);

    }

    private void updateProgressText(String message){
        // Needs uploadWatcher to be non-null, which the receiver checks first. The text itself is
        // set through the main-looper handler.
        if (!uploadWatcher.isUnsubscribed() && null != progressDialog && progressDialog.isShowing()) {
            handler.post(() -> {
                progressText.setText(message);
            });
        }
    }

    private void updateLocationText() {
        // Current location and Unknown are shown in blue, and Unknown is shown as a prompt to
        // change the location. Any other name is shown in black as is.
        if (location.getLocationName().equals(getString(R.string.string_current_location))) {

            txtLocation.setTextColor(getResources().getColor(R.color.ios_blue));
            txtLocation.setText(location.getLocationName());

        } else if (location.getLocationName().equals("Unknown")) {

            txtLocation.setTextColor(getResources().getColor(R.color.ios_blue));
            txtLocation.setText(getString(R.string.string_change_item_location));

        } else {

            txtLocation.setTextColor(getResources().getColor(R.color.black));
            txtLocation.setText(location.getLocationName());

        }
    }

    private void setMapLocation() {
        // Does nothing until onMapReady has stored the map. onMapReady calls this itself, so the
        // camera ends at whichever location is current.
        if (map != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(MAP_ZOOM_LEVEL).build();

            map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    private void bindLocationListener() {
        // Only one watcher runs at a time: a new request starts only if none exists or the last
        // one was unsubscribed.
        if (null == locationWatcher || locationWatcher.isUnsubscribed()) {
            LocationRequest request = LocationRequest
                    .creator(context)
                    .reverseGeocode(true)
                    .getLatestLocation(true)
                    .create();

            // Asks for the latest location with reverse geocoding. Work runs on the computation
            // scheduler, results arrive on the main thread and null fixes are dropped.
            locationWatcher = request
                    .begin()
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(l -> l != null)
                    .subscribe(
                            (l) -> {
                                location = l;
                                // The address lookup is asynchronous, so locationInfo may still
                                // hold the previous value if the user posts right away.
                                new GeoLocationRetriever(getActivity()).retrieveLocationInfo(location.getLatitude(), location.getLongitude(), info -> locationInfo = info);
                                setMapLocation();
                                updateLocationText();
                            },
                            (error) -> {
                                if (error instanceof LocationException){
                                }
                                // On any error, the label is refreshed from the location already
                                // held.
                                updateLocationText();
                            });
        }
    }

    /**
     * Both the map and the location label stop the live watcher first, so a later fix cannot
     * replace the place the user picks, and then hand off to the host activity.
     */
    private class MapOnClickListener implements GoogleMap.OnMapClickListener {
        @Override
        public void onMapClick(LatLng latLng) {
            gaTrackLocationClick();
            if (null != locationWatcher) {
                locationWatcher.unsubscribe();
            }
            listener.locationChangeRequested(POST_AD_VIEW);
        }
    }

    /**
     * Same behavior as MapOnClickListener, for taps on the location text.
     */
    private class LocationButtonCLickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            gaTrackLocationClick();
            if (null != locationWatcher) {
                locationWatcher.unsubscribe();
            }
            listener.locationChangeRequested(POST_AD_VIEW);
        }
    }

    private void gaTrackLocationClick() {
        GATracker.dispatchEvent(eventCourier, "PostAdLocation", "PostAdDetails", Analytics.M_POST_AD_LOCATION, Analytics.V_INCREMENT.intValue());
    }

    /**
     * True only when a current access token lists the publish_actions permission; the SDK is
     * initialized first if needed.
     */
    private boolean hasFacebookPublishPermissions() {
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        }

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null && accessToken.getPermissions().contains("publish_actions");
    }

    /**
     * Creates a new CallbackManager for each request; it gets the login result through
     * onActivityResult. Every outcome clears a pending post and starts it, so posting goes on even
     * when permission is refused, and on refusal the switch is turned off.
     */
    private void requestFacebookPermissionsToPostItem() {

        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                if (loginResult.getAccessToken().getPermissions().contains("publish_actions")) {

                    showToastMessage(getString(R.string.facebook_permission_granted));

                    if (isTryToPostingWithoutPermissions) {
                        isTryToPostingWithoutPermissions = false;
                        startProcessingService();
                    }

                } else { // 'publish_actions' permission was not granted
                    showToastMessage(getString(R.string.facebook_permission_cancel));
                    postFacebookCheckbox.setChecked(false);

                    if (isTryToPostingWithoutPermissions) {
                        isTryToPostingWithoutPermissions = false;
                        startProcessingService();
                    }
                }
            }

            @Override
            public void onCancel() {
                showToastMessage(getString(R.string.facebook_permission_cancel));
                postFacebookCheckbox.setChecked(false);

                if (isTryToPostingWithoutPermissions) {
                    isTryToPostingWithoutPermissions = false;
                    startProcessingService();
                }
            }

            @Override
            public void onError(FacebookException e) {
                showToastMessage(getString(R.string.facebook_permission_cancel));
                postFacebookCheckbox.setChecked(false);

                if (isTryToPostingWithoutPermissions) {
                    isTryToPostingWithoutPermissions = false;
                    startProcessingService();
                }
            }
        });

        LoginManager.getInstance().logInWithPublishPermissions(getActivity(), Collections.singletonList("publish_actions"));
    }

    /**
     * Forwards activity results to the Facebook callback manager, which exists only after a
     * permission request.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != callbackManager) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showToastMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    private void gaTrackFbToggle(String gaString) {
        GATracker.dispatchEvent(eventCourier, gaString, "PostFlow");
    }

    /**
     * Records the attempt with selectedPrice, the description length and the image count. It must
     * run after startToUploadImages sets selectedPrice.
     */
    private void gaTrackPostingItem(String description) {
        DispatchedEvent eventAttributes = DispatchedEvent.withGoogleTracker("PostAdFreeAttempt")
                .appendDimension(Analytics.D_PRICE, String.valueOf(selectedPrice))
                .appendDimension(Analytics.D_DESCRIPTION, String.valueOf(description.length()))
                .appendDimension(Analytics.D_NUMIMAGES, String.valueOf(imageHolders.size()))
                .appendMetric(Analytics.M_POST_AD_ATTEMPT, Analytics.V_INCREMENT)
                .addCategory("PostFlow")
                .build();

        eventCourier.dispatchEvent(eventAttributes);
    }

    /**
     * Success tracking with the price, description length, new item id and image count. The
     * Facebook success event is sent only if publish permission is held.
     */
    private void trackItemUploadSuccess(final Integer price, final String description, final String itemUploadedId) {
        DispatchedEvent successfulPostingEventAttributes = DispatchedEvent.withGoogleTracker("PostAdFreeSuccess")
                .addCategory("PostFlow")
                .appendDimension(Analytics.D_PRICE, String.valueOf(price))
                .appendDimension(Analytics.D_DESCRIPTION, String.valueOf(description.length()))
                .appendDimension(Analytics.D_ITEMID, itemUploadedId)
                .appendDimension(Analytics.D_NUMIMAGES, String.valueOf(imageHolders.size()))
                .appendMetric(Analytics.M_POST_FREE_SUCCESS, Analytics.V_INCREMENT)
                .build();

        eventCourier.dispatchEvent(successfulPostingEventAttributes);

        if (hasFacebookPublishPermissions()) {
            GATracker.dispatchEvent(eventCourier, "PostAdFbSuccess", "PostFlow");
        }

        Apptentive.engage(getActivity(), "PostAdFreeSuccess");
    }

    /**
     * Failure tracking, with an extra Facebook failure event when publish permission is held.
     */
    private void gaTrackItemUploadFail() {
        GATracker.dispatchEvent(eventCourier, "PostAdFreeFail",
                "PostFlow", 159, Analytics.V_INCREMENT.intValue());

        if (hasFacebookPublishPermissions()) {
            GATracker.dispatchEvent(eventCourier, "PostAdFbFail", "PostFlow");
        }
    }
}
