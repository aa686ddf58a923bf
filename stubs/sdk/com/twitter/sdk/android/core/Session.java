// Stand-in for Twitter Kit's core.Session.
package com.twitter.sdk.android.core;

public class Session {
    private final long userId;

    public Session(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}
