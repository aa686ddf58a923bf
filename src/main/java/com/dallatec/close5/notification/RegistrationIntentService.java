/*
 * Fetches a GCM token and registers it with the server for the stored user id, keeping the outcome
 * in AuthProvider as a flag. registerGcmToken starts the service, and onHandleIntent then runs on
 * the IntentService worker thread. It fetches the token, calls the server only while the flag is
 * false, and saves the result. A thrown exception saves false instead. Either way a local
 * broadcast then reports that the attempt finished.
 */
package com.dallatec.close5.notification;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.model.api.RegisterGcmRequest;
import com.dallatec.close5.network.UserService;
import com.dallatec.close5.provider.AuthProvider;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

import javax.inject.Inject;

import retrofit2.Response;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    @Inject UserService service;
    @Inject AuthProvider authProvider;

    public RegistrationIntentService() {
        super(TAG);
        // Fills service and authProvider from the application's data component when the service is
        // built, before any intent is handled.
        Close5Application.getApp().getDataComponents().inject(this);
    }

    /**
     * Starts the RegistrationIntentService with the given context.
     */
    public static void registerGcmToken(Context context) {
        Intent intent = new Intent(context, RegistrationIntentService.class);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            InstanceID instanceID = InstanceID.getInstance(Close5Application.getApp());
            // getToken blocks, which works here because onHandleIntent runs off the main thread.
            String token = instanceID.getToken(getString(R.string.gcm_sender_id),
                    "GCM", null);

            String existingUserId = authProvider.getUserId();

            // The token is fetched on every run, but the server is contacted only while the flag
            // is false. A failed call stores false, so the next start tries again.
            if (!authProvider.isGCMTokenRegistered())
                authProvider.saveGCMTokenState(sendRegistrationToServer(token, existingUserId));
        } catch (Exception e) {
            // Any failure, including in getToken, records the token as unregistered so a later run
            // retries.
            authProvider.saveGCMTokenState(false);
        }

        // Notify local listeners that the registration attempt has finished
        Intent registrationComplete = new Intent("GCM_TOKEN_DID_REGISTERED");
        // Receivers must register for the "GCM_TOKEN_DID_REGISTERED" action through
        // LocalBroadcastManager to see this.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    private boolean sendRegistrationToServer(String token, final String existingUserId) {
        boolean successful;
        boolean isGcmSuccess = false;

        // Returns false with no network call when there is no token or no user id, e.g. when
        // getUserId yields "" for a signed-out user.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(existingUserId))
            return false;

        try {
            Response<Object> response = service.registerGcm(existingUserId, new RegisterGcmRequest(token)).execute();
            int responseCode = response.code();
            // Only HTTP 201 counts as success. A 200, any error code, or an IOException (which
            // leaves this false) all report failure.
            isGcmSuccess = responseCode == 201;
        } catch (IOException ignored) {}

        successful = isGcmSuccess;
        return successful;
    }

}
