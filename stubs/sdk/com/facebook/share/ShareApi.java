// Stand-in for the Facebook SDK's share.ShareApi (posting to Facebook is an outside service: a
// plain stand-in). A post is accepted when the current token holds publish_actions and refused
// otherwise, as the service does; nothing leaves the device.
package com.facebook.share;

import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareContent;

import java.util.UUID;

public final class ShareApi {
    private ShareApi() {
    }

    public static void share(ShareContent content, final FacebookCallback<Sharer.Result> callback) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        final boolean allowed = token != null && token.getPermissions().contains("publish_actions");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (allowed) {
                callback.onSuccess(new Sharer.Result(UUID.randomUUID().toString()));
            } else {
                callback.onError(new FacebookException("publish_actions is not granted"));
            }
        });
    }
}
