/*
 * Base screen for inviting friends: onCreate injects dependencies, inflates the subclass layout
 * from getLayoutToShow into the content container and asks for contact permission. Contacts load
 * through queryContacts, which runs mapResults off the main thread and hands the header and row
 * sparse arrays to the adapter through OnLoadedDataSet. Sharing starts at
 * checkForBranchUrlRetrievedAndCallShareIfNeeded. It reuses a short URL cached per channel number
 * in urlToShare, or requests one, and then shareUrlInChannel sends it out as an email, SMS, app
 * invite, plain-text send or messaging-app intent. All Rx subscriptions live in composite and are
 * cleared in onPause, so work still pending at that point never delivers.
 */
package com.dallatec.close5.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.dallatec.close5.ApiConstants;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.adapter.RecipientAdapter;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.DispatchedScreen;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.deeplink.DeepLinkManager;
import com.dallatec.close5.managers.ABManager;
import com.dallatec.close5.model.Recipient;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.provider.ContactsProvider;
import com.dallatec.close5.ui.base.BaseActivity;
import com.dallatec.close5.view.DialogFactory;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;
import com.kahuna.sdk.EventBuilder;
import com.kahuna.sdk.IKahuna;
import com.kahuna.sdk.Kahuna;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Subclasses supply the layout and must set adapter before contact results or email and SMS shares
 * arrive, since OnLoadedDataSet and shareUrlInChannel read it directly.
 */
public abstract class InviteBaseActivity extends BaseActivity {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * with any other code are ignored there.
     */
    public static final int REQUEST_PERMISSION = 8;

    @Inject AuthProvider authProvider;
    @Inject ContactsProvider contactsProvider;
    @Inject ScreenViewDispatch screenDispatch;
    @Inject DeepLinkManager deepLinkManager;
    @Inject EventCourier eventCourier;

