/*
 * Sends each distinct screen view once to the GA tracker, after adding login-state dimensions from
 * the auth provider.
 */
package com.dallatec.close5.analytics;

import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.constants.Analytics;
import com.dallatec.close5.provider.AuthProvider;

import java.util.ArrayList;

import javax.inject.Inject;

public class ScreenViewDispatch {

    private GATracker tracker;

    private AuthProvider authProvider;

    /**
     * Remembers every screen sent; because equality is by name, a screen name is sent only on its
     * first dispatch for the life of this object.
     */
    private ArrayList<DispatchedScreen> dispatchedScreens = new ArrayList<>();

    @Inject
    public ScreenViewDispatch(GATracker tracker, AuthProvider provider) {
        this.tracker = tracker;
        this.authProvider = provider;
    }

    public void dispatchScreenView(DispatchedScreen screenView) {
        if (!dispatchedScreens.contains(screenView)){
            dispatchedScreens.add(screenView);
            sendScreen(screenView);
        }
    }

    private void sendScreen(DispatchedScreen sendMe) {

        // Wraps the passed screen itself, so the login dimensions are written into the same object
        // stored in dispatchedScreens.
        DispatchedScreen.Builder builder = DispatchedScreen.newBuilder(sendMe);

        builder.appendDimension(Analytics.D_ISLOGGEDIN, this.authProvider.isUserAuthed() ? "1" : "0");

        // The login type dimension is set only when the provider reports a type other than None.
        if(!this.authProvider.getLoginType().equals("None"))
        {
            builder.appendDimension(Analytics.D_LOGIN_TYPE, this.authProvider.getLoginType());
        }

        tracker.trackScreen(builder.build());
    }

}
