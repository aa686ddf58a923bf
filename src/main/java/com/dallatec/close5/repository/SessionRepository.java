/*
 * Wraps the session endpoints of SessionsService and keeps the tokens held by AuthProvider
 * current. The constructor injects the service, preferences and AuthProvider before any other
 * method can use them. refreshOrConvertSession picks one of two paths. It refreshes when a refresh
 * token is stored and converts the auth token when none is stored. Either path either saves the
 * new token pair or, on failure, deletes the server session, records debug metadata and runs the
 * local logout.
 */
package com.dallatec.close5.repository;

import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.crittercism.app.Crittercism;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.model.conversation.Success;
import com.dallatec.close5.model.sessions.ConvertTokenBody;
import com.dallatec.close5.model.sessions.RefreshTokenObject;
import com.dallatec.close5.model.sessions.SessionRequestBody;
import com.dallatec.close5.model.sessions.SessionTokens;
import com.dallatec.close5.network.SessionsService;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.ui.login.LogoutLogic;
import com.dallatec.close5.utils.RxHelpers;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;

public class SessionRepository {

    @Inject
    SharedPreferences preferences;
    @Inject
    AuthProvider authProvider;
    @Inject
    SessionsService sessionsService;

    private LogoutLogic logoutLogic;

    /**
     * Injection must come first because every other method reads the injected fields. It relies on
     * Close5Application.getApp() already holding its data components.
     */
    public SessionRepository() {
        Close5Application.getApp().getDataComponents().inject(this);

        logoutLogic = new LogoutLogic();
    }

    public Observable<SessionTokens> startSessionLoginOrSignUp(SessionRequestBody sessionRequestBody) {
        return sessionsService.startSessionLoginOrSignUp(sessionRequestBody);
    }

    public Observable<RefreshTokenObject> refreshSession(RefreshTokenObject refreshTokenObject) {
       return sessionsService.refreshSession(refreshTokenObject);
    }

    public Observable<Success> deleteSession() {
        return sessionsService.deleteToken();
    }

    /**
     * The work runs on whatever thread subscribes and blocks it on the network call, so subscribe
     * on a background scheduler. Service errors are turned into null by onErrorReturn, so failures
     * show up as success(false) rather than as an error. By then the logout has already been
     * started.
     */
    public Single<Boolean> refreshOrConvertSession() {
        return Single.create((SingleSubscriber<? super Boolean> subscriber) -> {
            String authToken = authProvider.getAuthToken();
            String refreshToken = authProvider.getRefreshToken();
            RefreshTokenObject sessionTokens = null;

            // An empty refresh token means there is nothing to refresh, so the stored auth token
            // is exchanged instead. getRefreshToken must not return null, since length() is called
            // on it.
            if (refreshToken.length() == 0) {
                sessionTokens = sessionsService.convertToken(new ConvertTokenBody(authProvider.getAuthToken()))
                        .onErrorReturn(throwable -> {
                            Log.e("convertSession", "" + throwable);
                            Crittercism.logHandledException(throwable);
                            // The logout is only started here and runs on an IO scheduler. The
                            // Single emits false without waiting for it to finish.
                            LogoutUserAndShowSignInScreen();
                            return null;
                        })
                        .toBlocking()
                        .first();

            } else {
                RefreshTokenObject refreshTokenObject = new RefreshTokenObject(authToken, refreshToken);
                sessionTokens = refreshSession(refreshTokenObject)
                        .onErrorReturn(throwable -> {
                            Crittercism.logHandledException(throwable);
                            Log.e("SessionRepository", "refreshSession - failed, " + throwable);
                            LogoutUserAndShowSignInScreen();
                            return null;
                        })
                        .toBlocking()
                        .single();
            }
            //a null result means the error callback has already logged the user out
            if (sessionTokens != null) {
                // Both tokens come from the response, so in the convert path the new refresh token
                // gets stored too. The next call will then take the refresh branch.
                authProvider.saveTokens(sessionTokens.accessToken, sessionTokens.refreshToken);
                subscriber.onSuccess(true);
            } else {
                subscriber.onSuccess(false);
            }
        });
    }

    /**
     * Deletes the server session on the IO scheduler. Both callbacks record metadata and then run
     * logoutLogic.logout, so the user is logged out locally even when the delete call fails.
     * Metadata comes first so that it reflects the auth state as it was before logout.
     */
    private void LogoutUserAndShowSignInScreen() {
        this.deleteSession().compose(RxHelpers.IOAndIOSchedulers())
                .subscribe((Success success) -> {
                            addDebugMetaData();
                            logoutLogic.logout();
                            // ok false means the server answered but did not confirm the delete.
                            // This is only logged and reported, since the local logout has already
                            // run.
                            if(success.ok){
                                Log.e("logout", "logout success, ok -  true");
                            } else {
                                Log.e("logout", "logout failed, ok -  false");
                                Crittercism.logHandledException(new Throwable("logout failed"));
                            }
                        },

                        throwable -> {
                            addDebugMetaData();
                            logoutLogic.logout();
                            Log.e("LogoutUserAndShowSignIn", throwable.toString());
                            Crittercism.logHandledException(throwable);
                        });
    }

    /**
     * Puts the device id into the Crittercism metadata. For an authed user it also adds the user
     * id and, for each token, a flag that is true when that token is non-empty at the time of the
     * call.
     */
    private void addDebugMetaData() {
        final String deviceId = Settings.Secure.getString(Close5Application.getApp().getContentResolver(), "android_id");
        try {
            JSONObject metaData = new JSONObject();
            metaData.put("deviceId", deviceId);
            if (authProvider.isUserAuthed()) {
                metaData.put("userId", authProvider.getUserId());
                metaData.put("refreshTokenFailed", !TextUtils.isEmpty(authProvider.getRefreshToken()));
                metaData.put("autTokenFailed", !TextUtils.isEmpty(authProvider.getAuthToken()));
            }
            Crittercism.setMetadata(metaData);
        } catch (JSONException e) {
            //ignore
        }
    }

    public boolean isUserAuth() {
        return authProvider.isUserAuthed();
    }

}
