// Stand-in for Twitter Kit's core.SessionManager.
package com.twitter.sdk.android.core;

public class SessionManager<T extends Session> {
    /**
     * Nothing here sets this, so it is always null, unlike Twitter Kit, which returns the stored
     * session.
     */
    private T activeSession;

    public T getActiveSession() {
        return activeSession;
    }

    public void clearActiveSession() {
        activeSession = null;
    }
}
