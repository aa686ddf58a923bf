// Stand-in for Twitter Kit's core.TwitterSession.
package com.twitter.sdk.android.core;

public class TwitterSession extends Session {
    public TwitterSession(long userId) {
        super(userId);
    }
}
