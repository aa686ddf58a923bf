// Stand-in for the Facebook SDK's AccessToken. The current token is kept in the app's
// preferences, as the SDK keeps it.
package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class AccessToken {
    private static final String PREFS = "com.facebook.AccessTokenStandIn";

    private final String token;
    private final Set<String> permissions;

    /**
     * The SDK's AccessToken constructor also takes application and user ids and more; this stub's
     * takes only the token and permissions.
     */
    public AccessToken(String token, Collection<String> permissions) {
        this.token = token;
        this.permissions = Collections.unmodifiableSet(new HashSet<>(permissions));
    }

    public String getToken() {
        return token;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    public static AccessToken getCurrentAccessToken() {
        SharedPreferences prefs = prefs();
        String token = prefs == null ? null : prefs.getString("token", null);
        return token == null ? null : new AccessToken(token, prefs.getStringSet("permissions", Collections.<String>emptySet()));
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        if (accessToken == null) {
            prefs.edit().clear().apply();
        } else {
            prefs.edit().putString("token", accessToken.token).putStringSet("permissions", accessToken.permissions).apply();
        }
    }

    private static SharedPreferences prefs() {
        Context context = FacebookSdk.getApplicationContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
