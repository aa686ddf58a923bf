/*
 * Adapts Facebook SDK sharing and login callbacks into RxJava Singles. The constructor makes sure
 * the SDK is initialized. hasFacebookPublishPermissions inspects the current access token,
 * publishRequest asks the user for the publish permission, and postToWallSingle shares link
 * content.
 */
package com.dallatec.close5.social;

import android.app.Activity;
import android.content.Context;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

import java.util.Collections;

import rx.Single;

public class Facebook {

    public static final String PUBLISH_ACTION = "publish_actions";

    public Facebook(Context context) {
        // Initialization runs only when nothing has initialized the SDK yet, so constructing
        // several instances does not reinitialize it.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(context);
        }
    }

    public Single<Sharer.Result> postToWallSingle(final ShareLinkContent content) {
        // The share is started only when the Single is subscribed, and it starts again for each
        // new subscription.
        return Single.create(singleSubscriber -> ShareApi.share(content, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                singleSubscriber.onSuccess(result);
            }

            // A cancelled share is reported as success with a placeholder post id
            @Override
            public void onCancel() {
                Sharer.Result cancelledResult = new Sharer.Result("-0x3");
                singleSubscriber.onSuccess(cancelledResult);
            }

            @Override
            public void onError(FacebookException error) {
                singleSubscriber.onError(error);
            }
        }));
    }

    public boolean hasFacebookPublishPermissions() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Returns false when no user is logged in, because then there is no current token.
        return accessToken != null && accessToken.getPermissions().contains(PUBLISH_ACTION);
    }

    public Single<LoginResult> publishRequest(final CallbackManager callbackManager, final Activity activity) {
        return Single.create(singleSubscriber -> {
            // The callback is registered before login starts so the outcome reaches this Single.
            // It fires only once the activity forwards its result to callbackManager.
            LoginManager.getInstance().registerCallback(
                    callbackManager,
                    new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            singleSubscriber.onSuccess(loginResult);
                        }

                        @Override
                        public void onCancel() {
                            // A cancelled login completes successfully with null instead of
                            // failing, so subscribers must check for null.
                            singleSubscriber.onSuccess(null);
                        }

                        @Override
                        public void onError(FacebookException error) {
                            singleSubscriber.onError(error);
                        }
                    });

            LoginManager.getInstance().logInWithPublishPermissions(activity, Collections.singletonList(PUBLISH_ACTION));
        });
    }
}
