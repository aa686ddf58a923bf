/*
 * Runs an invite screen with tabs for Twitter, email, SMS and two direct share buttons, each tied
 * to a numeric type kept in currentSearchType (5, 1, 2, 4, 6). Before the base onCreate it reads
 * Twitter consumer credentials from manifest metadata and starts Fabric with the Twitter kit.
 * Email and SMS tabs list contacts in a RecipientAdapter, and its selection state shows or hides
 * the invite button. The Twitter tab swaps in a TwitterFollowerAdapter once a session exists, and
 * fetches followers through TwitterLoginHandler, whose callbacks reload the screen and report
 * direct-message results. Typed search text goes to contacts or followers according to lastView,
 * the last selected tab.
 */
package com.dallatec.close5.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.dallatec.close5.R;
import com.dallatec.close5.adapter.RecipientAdapter;
import com.dallatec.close5.adapter.TwitterFollowerAdapter;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.managers.ABManager;
import com.dallatec.close5.model.api.pojo.TwitterUser;
import com.dallatec.close5.utils.TwitterLoginHandler;
import com.dallatec.close5.view.holders.RecipientViewHolder;
import com.dallatec.close5.view.utils.BorderDecoration;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import io.fabric.sdk.android.Fabric;

import java.util.List;

public class InviteNewActivity extends InviteBaseActivity {

    /**
     * Static, so the values read by initKeys are shared by all instances and stay set across
     * activity restarts within the process.
     */
    public static String TWITTER_KEY;
    public static String TWITTER_SECRET;

    /**
     * Any existing search text is cleared first; with Android's TextWatcher, setText("") fires
     * onTextChanged and reruns the search with an empty string for the current tab.
     */
    private RecipientViewHolder.RecipientSelectedListener cellSelectedListener = new RecipientViewHolder.RecipientSelectedListener() {

        @Override
        public void onSelected(int pos) {
            if (!TextUtils.isEmpty(searchTxt.getText())) {
                searchTxt.setText("");
            }
            // A positive result from toggleSelected makes the invite action visible; otherwise it
            // is hidden but keeps its layout space.
            if (adapter.toggleSelected(pos) > 0) {
                inviteAction.setVisibility(View.VISIBLE);
            } else {
                inviteAction.setVisibility(View.INVISIBLE);
            }
        }

    };
    /**
     * Starts on the Twitter type (5), matching lastView being set to the Twitter button in
     * onCreate.
     */
    private int currentSearchType = 5;

    private LinearLayout searchViewContainer;
    RecyclerView recyclerView;
    ViewFlipper viewFlipper;

    private View inviteAction;
    private View lastView;
    /**
     * Guards the follower fetch in loadTwitterScreen so that followers load at most once per
     * activity instance.
     */
    private boolean hasLoadedTwitterUsers = false;

    private TwitterFollowerAdapter twitterAdapter;
    private TwitterLoginHandler twitterLoginHandler;
    private EditText searchTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Credentials are read and Fabric is set up before super.onCreate, so Twitter support is
        // ready before any base-class setup runs.
        initKeys();
        TwitterAuthConfig newConfig = new TwitterAuthConfig(TWITTER_KEY, TWITTER_SECRET);
        Fabric.with(getApplicationContext(), new Twitter(newConfig));

        super.onCreate(savedInstanceState);

        recyclerView = (RecyclerView) findViewById(R.id.search_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        BorderDecoration decor =
                new BorderDecoration(this, R.color.light_gray,
                        R.dimen.border_width, 0);
        recyclerView.addItemDecoration(decor);


        adapter = new RecipientAdapter(this);
        adapter.setListener(cellSelectedListener);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        inviteAction = findViewById(R.id.invite);
        inviteAction.setOnClickListener(ActionSendListener);


        final ImageButton twitterButton = (ImageButton) findViewById(R.id.ButtonTwitterFilter);
        // The Twitter tab is treated as selected from the start; firstLoadTwitter raises its
        // elevation by hand because setUIForTabs is not called for it here.
        lastView = twitterButton;
        final ImageButton emailButton = (ImageButton) findViewById(R.id.ButtonEmailFilter);
        final ImageButton smsButton = (ImageButton) findViewById(R.id.ButtonSmsFilter);
        ImageButton FBButton = (ImageButton) findViewById(R.id.ButtonFBInvite);
        ImageButton otherButton = (ImageButton) findViewById(R.id.ButtonOtherInvite);
        viewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);

