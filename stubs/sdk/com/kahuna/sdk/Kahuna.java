// Stand-in for Kahuna (a marketing service: plain stand-in). It keeps the signed-in credentials
// and the user attributes in memory and logs the events; nothing leaves the device. No service
// sends in-app messages: one handed to receiveInAppMessage goes to the registered listener.
package com.kahuna.sdk;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class Kahuna implements IKahuna {
    private static final Kahuna INSTANCE = new Kahuna();

    private Map<String, String> credentials = new HashMap<>();
    private final Map<String, String> attributes = new HashMap<>();
    private IKahunaInAppMessageListener inAppMessageListener;

    private Kahuna() {
    }

    private static final class Credentials implements IKahunaUserCredentials {
        final Map<String, String> values = new HashMap<>();

        @Override
        public void add(String key, String value) {
            values.put(key, value);
        }
    }

    public static IKahuna getInstance() {
        return INSTANCE;
    }

    /**
     * This is empty, and so is stop; unlike the Kahuna SDK, nothing begins or ends here, so no
     * session is tracked.
     */
    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public IKahunaUserCredentials createUserCredentials() {
        return new Credentials();
    }

    @Override
    public synchronized void login(IKahunaUserCredentials userCredentials) throws EmptyCredentialsException {
        Map<String, String> given = ((Credentials) userCredentials).values;
        given.values().removeIf(value -> value == null || value.isEmpty());
        if (given.isEmpty()) {
            throw new EmptyCredentialsException("no credentials given");
        }
        credentials = given;
    }

    @Override
    public synchronized void logout() {
        credentials = new HashMap<>();
        attributes.clear();
    }

    @Override
    public void trackEvent(String event) {
        Log.d("Kahuna", "event " + event);
    }

    @Override
    public void track(Event event) {
        Log.d("Kahuna", "event " + event);
    }

    @Override
    public synchronized void setUserAttributes(Map<String, String> given) {
        attributes.putAll(given);
    }

    @Override
    public synchronized Map<String, String> getUserAttributes() {
        return new HashMap<>(attributes);
    }

    @Override
    public synchronized void registerInAppMessageListener(IKahunaInAppMessageListener listener) {
        inAppMessageListener = listener;
    }

    @Override
    public synchronized void unregisterInAppMessageListener() {
        inAppMessageListener = null;
    }

    /** An in-app message arrives: the registered listener, if any, is told it. */
    public static void receiveInAppMessage(String message) {
        IKahunaInAppMessageListener listener;
        synchronized (INSTANCE) {
            listener = INSTANCE.inAppMessageListener;
        }
        if (listener != null) {
            listener.onInAppMessageReceived(message);
        }
    }
}
