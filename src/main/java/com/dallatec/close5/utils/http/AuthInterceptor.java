package com.dallatec.close5.utils.http;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dallatec.close5.network.NetworkSyncHelper;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.utils.JWTUtill;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs every request of the signed-in user with "Authorization: Bearer <auth_token>". The token
 * and user id are read from the preferences once and kept until a sign-in, sign-out or token
 * refresh drops them. A token past its expiry is refreshed before the request goes out.
 */
public class AuthInterceptor implements Interceptor {

    private static String authToken;
    private static String userId;

    private final SharedPreferences preferences;

    public AuthInterceptor(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Called when the signed-in user changes ("" after sign-out). The token is read again on the
     * next request.
     */
    public static synchronized void updateUserValues(String userId) {
        AuthInterceptor.userId = userId;
        authToken = null;
    }

    /**
     * Called when new tokens are stored.
     */
    public static synchronized void invalidateAuthToken() {
        authToken = null;
    }

    private String token() {
        synchronized (AuthInterceptor.class) {
            if (authToken == null) {
                authToken = preferences.getString(AuthProvider.KEY_AUTH_TOKEN_PREF, AuthProvider.EMPTY_STRING);
            }
            if (TextUtils.isEmpty(userId)) {
                // Email sign-in reports the user before user_id is stored.
                userId = preferences.getString("user_id", AuthProvider.EMPTY_STRING);
            }
            return authToken;
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = token();
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(userId) && isExpired(token) && !isSessionCall(request)) {
            // Blocks until the session is refreshed (or the user signed out), at most once in 10 s.
            NetworkSyncHelper.getInstance().synchronizedRefreshCall();
            token = token();
        }
        if (TextUtils.isEmpty(token)) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder()
                .header("Authorization", "Bearer " + token)
                .build());
    }

    private static boolean isExpired(String token) {
        long exp = JWTUtill.getSessionExpTimeStamp(token);
        return exp != -1 && exp * 1000 <= System.currentTimeMillis();
    }

    /**
     * The calls that refresh or end a session carry the old token and must not wait for a refresh.
     */
    private static boolean isSessionCall(Request request) {
        String path = request.url().encodedPath();
        return path.startsWith("/tokens") || path.startsWith("/sessions");
    }
}
