/*
 * Lets the user invite others through a chosen channel. A first screen shows channel cells; for
 * email or SMS it switches to a searchable contact list, and the selected contacts are sent
 * through the base class's share flow. Clicking a cell stores the channel in searchType: social
 * channels go straight to generateUrlForChannel, while email and SMS reveal the search screen and
 * subscribe to searchString, which feeds each edit of searchTxt into queryContacts. Subscriptions
 * are kept in composite and the text watcher is attached on each subscribe; onPause drops both,
 * and onResume subscribes again when searchType is email or SMS.
 */
package com.dallatec.close5.activity;

import android.animation.Animator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.EditText;

import com.apptentive.android.sdk.Apptentive;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.adapter.RecipientAdapter;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.managers.ABManager;
import com.dallatec.close5.ui.main.MainActivity;
import com.dallatec.close5.view.DialogFactory;
import com.dallatec.close5.view.holders.RecipientViewHolder;
import com.dallatec.close5.view.utils.BorderDecoration;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class InviteActivity extends InviteBaseActivity {

    private EditText searchTxt;

    private View chooseView;

    private View searchView;

    private TextWatcher watcher;

    /**
     * Channel codes as set by the click handler: 1 email, 2 SMS, 4 Facebook, 5 Twitter, 6 other, 7
     * WhatsApp; onCreate replaces this with the intent extra, defaulting to 3.
     */
    private int searchType = 1;

    private View inviteTitle, inviteAction;

    /**
     * Created in onCreate; onPause empties it with clear(), which still allows later adds, so
     * onResume and the click handler can reuse it.
     */
    private CompositeSubscription composite;

    @Inject
    EventCourier eventCourier;

    /**
     * A non-null host makes Up in onOptionsItemSelected start a task with MainActivity instead of
     * acting like Back.
     */
    public static void startActivity(Context context, String host){

        context.startActivity(new Intent(context, InviteActivity.class).putExtra("uri_host", host));
    }

    /**
     * Does nothing while no recipient is selected; otherwise hands the current channel to the base
     * class's share check.
     */
    private View.OnClickListener clickListener = view -> {

        if (adapter.getSelected().size() != 0) {
            checkForBranchUrlRetrievedAndCallShareIfNeeded(searchType, true);
        }
    };

    /**
     * Facebook, Twitter, other and WhatsApp return right after requesting a channel URL, so only
     * email and SMS fall through to the contact search screen below.
     */
    private View.OnClickListener chooseTypeClickListener = view -> {

         Apptentive.engage(InviteActivity.this, "ItemShare");

        final int viewId = view.getId();

        if (viewId == R.id.cell_email) {
            searchType = 1;
            gaTrackEmailViewAndEvent();

        } else if (viewId == R.id.cell_phone) {
            searchType = 2;
            gaTrackSMSEvents();

        } else if (viewId == R.id.cell_facebook_invite) {
            searchType = 4;
            GATracker.dispatchEvent(eventCourier, "InviteViaFb", "InviteFriends");
            generateUrlForChannel(4, true);
            return;

        } else if (viewId == R.id.cell_twitter_invite) {
            searchType = 5;
            GATracker.dispatchEvent(courier, "InviteViaTwitter", "InviteFriends");
            generateUrlForChannel(5, true);
            return;

        } else if (viewId == R.id.cell_other) {
            searchType = 6;
            GATracker.dispatchEvent(courier, "InviteViaOther", "InviteFriends", deepLinkManager.getCurrentStage());
            generateUrlForChannel(6, true);
            return;

        } else if (viewId == R.id.cell_whatsapp_invite) {
            searchType = 7;
            generateUrlForChannel(7, true);
            return;
        }

        // The reveal is centred on chooseView and grows to its larger side; for a 1080x1920 view
        // that is cx 540, cy 960, radius 1920. Older versions swap the screens without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            searchView.setVisibility(View.INVISIBLE);
            int cx = chooseView.getWidth() / 2;
            int cy = chooseView.getHeight() / 2;

            int finalRadius = Math.max(chooseView.getWidth(), chooseView.getHeight());

            Animator anim = ViewAnimationUtils.createCircularReveal(searchView, cx, cy, 0, finalRadius);
            anim.start();
            searchView.setVisibility(View.VISIBLE);
            chooseView.setVisibility(View.GONE);

        } else {
            searchView.setVisibility(View.VISIBLE);
            chooseView.setVisibility(View.GONE);
        }

        // An empty query loads the unfiltered list before any typing.
        queryContacts("", searchType);

        // Subscribing runs searchString's OnSubscribe, which attaches a new watcher to searchTxt,
        // so typing only filters once this line has run.
        Subscription subscription = this.searchString
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(search -> {
                    queryContacts(search, searchType);
                }, throwable -> {
                    // errors are ignored
                });
        composite.add(subscription);
    };

    private RecipientViewHolder.RecipientSelectedListener cellSelectedListener = new RecipientViewHolder.RecipientSelectedListener() {

        @Override
        public void onSelected(int pos) {

            // Clearing the text fires the watcher, which emits "" and reloads the unfiltered list.
            if (!TextUtils.isEmpty(searchTxt.getText())) {
                searchTxt.setText("");
            }

            // The result is treated as the number of selected rows: any positive count shows the
            // invite button in place of the title, zero shows the title again.
            if (adapter.toggleSelected(pos) > 0) {
                inviteTitle.setVisibility(View.INVISIBLE);
                inviteAction.setVisibility(View.VISIBLE);

            } else {
                inviteAction.setVisibility(View.INVISIBLE);
                inviteTitle.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Emits on every edit, but only text of two or more characters is passed on as typed; "a"
     * emits "" (full list), "ab" emits "ab". Each subscribe builds a new watcher and stores it in
     * the field that onPause removes.
     */
    private Observable<String> searchString = Observable.create(new Observable.OnSubscribe<String>() {

        @Override
        public void call(Subscriber<? super String> subscriber) {

            watcher = new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (editable.length() > 1) {
                        subscriber.onNext(editable.toString());
                    } else {
                        subscriber.onNext("");
                    }
                }
            };

            searchTxt.addTextChangedListener(watcher);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Injection has to run before the click handlers, which read eventCourier and the base
        // class's injected fields.
        Close5Application.getApp().getDataComponents().inject(this);

        composite = new CompositeSubscription();

        searchType = getIntent().getIntExtra("contact_type_key", 3);

        inviteTitle = findViewById(R.id.invite_title);
        inviteAction = findViewById(R.id.invite);

        inviteAction.setOnClickListener(clickListener);

        searchTxt = (EditText)findViewById(R.id.recipient_search);

        chooseView = findViewById(R.id.choose_method_screen);

        searchView = findViewById(R.id.invite_screen);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.search_terms_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        BorderDecoration decor = new BorderDecoration(this, R.color.light_gray, R.dimen.border_width, 0);

        recyclerView.addItemDecoration(decor);

        // The listener is set before the adapter is attached, so every row it binds reports
        // selections to cellSelectedListener.
        adapter = new RecipientAdapter(this);
        adapter.setListener(cellSelectedListener);

        View emailCell = findViewById(R.id.cell_email);
        View smsCell = findViewById(R.id.cell_phone);
        View twitterInvite = findViewById(R.id.cell_twitter_invite);
        View whatsAppInvite = findViewById(R.id.cell_whatsapp_invite);
        View facebookInvite = findViewById(R.id.cell_facebook_invite);
        View otherInvite = findViewById(R.id.cell_other);

        emailCell.setOnClickListener(chooseTypeClickListener);
        smsCell.setOnClickListener(chooseTypeClickListener);
        twitterInvite.setOnClickListener(chooseTypeClickListener);
        whatsAppInvite.setOnClickListener(chooseTypeClickListener);
        facebookInvite.setOnClickListener(chooseTypeClickListener);
        otherInvite.setOnClickListener(chooseTypeClickListener);

        //default invite ordering logic
        orderLogic(emailCell, twitterInvite, whatsAppInvite);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        //underline rules link
        SpannableString content = new SpannableString(Utils.fromHtml(getString(R.string.see_official_rules_link)));
        content.setSpan(new UnderlineSpan(), 26, content.length(), 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:

                // With a host extra, Up starts a task stack topped by MainActivity; without one it
                // acts like Back.
                if (getIntent().getStringExtra("uri_host") != null) {
                    buildStack();
                } else {
                    onBackPressed();
                }
                break;
        }

        // Returns true for every item, so no menu selection reaches the superclass.
        return true;
    }

    private void buildStack() {

        TaskStackBuilder.create(InviteActivity.this)
                .addNextIntent(new Intent(InviteActivity.this, MainActivity.class))
                .startActivities();

    }

    /**
     * With both Twitter and WhatsApp installed, only the WhatsApp cell is made visible. With only
     * WhatsApp installed, WhatsApp is shown and email hidden. With only Twitter installed, Twitter
     * is shown. Cells not touched keep their layout visibility.
     */
    private void orderLogic(View emailCell, View twitterInvite, View whatsAppInvite) {

        if (Utils.hasTwitterClientInstalled(this) && Utils.hasWatsAppClientInstalled(this)) {
            whatsAppInvite.setVisibility(View.VISIBLE);

        }
        else {
            if (Utils.hasTwitterClientInstalled(this)) {
                twitterInvite.setVisibility(View.VISIBLE);
            }

            if (Utils.hasWatsAppClientInstalled(this)) {
                whatsAppInvite.setVisibility(View.VISIBLE);
                emailCell.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is read, which fits a single permission; an empty result array
        // does nothing.
        if (requestCode == REQUEST_PERMISSION && grantResults.length > 0) {

            int result = grantResults[0];

            if (result == PackageManager.PERMISSION_GRANTED) {
                queryContacts("", searchType);

            } else {

                DialogFactory.getInstance(this).createSimpleDialog(R.string.contacts_permission_denied_title, R.string.contacts_permission_denied_message)
                        .setButton(DialogFactory.BUTTON_POSITIVE, (dialog, which) -> {

                            // Opens this app's system settings page so the user can grant the
                            // contacts permission there.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + getPackageName()));

                            try {
                                startActivity(intent);

                            } catch (ActivityNotFoundException ignore) {/* ignore */}

                        }, R.string.go_to_settings)
                        .setButton(DialogFactory.BUTTON_NEGATIVE, (dialog, which) -> {
                            // The negative button closes the activity.
                            finish();
                        }, R.string.ok_string).show();
            }
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        // After onPause has cleared the subscription and watcher, email and SMS subscribe again
        // and show the search screen directly, without the reveal.
        if ((searchType == 1 || searchType == 2)) {
            Subscription subscription = searchString
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(search -> {
                        queryContacts(search, searchType);
                    }, throwable -> {
                        // errors are ignored
                    });
            composite.add(subscription);
            searchView.setVisibility(View.VISIBLE);
            chooseView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {

        super.onPause();

        if (composite != null) {
            composite.clear();
        }

        // Removes the watcher attached by the latest subscribe, so edits made while paused emit
        // nothing.
        if (watcher != null) {
            searchTxt.removeTextChangedListener(watcher);
        }
    }

    @Override
    protected int getLayoutToShow() {
        return R.layout.invite_default_screen;
    }

    @Override
    public void onTwitterURLRetrieved(String url) {

        // If no Twitter app intent is returned, the URL is dropped and nothing starts.
        Intent twitterIntent = com.dallatec.close5.Utils.getAppIntent("twitter", this);

        if (twitterIntent != null) {
            String url_text = getString(R.string.invite_text_body, url);

            twitterIntent.putExtra(Intent.EXTRA_TEXT, url_text);

            startActivity(twitterIntent);
        }
    }

    private void gaTrackEmailViewAndEvent() {
        GATracker.screenView(screenDispatch, "InviteFriends");
        GATracker.dispatchEvent(eventCourier, "InviteViaEmail", "InviteFriends");
    }

    private void gaTrackSMSEvents(){

        // The value is the number of recipients selected at click time, and the label is the A/B
        // group name from ABManager.
        final DispatchedEvent event = DispatchedEvent.withGoogleTracker("InviteViaSMS")
                .addCategory("InviteFriends")
                .addValue(String.valueOf(adapter.getSelected().size()))
                .addLabel(ABManager.getGroupName())
                .build();
        eventCourier.dispatchEvent(event);

        GATracker.dispatchEvent(eventCourier, "App Share", "Share");
    }
}
