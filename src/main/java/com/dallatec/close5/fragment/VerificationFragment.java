/*
 * Shows whether the user's account is linked to Facebook and lets an unlinked user link it.
 * onCreate injects services, registers FacebookLoginCallback with a new CallbackManager and logs a
 * screen view. onViewCreated then either checks the box or installs a tap listener, based on the
 * "user" argument. A tap starts the Facebook login from this fragment, and the result returns
 * through onActivityResult to the callback manager; a server success then runs changeUI, which
 * checks the box. touchEnabled is shared with the callback: a tap clears it and each callback path
 * sets it again, so taps are ignored until the SDK reports back.
 */
package com.dallatec.close5.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.Close5Config;
import com.dallatec.close5.R;
import com.dallatec.close5.analytics.DispatchedScreen;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.model.User;
import com.dallatec.close5.network.SessionsService;
import com.dallatec.close5.ui.base.BaseFragmentV2;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Arrays;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;

public class VerificationFragment extends BaseFragmentV2 {

    @Inject SessionsService sessionsService;

    @Inject ScreenViewDispatch screenDispatch;

    private static final String MIXPANEL_VERIFY_FACEBOOK = "VerifyFb";
    private static final String PARAM_VERIFIED_ACCOUNTS = "VerifiedAccounts";

    private CallbackManager callbackManager;
    private RelativeLayout profileLayout;
    private CheckBox chkFBVerified;
    /**
     * Holds the server call started by FacebookLoginCallback; onPause cancels it so changeUI does
     * not run while the screen is paused.
     */
    Subscription facebookAuthSubscription;

    boolean touchEnabled = true;

    // facebook completed with success
    Action1<JsonNode> changeUI = new Action1<JsonNode>() {
        @Override
        public void call(JsonNode jsonNode) {
            // Removing the listener stops further taps from starting another login once the
            // account is linked.
            profileLayout.setOnClickListener(null);
            chkFBVerified.setChecked(true);

            // let other screens know to refresh
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("PROFILE_DID_UPDATE"));
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_verification,
                container, false);

        profileLayout = (RelativeLayout) rootView.findViewById(R.id.rel_fragment_fb_verification);
        chkFBVerified = (CheckBox) rootView.findViewById(R.id.chkbox_fb_verified);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() must be non-null here. A missing user, or one with an empty facebookId,
        // leaves the box unchecked and clickable.
        User user = (User)getArguments().get("user");

        // set the UI
        if (user != null && !TextUtils.isEmpty(user.facebookId)) {
            chkFBVerified.setChecked(true);
        } else {
            chkFBVerified.setChecked(false);
            profileLayout.setOnClickListener(new DidTouchFBVerification());
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (facebookAuthSubscription != null) {
            facebookAuthSubscription.unsubscribe();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Close5Application.getApp().getDataComponents().inject(this);
        // This must run before any tap, because both the click handler and onActivityResult rely
        // on callbackManager and the callback registered with it.
        setUpFacebook();
        screenDispatch.dispatchScreenView(DispatchedScreen.withName(PARAM_VERIFIED_ACCOUNTS).build());
    }

    private void setUpFacebook() {
        FacebookSdk.sdkInitialize(context);
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forward the SDK never reports the login result, and touchEnabled would stay
        // false after the first tap.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private class DidTouchFBVerification implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Guards against repeated taps while a login is in progress.
            if (touchEnabled) {
                touchEnabled = false;
                GATracker.dispatchEvent(courier, MIXPANEL_VERIFY_FACEBOOK, PARAM_VERIFIED_ACCOUNTS);
                LoginManager.getInstance().logInWithReadPermissions(VerificationFragment.this, Arrays.asList(Close5Config.FACEBOOK_PERMISSIONS));
            }
        }
    }


}
