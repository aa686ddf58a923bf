// Stand-in for Kahuna's IKahunaUserCredentials.
package com.kahuna.sdk;

public interface IKahunaUserCredentials {
    void add(String key, String value);
}
