/*
 * Handles a Twitter sign-in and the calls made after it. An instance serves as the login session
 * callback. On success it loads followers of the active session's user and hands them to the
 * LoginTwitterResultInterface; on failure it calls that listener's onError. postDirectMessage()
 * sends the text set by setTextToShare() through the active session and records each target
 * reached in SharedPreferences. CustomTwitterApiClient turns the two Retrofit interfaces into
 * services bound to that session.
 */
package com.dallatec.close5.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dallatec.close5.model.api.pojo.Followers;
import com.dallatec.close5.model.api.pojo.TwitterUser;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Session;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public class TwitterLoginHandler extends Callback<TwitterSession> {

    /**
     * The sender's user id is appended to form the preferences file name, so each Twitter account
     * keeps its own set of targets under SET_ID_STR.
     */
    public final static String TWITTER_USERS_SENT = "twitter_users_sent";

    /**
     * Sent as count, so one request returns at most 200 followers, and no later page is requested.
     */
    public static final int MAX_ELEMENTS_PER_PAGE = 200;

    CustomTwitterApiClient apiClients;
    LoginTwitterResultInterface resultListener;

    private String textToShare;
    private Context context;
    public static final String SET_ID_STR = "set_idStr";

    @Override
    public void success(Result<TwitterSession> result) {
        getFollowers();
    }

    public static interface LoginTwitterResultInterface {
        public void onSuccess(List<TwitterUser> users);
        public void onError();
    }

    public static interface PostDirectMessageInterface {
        public void onSuccess();
        public void onError();
    }


    public TwitterLoginHandler(Context context, LoginTwitterResultInterface resultListener) {
        this.context = context;
        this.resultListener = resultListener;
    }

    public void getFollowers() {
        TwitterSession session = Twitter.getSessionManager().getActiveSession();
        // This value fills the cursor query; the session's user id goes into user_id.
        long userId = -1;
        long currentUserId = session.getUserId();
        apiClients = new CustomTwitterApiClient(session);
        apiClients.getFollowersService().getFollowers(currentUserId, userId, MAX_ELEMENTS_PER_PAGE,
                                                      true, false, new Callback<Followers>() {
                    @Override
                    public void success(Result<Followers> result) {
                        resultListener.onSuccess(result.data.getTwitterUsers());
                    }

                    @Override
                    public void failure(TwitterException e) {
                        resultListener.onError();
                    }
                });
    }

    /**
     * The resultListener parameter shadows the login listener field, so send results reach only
     * the caller's interface. If setTextToShare() was never called, textToShare is still null when
     * sent.
     */
    public void postDirectMessage(final String userTarget, final PostDirectMessageInterface resultListener) {
        TwitterSession session = Twitter.getSessionManager().getActiveSession();

        final long userId = session.getUserId();

        apiClients = new CustomTwitterApiClient(session);
        apiClients.postMessageService().sendMessage(userId, userTarget, textToShare,
                                                    new Callback<Response>() {
            @Override
            public void success(Result<Response> result) {
                // The listener hears of success before the target is saved, and a failure saves
                // nothing.
                resultListener.onSuccess();
                saveUserTarget();
            }

            private void saveUserTarget() {
                SharedPreferences sp = context.getSharedPreferences(TWITTER_USERS_SENT + userId, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // The stored set must not be modified in place, so work on a copy
                Set<String> stored = sp.getStringSet(SET_ID_STR, null);
                // If the stored set holds a and b and the target is c, a new set of a, b and c is
                // written; re-adding a present target changes nothing.
                Set<String> set = stored == null ? new HashSet<>() : new HashSet<>(stored);
                set.add(userTarget);
                editor.putStringSet(SET_ID_STR, set);
                editor.apply();
            }

            @Override
            public void failure(TwitterException e) {
                resultListener.onError();
            }
        });
    }

    /**
     * Built anew on each call from the current active session; getService returns a Retrofit
     * implementation of the annotated interface.
     */
    class CustomTwitterApiClient extends TwitterApiClient {
        public CustomTwitterApiClient(Session session) {
            super(session);
        }

        public FollowersService getFollowersService() {
            return getService(FollowersService.class);
        }

        public MessageService postMessageService() {
            return getService(MessageService.class);
        }
    }

    public void setTextToShare(String url) {
        textToShare = url;
    }

    interface FollowersService {
        @GET("/1.1/followers/list.json")
        void getFollowers(
                @Query("user_id") long userId,
                @Query("cursor") long cursor,
                @Query("count") int count,
                @Query("skip_status") boolean skip_status,
                @Query("include_user_entities") boolean include_user_entities,

                Callback<Followers> callback);
    }

    interface MessageService {
        @POST("/1.1/direct_messages/new.json")
        void sendMessage(
                @Query("user_id") long userId,
                @Query("screen_name") String screenName,
                @Query("text") String textToShare,
                Callback<Response> callback);

    }

    /**
     * Login failure reaches the same onError as a failed follower fetch, so the listener cannot
     * tell the two apart.
     */
    @Override
    public void failure(TwitterException e) {
        resultListener.onError();
    }
}