        twitterButton.setOnClickListener(TabsClickListener);
        emailButton.setOnClickListener(TabsClickListener);
        smsButton.setOnClickListener(TabsClickListener);
        FBButton.setOnClickListener(TabsClickListener);
        otherButton.setOnClickListener(TabsClickListener);


        searchViewContainer = (LinearLayout) findViewById(
                R.id.search_container);

        loginButton = (TwitterLoginButton) findViewById(R.id.twitter_login_button);
        // resultInterface is a field initializer, so it already exists here even though it is
        // declared further down.
        twitterLoginHandler = new TwitterLoginHandler(getApplicationContext(), resultInterface);

        loginButton.setCallback(twitterLoginHandler);


        twitterAdapter = new TwitterFollowerAdapter(this, twitterLoginHandler, resultMessageInterface);
        // Child 1 is the list view; loadTwitterScreen, called later in onCreate, switches to child
        // 0 when there is no Twitter session.
        viewFlipper.setDisplayedChild(1);

        searchTxt = (EditText) findViewById(R.id.searchView);
        searchTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Routing depends on the last tab pressed: email or SMS search contacts through
                // lookContacts, Twitter filters followers in twitterAdapter, and the two share
                // buttons never become lastView.
                if (lastView.equals(smsButton) ||
                        lastView.equals(emailButton))
                    lookContacts(s.toString());
                if (lastView.equals(twitterButton))
                    twitterAdapter.lookFollowers(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        firstLoadTwitter(twitterButton);
    }

