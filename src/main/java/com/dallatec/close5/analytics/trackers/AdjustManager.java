/*
 * Wraps the Adjust SDK as an event tracker registered under the name Adjust. Construction starts
 * an asynchronous run of session validators, and only when every one returns true is the SDK
 * configured and initializeBlock lifted. Until then, token-based tracking, onResume and onPause
 * return without doing anything. Events go out either by token with optional partner parameters,
 * plus the user id as a callback parameter when one is known, or are assembled through
 * ParameterizedEventBuilder and passed straight to the SDK.
 */
package com.dallatec.close5.analytics.trackers;

import android.content.Context;
import android.support.annotation.Nullable;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.dallatec.close5.R;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.provider.interfaces.AdjustSessionValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdjustManager extends EventTracker {
    // Event Tokens
    public static final String EVENT_FINALIZE_SALE = "gesym2";
    public static final String EVENT_ACCEPTED_OFFER = "bsnu4t";
    public static final String EVENT_LISTED_ITEM = "s3jspi";
    public static final String EVENT_SIGN_UP = "jm1f70";
    public static final String EVENT_ADD_COMMENT = "huqoci";
    public static final String EVENT_WATCH_ITEM = "h2nrfe";
    public static final String EVENT_SEARCH = "ltkseb";
    public static final String EVENT_NEW_OPEN_FROM_SITE = "ehn9ap";
    public static final String EVENT_SIGN_UP_FROM_SITE = "ivvlys";
    public static final String EVENT_EXISTING_FROM_SITE = "wbgpms";
    public static final String EVENT_ITEM_VIEW = "swp965";
    public static final String EVENT_MAKE_OFFER = "ebaixs";
    public static final String EVENT_QUESTION_ASK = "umt4yq";
    public static final String EVENT_FOLLOW_USER = "lucd82";

    //Param keys
    public static final String PARAM_SEARCH_STRING = "search_string";
    public static final String PARAM_CONTENT_ID = "content_ids";
    public static final String PARAM_CONTENT_TYPE = "content_type";
    public static final String PARAM_VALUE = "value";
    public static final String PARAM_CURRENCY = "currency";

    /**
     * Empty marker placed on parameters that take an event token; it adds no checks of its own.
     */
    public @interface Event {
    }

    public @interface Params {
    }

    private Context context;
    private Subscription subscription;
    /**
     * Starts true and becomes false only in initializeAdjust; while it is true, the token-based
     * trackEvent, onResume and onPause are no-ops.
     */
    private boolean initializeBlock;
    private AuthProvider provider;
    /**
     * Filled on the main thread as each validator result arrives, and read once the stream
     * completes.
     */
    private ArrayList<Boolean> validationResults;

    @Inject
    public AdjustManager(ArrayList<AdjustSessionValidator> validators,
                         Context context,
                         AuthProvider authProvider) {
        super("Adjust");

        this.context = context;
        this.initializeBlock = true;
        this.provider = authProvider;

        this.validationResults = new ArrayList<>();
        // With no validators, validation never starts, so the SDK stays uninitialized unless
        // initializeAdjust is called directly.
        if (validators.size() == 0) {
            return;
        }
        beginValidation(validators);
    }


    public void trackEvent(@Event String eventKey) {
        trackEvent(eventKey, null);
    }

    public void trackEvent(@Event String eventKey, @Nullable HashMap<String, String> params) {
        // Events requested before initialization are dropped, not queued.
        if (initializeBlock) {
            return;
        }
        AdjustEvent event = new AdjustEvent(eventKey);

        if (params != null) {
            for (Map.Entry<String, String> set :
                    params.entrySet()) {
                event.addPartnerParameter(set.getKey(), set.getValue());
            }
        }

        // getUserId is expected to return non-null; an empty id means no callback parameter is
        // added.
        if (!provider.getUserId().isEmpty()) {
            event.addCallbackParameter("userId", provider.getUserId());
        }

        trackEvent(event);
    }

    /**
     * Hands the event straight to the SDK without checking initializeBlock.
     */
    public void trackEvent(AdjustEvent adjustEvent){
        Adjust.trackEvent(adjustEvent);
    }

    @Override
    public void trackEvent(DispatchedEvent event) {
        trackEvent(event.getEventName());
    }

    public void onResume() {
        if (initializeBlock) {
            return;
        }
        Adjust.onResume();
    }

    public void onPause() {
        if (initializeBlock) {
            return;
        }
        Adjust.onPause();
    }

    public void initializeAdjust() {
        // Reads the app token from resources and always uses the production environment; buffering
        // lets the SDK hold events and send them in batches.
        String appToken = context.getString(R.string.adjust_token);
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(context, appToken, environment);
        config.setEventBufferingEnabled(true);
        Adjust.onCreate(config);
        initializeBlock = false;
    }

    public void beginValidation(ArrayList<AdjustSessionValidator> validators) {
        // Each validator runs on the io scheduler and its result is collected on the main thread;
        // on completion the SDK is initialized only if no result was false. An error from any
        // validator ends the stream through the empty error handler, so the completion step never
        // runs and initialization does not happen.
        this.subscription = Observable.from(validators)
                .map(adjustSessionValidator -> adjustSessionValidator.passesValidation())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(
                        aBoolean -> validationResults.add(aBoolean),
                        throwable -> {
                        },
                        () -> {
                            if (!validationResults.contains(false)) {
                                this.initializeAdjust();
                            }
                        }
                );
    }

    /**
     * Entry point for building a token event with preset partner parameters; the result still has
     * to be passed to trackEvent.
     */
    public static ParameterizedEventBuilder withToken(@Event String token) {
        return new ParameterizedEventBuilder(token);
    }

    /**
     * Sends immediately with campaign partner parameters; this path does not consult
     * initializeBlock or add the user id.
     */
    public static void trackAdjustEvent(String eventToken,
                                        String gclid,
                                        String utm_source,
                                        String utm_campaign,
                                        String utm_content,
                                        String utm_term) {
        final AdjustEvent event = new AdjustEvent(eventToken);
        event.addPartnerParameter("gclid", gclid);
        event.addPartnerParameter("utm_source", utm_source);
        event.addPartnerParameter("utm_campaign", utm_campaign);
        event.addPartnerParameter("utm_content", utm_content);
        event.addPartnerParameter("utm_term", utm_term);
        Adjust.trackEvent(event);
    }

    public static class ParameterizedEventBuilder {

        public AdjustEvent event;

        /**
         * Collected here and copied onto the event only in build, so a later put overrides an
         * earlier one for the same key.
         */
        HashMap<String, String> partnerParams = new HashMap<>();

        StringBuilder contentIds;

        private ParameterizedEventBuilder(@Event String token) {
            event = new AdjustEvent(token);
            partnerParams = new HashMap<>();
            // Only item view, make offer and question events get a USD currency, while every event
            // gets content type product.
            if(token.equals(EVENT_ITEM_VIEW)
                    || token.equals(EVENT_MAKE_OFFER)
                    || token.equals(EVENT_QUESTION_ASK)){
                partnerParams.put(PARAM_CURRENCY, "USD");
            }
            partnerParams.put(PARAM_CONTENT_TYPE, "product");
        }

        public ParameterizedEventBuilder addSearchString(String term){
            partnerParams.put(PARAM_SEARCH_STRING, term);
            return this;
        }

        /**
         * Lists at most ten ids: the check runs before appending, so accessor values 0 through 9
         * are written and the eleventh item stops the loop. Two items with ids a and b give ['a',
         * 'b'], and an empty list gives [].
         */
        public ParameterizedEventBuilder addContentIds(List<Close5Item> items) {
            contentIds = new StringBuilder("[");
            int accessor = 0;
            for (Close5Item item :
                    items) {
                if (accessor > 9) {
                    break;
                }
                if(accessor > 0) {
                    contentIds.append(", ");
                }
                contentIds.append(String.format("'%s'", item.getItemId()));
                accessor++;
            }
            contentIds.append("]");
            partnerParams.put(PARAM_CONTENT_ID, contentIds.toString());
            return this;
        }

        public ParameterizedEventBuilder setPrice(String price){
            partnerParams.put(PARAM_VALUE, price);
            return this;
        }

        /**
         * Replaces any content ids set by addContentIds with just this item, and sets the value
         * from the item's price.
         */
        public ParameterizedEventBuilder addItem(Close5Item item) {
            contentIds = new StringBuilder("[");
            contentIds.append(String.format("'%s'", item.getItemId()));
            contentIds.append("]");
            partnerParams.put(PARAM_CONTENT_ID, contentIds.toString());
            String price;
            // -1 marks a best offer item
            if (item.price == -1) {
                price = "0";
            } else {
                // Any other price, a free item's included, is sent in its string form.
                price = String.valueOf(item.price);
            }

            partnerParams.put(PARAM_VALUE, price);
            return this;
        }

        /**
         * Copies the partner parameters onto the single AdjustEvent created in the constructor;
         * nothing is sent here.
         */
        public AdjustEvent build(){
            for(Map.Entry<String, String> set :
                    partnerParams.entrySet()){
                event.addPartnerParameter(set.getKey(), set.getValue());
            }
            return event;
        }
    }
}
