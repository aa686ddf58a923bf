// Stand-in for Twitter Kit's core.TwitterApiClient (the Twitter API is an outside service: a
// plain stand-in). Each service call answers failure on its callback, its last argument.
package com.twitter.sdk.android.core;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Proxy;

public class TwitterApiClient {

    public TwitterApiClient(Session session) {
    }

    @SuppressWarnings("unchecked")
    protected <T> T getService(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            final Callback<?> callback = (Callback<?>) args[args.length - 1];
            new Handler(Looper.getMainLooper()).post(() ->
                    callback.failure(new TwitterException("the Twitter API is not reachable from here")));
            return null;
        });
    }
}
