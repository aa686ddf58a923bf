// Stand-in for Twitter Kit's Twitter (Twitter sign-in is an outside service: a plain stand-in).
// No one can sign in, so there is never an active session.
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.SessionManager;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterSession;

import io.fabric.sdk.android.Kit;

public class Twitter extends Kit {
    private static final SessionManager<TwitterSession> SESSIONS = new SessionManager<>();

    public Twitter(TwitterAuthConfig config) {
    }

    public static SessionManager<TwitterSession> getSessionManager() {
        return SESSIONS;
    }

    public static void logOut() {
        SESSIONS.clearActiveSession();
    }
}
