/*
 * Shares an item to Facebook as a link post and records the outcome as analytics events. The deep
 * link manager first produces the URL to share, off the main thread. On the main thread, link
 * content is built from the item and handed to the Facebook share API. A failure while getting the
 * URL shows an error alert with no custom message. The share outcome arrives through the Facebook
 * callback.
 */
package com.dallatec.close5.utils;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.deeplink.DeepLinkManager;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.User;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FacebookShareHelper {

    public static void shareItem(@NonNull final Activity activity,
                                 @NonNull final Close5Item item,
                                 @Nullable final User user,
                                 @NonNull final DeepLinkManager deepLinkManager,
                                 @NonNull final EventCourier eventCourier,
                                 @Nullable final FacebookPostCallback callback) {
        // The link lookup is subscribed on a fresh thread and its result is observed on the main
        // thread, so both shareOnFacebook and the alert run on the UI thread.
        deepLinkManager.observeItemShare(activity.getApplicationContext(), item, user)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(url -> shareOnFacebook(url, item, eventCourier, callback),
                        ErrorAlertAction1.with(activity).build());
    }

    private static void shareOnFacebook(String urlToShare, Close5Item itemToShare, final EventCourier eventCourier, final FacebookPostCallback callback) {
        // The title and image come from the item's own helpers, while the content URL is the deep
        // link produced earlier.
        ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                    .setContentTitle(itemToShare.getFacebookShareText())
                    .setContentDescription(itemToShare.description)
                    .setImageUrl(Uri.parse(itemToShare.getImageUrl(240, 0)))
                    .setContentUrl(Uri.parse(urlToShare))
                    .build();
            ShareApi.share(shareLinkContent, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    DispatchedEvent success = DispatchedEvent.withGoogleTracker("PostAdFbSuccess").addCategory("PostFlow").build();
                    eventCourier.dispatchEvent(success);
                    // Only a successful post reaches the optional callback; cancellation and
                    // errors show up only as analytics events.
                    if (callback != null) {
                        callback.onSuccessFacebookPost();
                    }
                }

                @Override
                public void onCancel() {
                    DispatchedEvent cancel = DispatchedEvent.withGoogleTracker("PostAdFbCancel").addCategory("PostFlow").build();
                    eventCourier.dispatchEvent(cancel);

                }

                @Override
                public void onError(FacebookException error) {
                    DispatchedEvent fail = DispatchedEvent.withGoogleTracker("PostAdFbFail").addCategory("PostFlow").build();
                    eventCourier.dispatchEvent(fail);
                }
            });
    }

    public interface FacebookPostCallback {

        void onSuccessFacebookPost();
    }
}
