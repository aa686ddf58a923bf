// Stand-in for Kahuna's in-app message listener: told each in-app message while registered.
package com.kahuna.sdk;

public interface IKahunaInAppMessageListener {
    void onInAppMessageReceived(String message);
}
