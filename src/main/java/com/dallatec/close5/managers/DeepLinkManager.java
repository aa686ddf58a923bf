/*
 * Builds short shareable deep links for items, user profiles and app invites through the Branch
 * SDK, and forwards session, identity and custom-event calls to it. Item and user links are built
 * as a JSONObject of metadata in which every platform URL copies one web URL and the fixed
 * campaign is added. That metadata goes to the asynchronous short-link generator, which reports
 * through a listener. The observe and invite methods wrap that listener in an rx Observable that
 * emits the url. The Branch instance is static and shared by every manager, while the invite stage
 * and the first referring params are per-instance state that callers set before they are read.
 */
package com.dallatec.close5.managers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dallatec.close5.model.Item;
import com.dallatec.close5.model.User;
import com.dallatec.close5.provider.AuthProvider;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.BranchShortLinkBuilder;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class DeepLinkManager {

    /**
     * Sent as ~campaign on every generated link and as "campaign" in custom event metadata.
     */
    private static final String CAMPAIGN_NAME = "sweepstakes 2"; // Change campaign name here if want to create new

    /**
     * Static, so all managers share one Branch object; each constructor call overwrites it with
     * the auto instance for the application context.
     */
    private static Branch branch;
    Context context;
    private AuthProvider provider;
    /**
     * Stage attached to invite links; stays null until setCurrentStage, and is read when an invite
     * Observable is subscribed, not when it is created.
     */
    String currentStage = null;

    //branch params
    private JSONObject myRefferingParams;
    /**
     * Keeps only the application context, so the manager never holds on to an Activity; an
     * Application passed in is stored as is.
     */
    public DeepLinkManager(AuthProvider authProvider, Context context) {
        provider = authProvider;
        if (context instanceof Application) {
            this.context = context;
        } else {
            this.context = context.getApplicationContext();
        }
        branch = Branch.getAutoInstance(this.context, true);
    }

    /**
     * Passes the launching intent's data URI so the session can resolve the link that opened this
     * Activity; results arrive through the listener.
     */
    public void initSession(Activity context, Branch.BranchReferralInitListener listener) {
        branch.initSession(listener, context.getIntent().getData(), context);
    }

    public void closeSession() {
        branch.closeSession();
    }

    public void generateItemShareLink(Context context, Item currentItem,
                                      Branch.BranchLinkCreateListener branchLinkCreateListener,
                                      @Nullable User myUser) {
        JSONObject metadata = new JSONObject();
        try {
            // For an item id of 42 the url becomes the site's /items/42 page, and the same string
            // is reused for all the platform URLs below.
            metadata.put("url", "https://www.localmarket.example/items/"+currentItem.id);
            metadata.put("itemId", currentItem.id);
            // Referrer fields are added only for a signed-in user passed in; otherwise the link
            // carries no referrerId, which sendCustomAction later reads back.
            if (provider.isUserAuthed() && myUser != null) {
                metadata.put("referrerId", myUser.userId);
                metadata.put("referrerName", myUser.name);
                metadata.put("referrerPhoto", myUser.largePhoto);
            }
            metadata.put("referrerAction", "item share"); //to track actions: share item, share user
            metadata.put("$og_title", "For sale by " + currentItem.owner.name);
            metadata.put("$og_description", currentItem.getFacebookLinkName());

            //every platform url points to the same page
            metadata.put("$og_url", metadata.optString("url"));
            // optString reads back the url stored above, so every platform fallback opens the same
            // page.
            metadata.put("$desktop_url", metadata.optString("url"));
            metadata.put("$android_url", metadata.optString("url"));
            metadata.put("$ipad_url", metadata.optString("url"));
            metadata.put("$ios_url", metadata.optString("url"));

            // Only item links set this flag; user and invite links do not.
            metadata.put("$always_deeplink", true);

            BranchShortLinkBuilder shortLinkBuilder = new BranchShortLinkBuilder(context)
                    .setParameters(metadata);

            shortLinkBuilder.addParameters("~campaign", CAMPAIGN_NAME);

            //Don't miss .generateShortUrl() . without it url won't be generated
            shortLinkBuilder.generateShortUrl(branchLinkCreateListener);

        } catch (JSONException e) {
            // A JSONException can only come from put; in that case no link is requested and the
            // listener is never called.
            e.printStackTrace();
        }
    }

    /**
     * The currentItem parameter is the user whose profile is shared; myUser is the optional
     * referrer.
     */
    public void generateUserShareLink(Context context, User currentItem,
                                      User myUser,
                                      Branch.BranchLinkCreateListener branchLinkCreateListener) {
        JSONObject metadata = new JSONObject();
        try {
            // Profile urls are the site root plus the userId, with no /items segment.
            metadata.put("url", "https://www.localmarket.example/"+currentItem.userId);
            metadata.put("userId", currentItem.userId);
            if (provider.isUserAuthed() && myUser != null) {
                metadata.put("referrerId", myUser.userId);
                metadata.put("referrerName", myUser.name);
                metadata.put("referrerPhoto", myUser.largePhoto);
            }
            metadata.put("referrerAction", "user share"); //to track actions: share item, share user
            metadata.put("$og_title", currentItem.name);
            metadata.put("$og_description", currentItem.name
                    + " is using LocalMarket to sell. LocalMarket makes local buying & selling safe, easy & fun.");

            //every platform url points to the same page
            metadata.put("$og_url", metadata.optString("url"));
            metadata.put("$desktop_url", metadata.optString("url"));
            metadata.put("$android_url", metadata.optString("url"));
            metadata.put("$ipad_url", metadata.optString("url"));
            metadata.put("$ios_url", metadata.optString("url"));

            BranchShortLinkBuilder shortLinkBuilder = new BranchShortLinkBuilder(context)
                    .setParameters(metadata);

            shortLinkBuilder.addParameters("~campaign", CAMPAIGN_NAME);

            //Don't miss .generateShortUrl() . without it url won't be generated
            shortLinkBuilder.generateShortUrl(branchLinkCreateListener);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Observable<String> observeUserShare(final Context context,
                                               final User currentItem,
                                               final User myUser) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                // Nothing runs until subscription, and each subscription requests a new short
                // link; the url is emitted only when error is null and the url is non-empty.
                generateUserShareLink(context, currentItem, myUser, new Branch.BranchLinkCreateListener() {
                    @Override
                    public void onLinkCreate(String url, BranchError error) {
                        if (error == null) {
                            if (!TextUtils.isEmpty(url)) subscriber.onNext(url);
                        }
                    }
                });
            }
        });
    }

    /**
     * Copies each extras entry into the link metadata as a string value, then builds the link with
     * the manager's own application context rather than a caller's.
     */
    public Observable<String> generateInviteShortUrl(final Map<String, String> extras,
                                                     final int searchType) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                try {
                    JSONObject metadata = new JSONObject();
                    for (Map.Entry<String, String> entry : extras.entrySet()) {
                        metadata.put(entry.getKey(), entry.getValue());
                    }

                    BranchShortLinkBuilder shortLinkBuilder = new BranchShortLinkBuilder(context)
                            .setParameters(metadata);
                    shortLinkBuilder.setFeature("app invite");
                    shortLinkBuilder.addParameters("~campaign", CAMPAIGN_NAME);
                    // The searchType is mapped to a channel name through getChannelFromType; for
                    // example, 2 gives "SMS".
                    shortLinkBuilder.setChannel(getChannelFromType(searchType));
                    shortLinkBuilder.setStage(currentStage);
                    shortLinkBuilder.generateShortUrl(new Branch.BranchLinkCreateListener() {
                        @Override
                        public void onLinkCreate(String url, BranchError error) {
                            if (error == null) {
                                // Unlike the share observables, the url is emitted without an
                                // empty check.
                                subscriber.onNext(url);
                            }
                        }
                    });
                } catch (JSONException e) {
                    // Only a JSON failure reaches onError; a Branch error simply emits nothing.
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Maps the numeric share type to the channel name stored on invite links; for example, 4 gives
     * "Fb" and 7 gives "WhatsApp".
     */
    final String getChannelFromType(int type) {
        String ret;
        switch (type) {
            case 1:
                ret = "Email";
                break;
            case 2:
                ret = "SMS";
                break;
            case 4:
                ret = "Fb";
                break;
            case 5:
                ret = "Twitter";
                break;
            case 6:
                ret = "Other";
                break;
            case 7:
                ret = "WhatsApp";
                break;
            // Any type not listed, such as 3, yields an empty channel.
            default:
                ret = "";
                break;

        }
        return ret;
    }

    public void setCurrentStage(String stage) {
        this.currentStage = stage;
    }

    public String getCurrentStage() {
        return this.currentStage;
    }

    /**
     * Same subscribe-to-generate pattern as observeUserShare; myUser may be null, and the link
     * then has no referrer fields.
     */
    public Observable<String> observeItemShare(final Context context,
                                               final Item item,
                                               @Nullable final User myUser) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                generateItemShareLink(context, item, new Branch.BranchLinkCreateListener() {
                    @Override
                    public void onLinkCreate(String url, BranchError error) {
                        if (error == null) {
                            if (!TextUtils.isEmpty(url)) subscriber.onNext(url);
                        }
                    }
                }, myUser);
            }
        });
    }


    public void setUserIdentity(String userIdentity) {
        // The identity is set only once; later calls with a different id are ignored until
        // logoutUser is called.
        if (!branch.isUserIdentified()) {
            branch.setIdentity(userIdentity);
        }
    }

    public void logoutUser() {
        branch.logout();
    }

    public void sendCustomAction(String actionName) {
        try {
        JSONObject eventMetaData = new JSONObject();
        eventMetaData.put("campaign", CAMPAIGN_NAME);
        // opt returns null when the first referring params lack referrerId, and put with a null
        // value removes the key, so the event is sent without it.
        eventMetaData.put("referrerId", branch.getFirstReferringParams().opt("referrerId"));
        eventMetaData.put("userId", provider.getUserId());
            branch.userCompletedAction(actionName, eventMetaData);
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Joins ~channel and ~stage from the stored referring params; a channel of "SMS" and a stage
     * of "launch" give "SMS-launch".
     */
    public String getChannelAndStage() {
        String ret = "";

        // Returns an empty string until setFirstReferringParams has been called with a non-null
        // object.
        if (myRefferingParams == null) {
            return ret;
        }

        try {
            String channel = myRefferingParams.getString("~channel");
            String stage = myRefferingParams.getString("~stage");
            ret = channel + "-" + stage;
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Stores the params that getChannelAndStage reads, so it must be called before that method for
     * a non-empty result.
     */
    public void setFirstReferringParams(JSONObject referringParams) {
        myRefferingParams = referringParams;
    }
}
