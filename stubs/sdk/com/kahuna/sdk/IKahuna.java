// Stand-in for Kahuna's IKahuna (a marketing service: plain stand-in).
package com.kahuna.sdk;

import java.util.Map;

public interface IKahuna {
    void start();

    void stop();

    IKahunaUserCredentials createUserCredentials();

    void login(IKahunaUserCredentials credentials) throws EmptyCredentialsException;

    void logout();

    void trackEvent(String event);

    void track(Event event);

    void setUserAttributes(Map<String, String> attributes);

    Map<String, String> getUserAttributes();

    void registerInAppMessageListener(IKahunaInAppMessageListener listener);

    void unregisterInAppMessageListener();
}
