/*
 * Wraps the Branch SDK for the app's deep links: starting and closing sessions, user identity,
 * custom action tracking, and building short links for item shares, user shares and invites. The
 * item and user builders fill a JSONObject with a target URL on the web endpoint. They add
 * referrer fields when signed in, plus Open Graph and per-platform redirect keys, then hand it to
 * BranchShortLinkBuilder with one campaign tag. The observe methods and generateInviteShortUrl
 * wrap these asynchronous callbacks in Observables. launchFragFromUri separately routes an
 * incoming link host to a screen.
 */
package com.dallatec.close5.deeplink;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dallatec.close5.ApiConstants;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.User;
import com.dallatec.close5.provider.AuthProvider;

import io.branch.referral.Branch;
import io.branch.referral.BranchShortLinkBuilder;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class DeepLinkManager {

    /**
     * The campaign tag is attached to every generated link and to every custom action.
     */
    private static final String CAMPAIGN_NAME = "sweepstakes 2";
    /**
     * The field is static and reassigned by each constructor, so every manager uses the Branch
     * instance fetched most recently.
     */
    private static Branch branch;
    public static final String SIGN_IN_CUSTOM_ACTION = "Sign in";

    private AuthProvider provider;
    Context context;
    /**
     * This is the stage label put on invite links; it stays null until setCurrentStage is called.
     */
    String currentStage = null;
    /**
     * Filled by setFirstReferringParams and read only by getChannelAndStage.
     */
    private JSONObject myRefferingParams;
    private static LaunchClassInterface launchClassInterface;

    public DeepLinkManager(AuthProvider authProvider, Context context) {
        this.provider = authProvider;

        // Only an application context is kept, so the manager holds no Activity reference.
        if (context instanceof Application) {
            this.context = context;
        } else {
             this.context = context.getApplicationContext();
        }

        branch = Branch.getAutoInstance(this.context, true);
    }

    public void initSession(Activity activity, Branch.BranchReferralInitListener callback) {
        // Passes the launching Intent's data URI so Branch can read the link that opened the
        // activity.
        branch.initSession(callback, activity.getIntent().getData(), activity);
    }

    public void closeSession() {
        branch.closeSession();
    }

    public void generateItemShareLink(Context applicationContext, Close5Item item, Branch.BranchLinkCreateListener branchLinkCreateListener, @Nullable User me) {
        JSONObject sharedLinkParams = new JSONObject();
        try {
            sharedLinkParams.put("url", ApiConstants.WEB_ENDPOINT + "/items/" + item.getItemId());
            sharedLinkParams.put("itemId", item.getItemId());

            // Referrer fields are added only when the user is signed in and a user object is
            // given; otherwise the link carries just the item data.
            if (provider.isUserAuthed() && me != null) {
                sharedLinkParams.put("referrerId", me.userId);
                sharedLinkParams.put("referrerName", me.name);
                sharedLinkParams.put("referrerPhoto", me.largePhoto);
            }
            sharedLinkParams.put("referrerAction", "item share");

            // item.owner is dereferenced here, so the item must have an owner set.
            sharedLinkParams.put("$og_title", "For sale by " + item.owner.name);
            sharedLinkParams.put("$og_description", item.getFacebookLinkName());


            // Every redirect key reuses the url value set above, so all platforms open the same
            // page, for example WEB_ENDPOINT plus /items/42 for item 42.
            sharedLinkParams.put("$og_url", sharedLinkParams.optString("url"));
            sharedLinkParams.put("$desktop_url", sharedLinkParams.optString("url"));
            sharedLinkParams.put("$android_url", sharedLinkParams.optString("url"));
            sharedLinkParams.put("$ipad_url", sharedLinkParams.optString("url"));
            sharedLinkParams.put("$ios_url", sharedLinkParams.optString("url"));

            // Only item links set $always_deeplink; user and invite links do not.
            sharedLinkParams.put("$always_deeplink", true);

            BranchShortLinkBuilder builder = new BranchShortLinkBuilder(applicationContext)
                    .setParameters(sharedLinkParams);
            builder.addParameters("~campaign", CAMPAIGN_NAME);
            builder.generateShortUrl(branchLinkCreateListener);
        } catch (JSONException e) {
            // A JSON failure is only logged, and generateShortUrl is then not reached, so the
            // listener is never called.
            e.printStackTrace();
        }
    }

    public void generateUserShareLink(Context applicationContext, User sharingUser, User currentUser, Branch.BranchLinkCreateListener branchLinkCreateListener) {
        JSONObject sharedLinkParams = new JSONObject();
        try {
            // A profile URL is the endpoint plus the bare user id, for example WEB_ENDPOINT/abc
            // for user abc.
            sharedLinkParams.put("url", ApiConstants.WEB_ENDPOINT + "/" + sharingUser.userId);
            sharedLinkParams.put("userId", sharingUser.userId);

            if (provider.isUserAuthed() && currentUser != null) {
                sharedLinkParams.put("referrerId", currentUser.userId);
                sharedLinkParams.put("referrerName", currentUser.name);
                sharedLinkParams.put("referrerPhoto", currentUser.largePhoto);
            }
            sharedLinkParams.put("referrerAction", "user share");

            sharedLinkParams.put("$og_title", sharingUser.name);
            sharedLinkParams.put("$og_description", sharingUser.name + " is using Close5 to sell. Close5 makes local buying & selling safe, easy & fun.");

            sharedLinkParams.put("$og_url", sharedLinkParams.optString("url"));
            sharedLinkParams.put("$desktop_url", sharedLinkParams.optString("url"));
            sharedLinkParams.put("$android_url", sharedLinkParams.optString("url"));
            sharedLinkParams.put("$ipad_url", sharedLinkParams.optString("url"));
            sharedLinkParams.put("$ios_url", sharedLinkParams.optString("url"));

            BranchShortLinkBuilder builder = new BranchShortLinkBuilder(applicationContext)
                    .setParameters(sharedLinkParams);
            builder.addParameters("~campaign", CAMPAIGN_NAME);
            builder.generateShortUrl(branchLinkCreateListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Observable<String> observeUserShare(Context appContext, User sharingUser, User currentUser) {
        // Nothing is built until subscription, and each subscription builds a new link. Only a
        // successful, non-empty URL is emitted; onCompleted and onError are never called, so a
        // failed link leaves the subscriber without any signal.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                DeepLinkManager.this.generateUserShareLink(appContext, sharingUser, currentUser, (url, error) -> {
                    if (error == null && !TextUtils.isEmpty(url)) {
                        subscriber.onNext(url);
                    }
                });
            }
        });
    }

    public Observable<String> generateInviteShortUrl(Map<String, String> params, int searchType) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    JSONObject obj = new JSONObject();
                    // Every map entry becomes a top-level link parameter, with its value stored as
                    // a string.
                    Set<Map.Entry<String, String>> entrySet = params.entrySet();
                    for (Map.Entry<String, String> entry : entrySet) {
                        obj.put(entry.getKey(), entry.getValue());
                    }
                    // Uses the stored application context, not one passed in by the caller.
                    BranchShortLinkBuilder builder = new BranchShortLinkBuilder(context).setParameters(obj);
                    builder.setFeature("app invite");
                    builder.addParameters("~campaign", CAMPAIGN_NAME);
                    // Unknown search types produce an empty channel string.
                    final String channel = getChannelFromType(searchType);
                    builder.setChannel(channel);
                    // This may be null if setCurrentStage was never called.
                    builder.setStage(currentStage);
                    builder.generateShortUrl((url, error) -> {
                        // Errors are dropped, and the Observable never completes, even after
                        // emitting.
                        if (error == null){
                            subscriber.onNext(url);
                        }
                    });

                } catch (JSONException ioEx) {
                    // Unlike the share builders, which only log, JSON failures here reach the
                    // subscriber through onError.
                    subscriber.onError(ioEx);
                }
            }
        });
    }

    /**
     * Maps a numeric search type to a channel label. For example, 7 gives WhatsApp and 1 gives
     * Email, while 3 falls through to the empty string.
     */
    final String getChannelFromType(int searchType) {
        String channel;
        switch (searchType) {
            case 4:
                channel = "Fb";
                break;
            case 5:
                channel = "Twitter";
                break;
            case 6:
                channel = "Other";
                break;
            case 7:
                channel = "WhatsApp";
                break;
            case 2:
                channel = "SMS";
                break;
            case 1:
                channel = "Email";
                break;
            default:
                channel = "";
                break;
        }
        return channel;
    }

    public void setCurrentStage(String stage) {
        this.currentStage = stage;
    }

    public String getCurrentStage() {
        return currentStage ;
    }

    public Observable<String> observeItemShare(Context appContext, Close5Item item, @Nullable User currentUser) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                DeepLinkManager.this.generateItemShareLink(appContext, item, (url, error) -> {
                    if (error == null && !TextUtils.isEmpty(url)) {
                        subscriber.onNext(url);
                    }
                }, currentUser);
            }
        });
    }

    public void setUserIdentity(String userId){
        // An identity is set only while none is identified, so a later call with another id does
        // nothing until logoutUser is called.
        if (!branch.isUserIdentified()) {
             branch.setIdentity(userId);
        }
    }

    public void logoutUser(){
        branch.logout();
    }

    public void sendCustomAction(String action){
        try {
            JSONObject options = new JSONObject();

            options.put("campaign", CAMPAIGN_NAME);
            // Copies referrerId from the first referring params; opt returns null when the key is
            // absent, and put with a null value leaves the key out.
            options.put("referrerId", branch.getFirstReferringParams().opt("referrerId"));
            options.put("userId", provider.getUserId());

            branch.userCompletedAction(action, options);

        } catch (Exception e) {
            // Any exception, not only a JSON one, is logged and swallowed, so the action may go
            // unsent without notice.
            e.printStackTrace();
        }
    }

    /**
     * Joins the channel and the stage with a hyphen, so channel SMS and stage invite give
     * SMS-invite. If no params were set, or either key is missing, getString throws and the empty
     * string is returned.
     */
    public String getChannelAndStage() {
        String retVal = "";
        if (myRefferingParams != null) {
            try {
                String channel = myRefferingParams.getString("~channel");
                String fullStage = myRefferingParams.getString("~stage");
                retVal = channel + "-" + fullStage;
            } catch (Exception ignore) {

            }
        }
        return retVal;
    }

    public void setFirstReferringParams(JSONObject refferingParams) {
        myRefferingParams = refferingParams;
    }

    // Dispatches a deep link host from the bundle to the matching screen.
    public static void launchFragFromUri(LaunchClassInterface classInterface, Bundle bundle){

        // A missing uri_host yields null, and switching on a null String throws
        // NullPointerException.
        String uriHost = bundle.getString("uri_host");
        String uriHostPath = bundle.getString("uri_host_path");

        // Hosts not listed here do nothing. buying and selling share one handler, signin and
        // signup both open sign-in with no source, and favor and profile open Me tabs 2 and 0.
        switch (uriHost){
            case "categories":
                classInterface.loadCategoryResultsActivity(uriHost, uriHostPath);
                break;
            case "search":
                classInterface.loadSearchResultsActivity(uriHost, uriHostPath);
                break;
            case "buying":
                classInterface.handleMessageCenterLogin(uriHost);
                break;
            case "selling":
                classInterface.handleMessageCenterLogin(uriHost);
                break;
            case "favor":
                classInterface.loadMeFragment(2);
                break;
            case "profile":
                classInterface.loadMeFragment(0);
                break;
            case "signin":
                classInterface.loadSignInFragment(null);
                break;
            case "signup":
                classInterface.loadSignInFragment(null);
                break;
            case "camera":
                classInterface.loadNewItem();
                break;
        }
    }

    /**
     * Implemented by the screen that handles deep links; loadProfileActivity is never called from
     * launchFragFromUri.
     */
    public interface LaunchClassInterface{
        void loadCategoryResultsActivity(String uriHost, String uriHostPath);
        void loadSearchResultsActivity(String uriHost, String uriHostPath);
        void handleMessageCenterLogin(String uriHost);
        void loadMeFragment(int tabPosition);
        void loadProfileActivity(String uriHost, String uriHostPath);
        void loadNewItem();
        void loadSignInFragment(String source);
    }
}