    protected RecipientAdapter adapter;
    protected TwitterLoginButton loginButton;
    /**
     * Short share URLs keyed by channel number, the same values shareUrlInChannel switches on. It
     * is filled only on the success path of generateUrlForChannel and kept for the activity's
     * lifetime, so later shares on that channel reuse the URL without a new request.
     */
    private Map<Integer, String> urlToShare = new HashMap<>();
    /**
     * Holds every Rx subscription started here; it is created in onCreate, before queryContacts or
     * generateUrlForChannel can add to it.
     */
    private CompositeSubscription composite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_base_invite, true);
        // Injection must happen here, before gaTrackInviteView below uses screenDispatch.
        Close5Application.getApp().getDataComponents().inject(this);

        gaTrackInviteView();
        setTitle("");
        composite = new CompositeSubscription();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if ( getSupportActionBar() != null ) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Inflated with a null parent, so the root's XML layout params are not applied; the view
        // is then added to the content container by hand.
        View view = getLayoutInflater().inflate(getLayoutToShow(), null);
        View container = findViewById(R.id.content);
        ((ViewGroup) container).addView(view);
        // we ask for READ_CONTACTS permission
        int permissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        // Only asks when not yet granted; the outcome arrives later in onRequestPermissionsResult.
        if( permissionState != PackageManager.PERMISSION_GRANTED ){
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_PERMISSION);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        GATracker.setCurrentScreen("");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode){
            case REQUEST_PERMISSION :{
                // An empty grantResults, as from an interrupted request, falls to the denial
                // branch just like an explicit refusal.
                if( grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {

                    DispatchedEvent event = DispatchedEvent.withGoogleTracker("Contacts").addCategory("Permission").build();
                    eventCourier.dispatchEvent(event);
                } else {
                    DialogFactory.getInstance(this).createSimpleDialog(R.string.contacts_permission_denied_title, R.string.contacts_permission_denied_message)
                            .setButton(DialogFactory.BUTTON_POSITIVE, (dialog, which) -> {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.parse("package:" + getPackageName());
                                intent.setData(uri);
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    // no settings screen to open; nothing to do
                                }
                            }, R.string.go_to_settings)
                            .setButton(DialogFactory.BUTTON_NEGATIVE, (dialog, which) -> finish(), R.string.ok_string)
                            .show();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // clear() unsubscribes pending contact loads and URL requests but, unlike unsubscribe(),
        // leaves composite open for later add calls after the activity resumes.
        if(composite != null){
            composite.clear();
        }
    }

    //Implement this to set the correct layout!
    protected abstract int getLayoutToShow();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow enabled in onCreate simply closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Turns a contact list into one flat index space shared by section headers and rows. The
     * sorted recipients are walked in order, and the first recipient with a given upper-cased
     * initial first gets a header at the current index, then takes the next index itself. For Amy,
     * Ann, Bob: header "A" at 0, Amy 1, Ann 2, header "B" 3, Bob 4. The list is sorted in place,
     * and an empty name makes charAt(0) throw, which ends in the ignored error handler of
     * queryContacts.
     */
    public static Func1<ArrayList<Recipient>, Map<String, SparseArray<Object>>> mapResults = recipients -> {
        SparseArray<Character> charSparse = new SparseArray<>();
        SparseArray<Object> headerSparse = new SparseArray<>();
        SparseArray<Object> recipientSparse = new SparseArray<>();

        // A header is added only for an initial not yet seen, so the sort is what keeps each
        // header directly above its group.
        Collections.sort(recipients);
        int i = 0;
        for (Recipient recipient : recipients) {
            char fname = Character.toUpperCase(recipient.name.charAt(0));
            String lString = Character.toString(fname).toUpperCase();
            // Grouping uses the upper-cased first character, compared by value.
            int headerIndex = indexOfChar(charSparse, fname);
            if (headerIndex < 0) {
                headerSparse.put(i, lString);
                // Keyed like headerSparse, but only read by indexOfChar to tell whether an initial
                // already has a header.
                charSparse.put(i, fname);
                i++;
            }
            recipientSparse.put(i, recipient);
            i++;
        }
        HashMap<String, SparseArray<Object>> returnObject = new HashMap<>();
        returnObject.put("headers", headerSparse);
        returnObject.put("data", recipientSparse);
        return returnObject;
    };

    /**
     * Linear scan that returns the position of the first match within the array, not its key, or
     * -1; callers only test the sign. The stored Character is unboxed for the comparison.
     */
    private static int indexOfChar(SparseArray<Character> chars, char c) {
        for (int j = 0; j < chars.size(); j++) {
            if (chars.valueAt(j) == c) {
                return j;
            }
        }
        return -1;
    }

    protected void queryContacts(String fragmentTag, int searchType){
        // Loading runs on the io scheduler and results land on the main thread for the adapter; a
        // failure is swallowed, leaving the list as it was.
        Subscription subscription = contactsProvider.getContacts(fragmentTag, searchType)
                .map(mapResults)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        (Object result) -> OnLoadedDataSet((Map<String,SparseArray<Object>>) result),

                // errors are ignored
                throwable -> {
                });
        composite.add(subscription);
    }

    protected void startFBInviteToApp(String url){
        // When the invite dialog cannot be shown, nothing happens and no Kahuna event is sent.
        if (AppInviteDialog.canShow()) {
            AppInviteContent content = new AppInviteContent.Builder()
                    .setApplinkUrl(url)
                    .build();
            AppInviteDialog.show(this, content);
            sendKahunaEvent("Invite");
        }
    }

    protected void startShareInOther(String url){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.invite_text_title));
        // invite_text_body is a format string that takes the URL as its argument; the email, SMS
        // and messaging-app paths use the same body.
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.invite_text_body, url));
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
        sendKahunaEvent("Invite");
    }

    protected void startShareByEmail(RecipientAdapter adapter, String url){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setData(Uri.parse("mailto:"));
        intent.setType("message/rfc822");
        // One address per selected recipient, taken from contactInfo in the order getSelected
        // iterates.
        String[] recipientsList = new String[adapter.getSelected().size()];
        int i = 0;
        for (Recipient recipient : adapter.getSelected()) {
            recipientsList[i] = recipient.contactInfo;
            i++;
        }
        intent.putExtra(Intent.EXTRA_EMAIL, recipientsList);
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.invite_text_title));
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.invite_text_body, url));
        startActivity(intent);
        kahunaTrackEvents(adapter);
        // The screen closes right after handing off to the mail app.
        finish();
    }

    private void kahunaTrackEvents(RecipientAdapter adapter) {
        DispatchedEvent event = DispatchedEvent.withGoogleTracker("InviteViaEmail").addCategory("InviteFriends").addValue(String.valueOf(adapter.getSelected().size()))
                .addLabel(ABManager.getGroupName()).build();

        sendKahunaEvent("Invite");
        eventCourier.dispatchEvent(event);
    }

    protected void startShareBySMS(RecipientAdapter adapter, String url){
        sendKahunaEvent("Invite");
        StringBuilder uriRaw = new StringBuilder();
        uriRaw.append("smsto:");
        int n = 0;
        int size = adapter.getSelected().size();
        StringBuilder addressRaw = new StringBuilder();
        for (Recipient recipient : adapter.getSelected()) {
            // Every address but the last gets a trailing semicolon, so two recipients give
            // "smsto:555;666"; with none selected the URI is just "smsto:".
            if (n < size - 1) {
                String format = String.format("%s;", recipient.contactInfo);
                uriRaw.append(format);
                addressRaw.append(format);
            } else {
                uriRaw.append(recipient.contactInfo);
                addressRaw.append(recipient.contactInfo);
            }
            n++;
        }
        // setData replaces the sms: URI built by fromParts with the smsto: URI assembled above.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("sms", String.valueOf(addressRaw), null))
                .setData(Uri.parse(uriRaw.toString()))
                .putExtra("sms_body", getString(R.string.invite_text_body, url));
        startActivity(intent);
        finish();
    }

    private void shareWhatsAppLink(String url){
        Intent whatsappIntent = Utils.getAppIntent("whatsapp",this);
        // A null intent means nothing is shared and no event is tracked.
        if (whatsappIntent!=null) {
            String message = getString(R.string.invite_text_body, url);
            whatsappIntent.putExtra(android.content.Intent.EXTRA_TEXT,message);
            startActivity(whatsappIntent);
            sendKahunaEvent("Invite");
            sendGaEventWithoutValue("InviteFriends", "InviteViaWhatsApp");
            DispatchedEvent eventToDispatch = DispatchedEvent.withGoogleTracker("WhatsAppButtonClick").addCategory("Invite")
                    .addLabel(deepLinkManager.getCurrentStage()).build();
            eventCourier.dispatchEvent(eventToDispatch);
        }
    }

    protected HashMap<String, String> generateParamsForUrlToShare(){
        String userId = authProvider.getUserId();
        String webEndpoint = ApiConstants.WEB_ENDPOINT;
        HashMap<String, String> params = new HashMap<>();
        // userId is included only when present and non-empty; every other parameter is always set.
        if (userId != null && !TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
        }
        params.put("action", "app share");
        params.put("$desktop_url", webEndpoint);
        params.put("$og_direct", webEndpoint);
        params.put("$og_title", getString(R.string.invite_text_title));
        params.put("$og_description", getString(R.string.invite_text_message));
        return params;
    }

    protected void generateUrlForChannel(final int searchType, final boolean callShare){
        HashMap<String, String> params = generateParamsForUrlToShare();
        // The URL is cached before onBranchIOUrlRetrieved runs, so both a share started from that
        // callback and later checks see it. On error nothing is cached, so the next check requests
        // the URL again.
        Subscription subscription = deepLinkManager.generateInviteShortUrl(params, searchType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(url -> {
                    urlToShare.put(searchType, url);
                    onBranchIOUrlRetrieved(callShare, searchType, url);
                },

                        // errors are ignored
                        throwable -> {
                    });
        composite.add(subscription);
    }

    protected void checkForBranchUrlRetrievedAndCallShareIfNeeded(int type, boolean callShare){
        // With a cached URL and callShare false there is nothing to do. Without a cached URL a
        // request starts, and it shares on arrival only if callShare is true, so a call with false
        // just fills the cache.
        if (urlToShare.containsKey(type)) {
            if (callShare) {
                shareUrlInChannel(type, urlToShare.get(type));
            }
        } else {
            generateUrlForChannel(type, callShare);
        }
    }

    /**
     * Subclasses may override this to react to a fresh URL; the base version shares only when
     * callShare is true.
     */
    protected void onBranchIOUrlRetrieved(boolean callShare, int searchType, String url) {
        if (callShare) {
            shareUrlInChannel(searchType, url);
        }
    }

    protected void shareUrlInChannel(int searchType, String url) {
        // Channel numbers: 1 email, 2 SMS, 4 app invite dialog, 5 Twitter, 6 plain-text send, 7
        // messaging app. Any other value, such as 3, does nothing.
        switch (searchType) {
            case 1: {
                RecipientAdapter adapter = this.adapter;
                startShareByEmail(adapter, url);
                break;
            }
            case 2: {
                RecipientAdapter adapter = this.adapter;
                startShareBySMS(adapter, url);
                break;
            }
            case 4: {
                startFBInviteToApp(url);
                break;
            }
            case 5: {
                onTwitterURLRetrieved(url);
                break;
            }
            case 6: {
                startShareInOther(url);
                break;
            }
            case 7: {
                shareWhatsAppLink(url);
                break;
            }
        }
    }

    /**
     * Replaces the adapter's data with the output of mapResults; adapter must already be set.
     */
    protected void OnLoadedDataSet(Map<String, SparseArray<Object>> newObjects) {
        adapter.loadDataSet(newObjects);
    }

    protected void sendKahunaEvent(String action) {
        IKahuna kahunaObject = Kahuna.getInstance();
        EventBuilder trackEventBuilder = new EventBuilder(action);
        kahunaObject.track(trackEventBuilder.build());
    }

    /**
     * Only records the analytics event; the URL itself is not used here.
     */
    public void onTwitterURLRetrieved(String twitterUrl) {
        gaTrackEvent();
    }

    private void gaTrackEvent() {
        DispatchedEvent eventToDispatch = DispatchedEvent.withGoogleTracker("InviteViaTwitter")
                .addCategory("InviteFriends")
                .addLabel(deepLinkManager.getCurrentStage()).build();
        eventCourier.dispatchEvent(eventToDispatch);
    }

    protected void sendGaEventWithoutValue(String category, String action) {
        // The A/B group name labels the action event, and a second, generic App Share event is
        // sent every time as well.
        String testingGroup = ABManager.getGroupName();
        DispatchedEvent eventToDispatch = DispatchedEvent.withGoogleTracker(action)
                .addCategory(category)
                .addLabel(testingGroup).build();
        eventCourier.dispatchEvent(eventToDispatch);

        DispatchedEvent eventShare = DispatchedEvent.withGoogleTracker("App Share").addCategory("Share").build();
        eventCourier.dispatchEvent(eventShare);
    }

    private void gaTrackInviteView() {
        screenDispatch.dispatchScreenView(DispatchedScreen.withName("InviteFriends").build());
    }
}
