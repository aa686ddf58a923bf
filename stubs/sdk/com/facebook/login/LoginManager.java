// Stand-in for the Facebook SDK's login.LoginManager (Facebook sign-in is an outside service: a
// plain stand-in). A log-in is granted at once, as one Facebook account per install: its token is
// "standin-fb-" plus a random id kept in the app's preferences. The answer comes back as an
// activity result to the fragment or activity given, which hands it to its CallbackManager.
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class LoginManager {
    static final int REQUEST_CODE = 0xFB01;
    private static final String EXTRA_TOKEN = "standin.fb.token";
    private static final String EXTRA_PERMISSIONS = "standin.fb.permissions";
    private static final LoginManager INSTANCE = new LoginManager();

    private final Handler main = new Handler(Looper.getMainLooper());

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(EXTRA_TOKEN)) {
                AccessToken token = new AccessToken(data.getStringExtra(EXTRA_TOKEN), data.getStringArrayListExtra(EXTRA_PERMISSIONS));
                AccessToken.setCurrentAccessToken(token);
                callback.onSuccess(new LoginResult(token));
            } else {
                callback.onError(new FacebookException("Facebook log-in failed"));
            }
        });
    }

    public void logInWithReadPermissions(final Fragment fragment, Collection<String> permissions) {
        final Intent data = grant(fragment.getContext(), permissions);
        main.post(() -> {
            if (fragment.isAdded()) {
                fragment.onActivityResult(REQUEST_CODE, Activity.RESULT_OK, data);
            }
        });
    }

    public void logInWithPublishPermissions(final Activity activity, Collection<String> permissions) {
        final Intent data = grant(activity, permissions);
        main.post(() -> {
            try {
                // an activity's result is handed to its own (protected) onActivityResult
                Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /** The install's account, with the permissions it already holds and the ones asked for. */
    private static Intent grant(Context context, Collection<String> permissions) {
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(context);
        }
        SharedPreferences prefs = context.getSharedPreferences("com.facebook.LoginStandIn", Context.MODE_PRIVATE);
        String account = prefs.getString("account", null);
        if (account == null) {
            account = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("account", account).apply();
        }
        Set<String> granted = new LinkedHashSet<>(permissions);
        AccessToken current = AccessToken.getCurrentAccessToken();
        if (current != null) {
            granted.addAll(current.getPermissions());
        }
        return new Intent().putExtra(EXTRA_TOKEN, "standin-fb-" + account)
                .putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(granted));
    }
}