    private void initKeys() {

        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            TWITTER_KEY = bundle.getString("twitter_consumer_key");
            // If the package lookup fails, the exception is only printed and the keys keep their
            // previous values, which are null on first use.
            TWITTER_SECRET = bundle.getString("twitter_consumer_secret");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void firstLoadTwitter(ImageButton twitterButton) {
        loadTwitterScreen();
        // Passes type 5 with the share flag set, the same as tapping the Twitter tab.
        checkForBranchUrlRetrievedAndCallShareIfNeeded(5,true);
        ViewCompat.setElevation(twitterButton, 30.0F);
        ViewCompat.setTranslationZ(twitterButton, 30.0F);
    }


    private void lookContacts(String str) {
        // Only the email (1) and SMS (2) types query contacts; any other type ignores the text.
        switch (currentSearchType) {
            case 1:
            case 2:
                queryContacts(str, currentSearchType);
                break;
        }
    }

    @Override
    protected int getLayoutToShow() {
        return R.layout.invite_new_screen;
    }

    final void onActionSendClicked(View v) {
        // With no recipient selected the tap does nothing.
        if (adapter.getSelected().size() != 0) {
            checkForBranchUrlRetrievedAndCallShareIfNeeded(currentSearchType,true);
        }
    }


    private void setUIForTabs(View v, int id) {
        // The two share buttons are not real tabs, so they leave the current tab's look, lastView
        // and list untouched.
        if (id == R.id.ButtonFBInvite || id == R.id.ButtonOtherInvite) {
            return;
        }

        searchViewContainer.setVisibility(View.VISIBLE);
        viewFlipper.setDisplayedChild(1);
        v.setBackgroundResource(R.drawable.selector_active_invite_tabs);
        ViewCompat.setElevation(v, 30.0F);
        ViewCompat.setTranslationZ(v, 30.0F);

        if (lastView != null && lastView != v) {
            lastView.setBackgroundResource(R.drawable.selector_inactive_invite_tabs);
            ViewCompat.setElevation(lastView, 0.0F);
            ViewCompat.setTranslationZ(lastView, 0.0F);
        }

        this.lastView = v;
        // The invite action starts hidden on every tab switch; the email and SMS cases in
        // TabsClickListener show it again right after.
        inviteAction.setVisibility(View.GONE);
        recyclerView.setAdapter(adapter);
    }

    private void loadTwitterScreen() {
        TwitterSession session = (TwitterSession) Twitter.getSessionManager().getActiveSession();
        // With no active session, flipper child 0 is shown and search is hidden until login
        // succeeds and resultInterface reloads this screen.
        if (session == null) {
            viewFlipper.setDisplayedChild(0);
            searchViewContainer.setVisibility(View.GONE);
        } else {
            currentSearchType = 5;
            if (!hasLoadedTwitterUsers)
                twitterLoginHandler.getFollowers();

            recyclerView.setAdapter(twitterAdapter);
        }
        // Runs in both branches, so recipient data is cleared every time the Twitter screen loads.
        adapter.clearInformation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login button must get the activity result for its callback, twitterLoginHandler, to
        // be told how login ended.
        loginButton.onActivityResult(requestCode, resultCode, data);
    }


    private View.OnClickListener ActionSendListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            InviteNewActivity.this.onActionSendClicked(v);
        }
    };

    private View.OnClickListener TabsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            setUIForTabs(v, id);
            // Only the Twitter tab sets the share flag; every tab then reaches the check on the
            // line after the switch with the current type.
            boolean needCallShare = false;
            boolean needRefreshAdapter = true;

            switch (id) {
                case R.id.ButtonTwitterFilter:
                    currentSearchType = 5;
                    needCallShare = true;
                    loadTwitterScreen();
                    break;
                case R.id.ButtonEmailFilter:
                    currentSearchType = 1;
                    inviteAction.setVisibility(View.VISIBLE);
                    break;
                case R.id.ButtonSmsFilter:
                    currentSearchType = 2;
                    inviteAction.setVisibility(View.VISIBLE);
                    break;
                case R.id.ButtonFBInvite:
                    // Here the check runs with type 4 while currentSearchType stays unchanged, so
                    // the call after the switch repeats it with the previous tab's type and no
                    // share.
                    checkForBranchUrlRetrievedAndCallShareIfNeeded(4,true);
                    needRefreshAdapter = false;
                    break;
                case R.id.ButtonOtherInvite:
                    checkForBranchUrlRetrievedAndCallShareIfNeeded(6,true);
                    needRefreshAdapter = false;
                    break;
            }
            // For example, tapping email sets type 1, so this calls the check with 1 and false,
            // and then queryContacts runs with the search text and 1.
            checkForBranchUrlRetrievedAndCallShareIfNeeded(currentSearchType,needCallShare);
            if(needRefreshAdapter){
                queryContacts(searchTxt.getText().toString(), currentSearchType);
            }
        }
    };

    @Override
    public void onTwitterURLRetrieved(String url){
        // The retrieved URL is put into the invite text template and handed to twitterLoginHandler
        // as the message to share.
        String textToShare = String.format(getString(R.string.invite_text_body), url);
        twitterLoginHandler.setTextToShare(textToShare);
    }


    TwitterLoginHandler.LoginTwitterResultInterface resultInterface =
            new TwitterLoginHandler.LoginTwitterResultInterface() {
                @Override
                public void onError() {

                }

                @Override
                public void onSuccess(List<TwitterUser> userList) {
                    // The data is stored and flagged as loaded even if the user has left the
                    // Twitter tab, so a later switch back will not fetch again.
                    twitterAdapter.loadDataSet(userList);
                    hasLoadedTwitterUsers = true;
                    if (currentSearchType != 5) {
                        return;
                    }
                    viewFlipper.setDisplayedChild(1);
                    searchViewContainer.setVisibility(View.VISIBLE);
                    // hasLoadedTwitterUsers is now true, so this reload only swaps in
                    // twitterAdapter without fetching followers again.
                    loadTwitterScreen();
                }
            };

    TwitterLoginHandler.PostDirectMessageInterface resultMessageInterface =
            new TwitterLoginHandler.PostDirectMessageInterface() {
                @Override
                public void onError() {
                    Toast.makeText(getApplicationContext(), R.string.error_message_invite_twitter, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess() {
                    Toast.makeText(getApplicationContext(), R.string.success_message_invite_twitter, Toast.LENGTH_SHORT).show();
                    // A successful direct message records two tracker events (an invite event
                    // tagged with the AB group name, and a generic share event) and then an
                    // "Invite" event through sendKahunaEvent.
                    DispatchedEvent event = DispatchedEvent.withGoogleTracker("InviteViaTwitter").addAttribute("cat", "Invite Friends")
                            .addAttribute("lab", ABManager.getGroupName()).build();
                    eventCourier.dispatchEvent(event);

                    event = DispatchedEvent.withGoogleTracker("App Share").addAttribute("cat", "Share")
                            .build();
                    eventCourier.dispatchEvent(event);
                    sendKahunaEvent("Invite");
                }
            };
}
