/*
 * Registers the device with the backend from a background IntentService. onCreate injects the
 * AuthProvider, UserRepository, preferences and HTTP client, and this must happen before
 * onHandleIntent reads them. An Intent carrying ACTION_REGISTER_DEVICE then builds a
 * DeviceRegisterRequest from the app and OS versions, the device name, the stored device id, the
 * GA id and the user id. The request is sent by subscribing to userRepository.registerDevice.
 */
package com.dallatec.close5.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.Utils;
import com.dallatec.close5.model.api.DeviceRegisterRequest;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.UserRepository;
import com.fasterxml.jackson.databind.JsonNode;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import rx.Observable;
import rx.functions.Action1;

public class RegisterIntentService extends IntentService {

    public static final String ACTION_REGISTER_DEVICE = "com.dallatec.close5.service.action.register.device";

    @Inject AuthProvider provider;
    @Inject UserRepository userRepository;
    @Inject SharedPreferences preferences;
    @Inject OkHttpClient client;


    public RegisterIntentService() {
        super("RegisterIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Without this injection the four @Inject fields stay null, and handleActionDeviceRegister
        // would throw at provider.getUserId().
        Close5Application.getApp().getDataComponents().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_REGISTER_DEVICE.equals(action)){
                handleActionDeviceRegister();
            }
        }
    }

    private void handleActionDeviceRegister() {

        final String app_version = Utils.getVersionStr(this);
        final String android_version = Build.VERSION.RELEASE;
        String userId = provider.getUserId();
        // A missing pref_device_id falls back to the default given here rather than to null.
        String oldId = preferences.getString("pref_device_id","");


        String nonEncGaId = provider.getGaId();

        DeviceRegisterRequest request = new DeviceRegisterRequest(oldId,Build.DEVICE,android_version,app_version,nonEncGaId,userId);

        // The subscription is made on the calling thread with no scheduler set here, so which
        // thread the request runs on depends on what registerDevice returns.
        Observable<JsonNode> observable = userRepository.registerDevice(request);

        Action1<JsonNode> onSuccess = resp -> {

        };

        Action1<Throwable> onError = t -> {
            //failed to register the device
            Log.e("RegisterIntentService", "Device registration failed", t);
        };

        // The success callback ignores its argument and the response is not saved. A failure is
        // logged.
        observable.subscribe(onSuccess,onError);

    }
}
