/*
 * Turns the app's dispatched events and screen views into Google Analytics hits and sends them
 * through the tracker stored under APP_TRACKER. Each hit carries the caller's own dimensions and
 * metrics, plus ones added here: a page type looked up from the last tracked screen and the
 * location, and for events also a price type, login state and encrypted user fields. The static
 * currentScreen links the two paths: trackScreen sets or clears it, and each later trackEvent
 * reads it. Before every send, the tracker's client id is checked against a copy kept in
 * SharedPreferences.
 */
package com.dallatec.close5.analytics.trackers;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.crittercism.app.Crittercism;
import com.dallatec.close5.Utils;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.DispatchedScreen;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.constants.Analytics;
import com.dallatec.close5.model.Close5Location;
import com.dallatec.close5.provider.AuthProvider;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Promotion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GATracker extends EventTracker {

    public static final String EMPTY_STRING = "";
    public static final String GCLID_KEY = "gclid";
    public static final String CAMPAIGN_KEY = "utm_campaign";
    public static final String SOURCE_KEY = "utm_source";
    public static final String CONTENT_KEY = "utm_content";
    public static final String TERM_KEY = "utm_term";

    public static final String CATEGORY = "Category: ";
    public static final String ACTION = "Action: ";
    public static final String LABEL = "Label: ";
    public static final String CUSTOM_DIM = "CUSTOM_DIM: ";
    public static final String PROMOTION = "promo";
    public static final String GA_TRACKER = "GA_TRACKER";
    public static final String KEY = "KEY: ";
    public static final String VALUE = " VALUE: ";
    public static final String PAGE_TYPE = "Page_Type: ";


    /**
     * Maps screen names to the page type sent as the page-type dimension; several names share one
     * page type, e.g. AdConversation, R2BBidReview and R2SBidSuccess all report Conversation.
     */
    private static Map<String, String> pageTypeMap = new HashMap<>();
    /**
     * Event names that get the fixed price-type dimension in trackEvent; only membership is
     * checked, so the repeated entries change nothing.
     */
    private static List<String> priceType = new ArrayList<>();


    /**
     * Key type for the trackers map; APP_TRACKER is its only value and the tracker every hit is
     * sent through.
     */
    public enum TrackerName {
        APP_TRACKER
    }

    static {
        // A key put twice keeps its later value: Settings is first put as MyProfile and then as
        // Settings, so a Settings screen reports Settings.
        pageTypeMap.put("Homepage", "Homepage");
        pageTypeMap.put("Search", "Search");
        pageTypeMap.put("ResultsBrowse", "ResultsBrowse"); // Browse
        pageTypeMap.put("LocationMain", "LocationMain");
        pageTypeMap.put("LocationDistance", "LocationDistance");
        pageTypeMap.put("Followers", "Followers"); // Seller's Followers
        pageTypeMap.put("Following", "Following"); // Following
        pageTypeMap.put("ResultsLocation", "ResultsLocation");
        pageTypeMap.put("ManageAd", "ManageAd");
        pageTypeMap.put("FirstLaunch", "FirstLaunch");
        pageTypeMap.put("PostAdImage", "PostAdImage");
        pageTypeMap.put("UserRegistrationForm", "UserRegistrationForm");
        pageTypeMap.put("Login", "Login");
        pageTypeMap.put("InviteFriends", "InviteFriends");
        pageTypeMap.put("EnableLocationModal", "EnableLocationModal");
        pageTypeMap.put("ResultsSearch", "ResultsSearch");
        pageTypeMap.put("Watchlist", "Watchlist");
        pageTypeMap.put("MyAdsMain", "MyAds");
        pageTypeMap.put("Settings", "MyProfile");
        pageTypeMap.put("Register", "Login");
        pageTypeMap.put("SellerProfile", "SellerProfile");
        pageTypeMap.put("MyProfile", "MyProfile");
        pageTypeMap.put("MyProfile", "MyProfile");
        pageTypeMap.put("Conversation", "Conversation");
        pageTypeMap.put("AdConversation", "Conversation");
        pageTypeMap.put("R2BBidReview", "Conversation");
        pageTypeMap.put("R2SBidSuccess", "Conversation");
        pageTypeMap.put("VIP", "VIP");
        pageTypeMap.put("sVIP", "sVIP");
        pageTypeMap.put("PostAdPriceModal", "PostAdPriceModal");
        pageTypeMap.put("Messages", "Messages"); // Messages
        pageTypeMap.put("Activity", "Activity");
        pageTypeMap.put("EditMyProfile", "EditMyProfile");
        pageTypeMap.put("Settings", "Settings");
        pageTypeMap.put("VerifiedAccounts", "VerifiedAccounts");
        pageTypeMap.put("SettingsNotifications", "SettingsNotifications");
        pageTypeMap.put("EditItemFragment", "EditAd[VIP]");
        pageTypeMap.put("PostAd_StageHomepage", "PostAd[Homepage]");
        pageTypeMap.put("SellingFragment", "PostAd[MyAds]");
        pageTypeMap.put("SignInEmailFragment", "Login");
        pageTypeMap.put("UserGarageFragment", "ResultsSeller");
        pageTypeMap.put("PostAdDetails", "PostAdDetails");
        pageTypeMap.put("PostAdLocation", "PostAdLocation");

        priceType.add("R2SBidBegin");
        priceType.add("R2SBidCancel");
        priceType.add("R2SBidSuccess");
        priceType.add("R2SPublicCommentBegin");
        priceType.add("R2SPublicCommentAttempt");
        priceType.add("R2SPublicCommentFail");
        priceType.add("R2SPublicCommentSuccess");
        priceType.add("R2SPublicCommentFail");
        priceType.add("R2SBidFail");
        priceType.add("R2SBidLowball");
        priceType.add("R2SBidSuccess");
        priceType.add("WatchlistRemove");
        priceType.add("WatchItemSuccess");
        priceType.add("MessageFlagSuccess");
        priceType.add("sVIP");
    }

    /**
     * Name of the private preferences file that holds the last seen client id under CidKey.
     */
    private final String preferencesKey = "ClientId";
    private final String CidKey = "CID";
    private HashMap<TrackerName, Tracker> trackerHashMap;
    /**
     * Screen name whose page type trackEvent attaches; an empty or null value means no page type.
     * Because it is static, it is shared by all instances and reset by each constructor.
     */
    public static String currentScreen;
    private static String DEVICE_ID = EMPTY_STRING;

    private SharedPreferences preference;
    private AuthProvider provider;

    /**
     * Turns on advertising id collection for every tracker passed in; trackScreen turns it on
     * again for the app tracker before each screen view.
     */
    public GATracker(final HashMap<TrackerName, Tracker> trackers, AuthProvider provider, Context context) {

        super("GA");
        this.trackerHashMap = trackers;
        for (TrackerName trackerId : trackerHashMap.keySet()) {
            trackerHashMap.get(trackerId).enableAdvertisingIdCollection(true);
        }
        this.provider = provider;
        // Constructing a tracker clears the screen left by any earlier instance, so no page type
        // is attached until the next tracked screen.
        currentScreen = EMPTY_STRING;
        DEVICE_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        preference = context.getSharedPreferences(preferencesKey , Context.MODE_PRIVATE);

    }

    public static void initCustomDimensionValues(String page) {
        // Stores the page name, which trackEvent maps. A page missing from the map leaves
        // currentScreen null, and events then skip dimension 1.
        setCurrentScreen(pageTypeMap.containsKey(page) ? page : null);
    }

    /**
     * Unlike trackScreen, stores the value without checking pageTypeMap.
     */
    public static void setCurrentScreen(String screen) {
        currentScreen = screen;

    }

    /**
     * Builds one event hit from the event's attributes: cat becomes the category, lab the label,
     * val the value, and the event name is always the action.
     */
    @Override
    public void trackEvent(DispatchedEvent trackedEvent) {
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();

        if (trackedEvent.getAttributes().containsKey("cat")) {
            eventBuilder.setCategory(trackedEvent.getAttributes().get("cat"));
            Log.d(GA_TRACKER, CATEGORY + trackedEvent.getAttributes().get("cat"));
        }
        if (trackedEvent.getAttributes().containsKey("val")) {
            // val must be a decimal long string; "12" sends value 12, while text such as "abc"
            // makes Long.valueOf throw, and the event is not sent.
            eventBuilder.setValue(Long.valueOf(trackedEvent.getAttributes().get("val")));
        }
        if (trackedEvent.getAttributes().containsKey("lab")) {
            eventBuilder.setLabel(trackedEvent.getAttributes().get("lab"));
            Log.d(GA_TRACKER, LABEL + trackedEvent.getAttributes().get("lab"));
        }

        eventBuilder.setAction(trackedEvent.getEventName());
        Log.d(GA_TRACKER, ACTION + trackedEvent.getEventName());

        SparseArray<String> customDimensions = trackedEvent.getDimensions();
        for (int i = 0; i < customDimensions.size(); ++i) {
            eventBuilder.setCustomDimension(customDimensions.keyAt(i), customDimensions.valueAt(i));
            Log.d(GA_TRACKER, CUSTOM_DIM + KEY + customDimensions.keyAt(i) + VALUE + customDimensions.valueAt(i));
        }
        // Page type comes from the screen last recorded by trackScreen or setCurrentScreen, e.g.
        // after a MyAdsMain screen view, events carry MyAds.
        if (currentScreen != null && !currentScreen.equals(EMPTY_STRING)) {
            eventBuilder.setCustomDimension(Analytics.D_PAGE_TYPE, pageTypeMap.get(currentScreen));
        }
        // Any event named in priceType, such as WatchlistRemove, gets Fixed/Negotiable as its
        // price type.
        if (priceType.contains(trackedEvent.getEventName())) {
            eventBuilder.setCustomDimension(Analytics.D_PRICETYPE, "Fixed/Negotiable");
        }


        // The location dimension is added only when a location exists and formats to a non-null
        // string; otherwise the hit goes without it.
        Close5Location location = Utils.getLocation();

        if (location != null) {

            String formattedLocation = Utils.getFormattedLocation(location);
            if (formattedLocation != null) {
                eventBuilder.setCustomDimension(Analytics.D_LOCATION, formattedLocation);
            }
        }

        eventBuilder.setCustomDimension(Analytics.D_ISLOGGEDIN, provider.isUserAuthed() ? "1" : "0");


        // A login type of None means no account is known, so the login type, encrypted user id and
        // email dimensions are all skipped; getLoginType must return non-null for this check.
        if (!provider.getLoginType().equals("None")) {
            eventBuilder.setCustomDimension(Analytics.D_LOGIN_TYPE, provider.getLoginType());
            eventBuilder.setCustomDimension(Analytics.D_USERID, provider.getEncUserId());
            eventBuilder.setCustomDimension(Analytics.D_EMAIL, provider.getEncEmail());

            // The encrypted GA id is added only when it is non-empty.
            if(!TextUtils.isEmpty(provider.getEncGaId())) {
                eventBuilder.setCustomDimension(75,provider.getEncGaId());
            }

        }

        SparseArray<Promotion> promotions = trackedEvent.getPromotions();
        if (null != promotions && promotions.size() > 0) {
            // Reads by key, not by position: promotions must be stored under keys 1 to size, e.g.
            // three promotions at keys 1, 2 and 3.
            for (int i = 1; i < promotions.size() + 1; i++) {
                Promotion promotion = promotions.get(i);
                eventBuilder.addPromotion(promotion);
                Log.d(GA_TRACKER, PROMOTION + i + ": " + promotion.toString());
            }
        }

        SparseArray<Integer> metrics = trackedEvent.getMetrics();
        for (int i = 0; i < metrics.size(); ++i) {
            eventBuilder.setCustomMetric(metrics.keyAt(i), metrics.valueAt(i));
            Log.d(GA_TRACKER, CUSTOM_DIM + KEY + metrics.keyAt(i) + VALUE + String.valueOf(metrics.valueAt(i)));
        }
        // The map passed to the constructor must hold an APP_TRACKER entry; only that tracker
        // sends hits.
        Tracker tracker = trackerHashMap.get(TrackerName.APP_TRACKER);
        // The client-id check runs before the send, so each hit first compares the id with the
        // stored one.
        validateAndLogCID(tracker);
        tracker.send(eventBuilder.build());
    }

    /**
     * Builds a screen-view hit: the screen name is set on the tracker itself, and the hit gets the
     * screen's dimensions, a page type, location and metrics, but none of the login or price-type
     * dimensions that events receive.
     */
    public void trackScreen(DispatchedScreen dispatchedScreen) {


        Tracker tracker = trackerHashMap.get(TrackerName.APP_TRACKER);

        tracker.setScreenName(dispatchedScreen.getScreenName());
        tracker.enableAdvertisingIdCollection(true);

        HitBuilders.ScreenViewBuilder screenViewBuilder = new HitBuilders.ScreenViewBuilder();

        final SparseArray<String> customDimensions = dispatchedScreen.getDimensions();
        for (int i = 0; i < customDimensions.size(); ++i) {
            screenViewBuilder.setCustomDimension(customDimensions.keyAt(i), customDimensions.valueAt(i));
            Log.d(GA_TRACKER, KEY + customDimensions.keyAt(i) + VALUE + customDimensions.valueAt(i));
        }
        // Records the screen for later events only if it has a page type; any other name empties
        // currentScreen, so events after an unmapped screen carry no page type until a mapped
        // screen is tracked.
        if (pageTypeMap.containsKey(dispatchedScreen.getScreenName())) {
            currentScreen = dispatchedScreen.getScreenName();
            screenViewBuilder.setCustomDimension(Analytics.D_PAGE_TYPE, pageTypeMap.get(currentScreen));
            Log.d(GA_TRACKER, KEY + Analytics.D_PAGE_TYPE + VALUE + pageTypeMap.get(currentScreen));
        } else {
            currentScreen = EMPTY_STRING;
        }

        Close5Location location = Utils.getLocation();

        if (location != null) {
            String formattedLocation = Utils.getFormattedLocation(location);
            if (formattedLocation != null) {
                screenViewBuilder.setCustomDimension(Analytics.D_LOCATION, formattedLocation);
            }
        }

        SparseArray<Integer> metrics = dispatchedScreen.getMetrics();
        for (int i = 0; i < metrics.size(); ++i) {
            screenViewBuilder.setCustomMetric(metrics.keyAt(i), metrics.valueAt(i));
            Log.d(GA_TRACKER, KEY + metrics.keyAt(i) + VALUE + String.valueOf(metrics.valueAt(i)));
        }

        validateAndLogCID(tracker);
        tracker.send(screenViewBuilder.build());
    }

    /**
     * Keeps the last seen GA client id in preferences and reports any difference to Crittercism as
     * a handled exception.
     */
    private void validateAndLogCID(Tracker tracker) {

        String previousCID = preference.getString(CidKey, EMPTY_STRING);
        // store the first client id; report and replace it if it changes later
        if(previousCID.isEmpty()) {

            preference.edit().putString(CidKey, tracker.get("&cid")).apply();
        }else {

            String currentCID = tracker.get("&cid");
            if (!previousCID.equals(currentCID)) {
                Exception ex = new Exception("changed CID at runtime in same session from "+previousCID+"  to  "+currentCID);
                Crittercism.logHandledException(ex);
                // Overwriting the stored id means a change is reported once, because the next hit
                // with the same new id matches. Since the id lives in preferences, the comparison
                // also spans app restarts.
                preference.edit().putString(CidKey, tracker.get("&cid")).apply();
            }
        }
    }

    /**
     * Wraps a bare screen name in a DispatchedScreen built only from that name and hands it to the
     * dispatcher.
     */
    public static void screenView(ScreenViewDispatch screenViewDispatch, String screenViewName) {
        screenViewDispatch.dispatchScreenView(DispatchedScreen.withName(screenViewName).build());
    }

    /**
     * The dispatchEvent overloads differ only in which optional parts they add: a label, one
     * metric, one dimension, or a label with a metric and a dimension. Each builds the event for
     * the Google tracker and passes it straight to the courier.
     */
    public static void dispatchEvent(EventCourier eventCourier, String eventName, String category) {
        DispatchedEvent.Builder eventBuilder = DispatchedEvent.withGoogleTracker(eventName).addCategory(category);
        eventCourier.dispatchEvent(eventBuilder.build());
    }

    public static void dispatchEvent(EventCourier eventCourier, String eventName, String category, String label) {
        DispatchedEvent.Builder eventBuilder = DispatchedEvent.withGoogleTracker(eventName).addCategory(category).addLabel(label);
        eventCourier.dispatchEvent(eventBuilder.build());
    }

    /**
     * metricKey is the custom metric index, and metricValue is the number sent for it.
     */
    public static void dispatchEvent(EventCourier eventCourier, String eventName, String category, int metricKey, int metricValue) {
        DispatchedEvent.Builder eventBuilder = DispatchedEvent.withGoogleTracker(eventName).addCategory(category).appendMetric(metricKey, metricValue);
        eventCourier.dispatchEvent(eventBuilder.build());
    }

    public static void dispatchEvent(EventCourier eventCourier, String eventName, String category, String label, int metricKey, int metricValue) {
        DispatchedEvent.Builder eventBuilder = DispatchedEvent.withGoogleTracker(eventName).addCategory(category).addLabel(label).appendMetric(metricKey, metricValue);
        eventCourier.dispatchEvent(eventBuilder.build());
    }

    /**
     * dimensionKey is the custom dimension index. trackEvent sets its own dimensions after this
     * one.
     */
    public static void dispatchEvent(EventCourier eventCourier, String eventName, String category, int dimensionKey, String dimensionValue) {
        DispatchedEvent.Builder eventBuilder = DispatchedEvent.withGoogleTracker(eventName).addCategory(category).appendDimension(dimensionKey, dimensionValue);
        eventCourier.dispatchEvent(eventBuilder.build());
    }

    public static void dispatchEvent(EventCourier eventCourier, String eventName, String category, String label, int dimensionKey, String dimensionValue) {
        DispatchedEvent.Builder eventBuilder = DispatchedEvent.withGoogleTracker(eventName).addCategory(category).addLabel(label).appendDimension(dimensionKey, dimensionValue);
        eventCourier.dispatchEvent(eventBuilder.build());
    }

    public static void dispatchEvent(EventCourier eventCourier, String eventName, String category, String label, int metricKey, int metricValue, int dimensionKey, String dimensionValue) {
        DispatchedEvent.Builder eventBuilder = DispatchedEvent.withGoogleTracker(eventName).addCategory(category).addLabel(label).appendMetric(metricKey, metricValue).appendDimension(dimensionKey, dimensionValue);
        eventCourier.dispatchEvent(eventBuilder.build());
    }

}
