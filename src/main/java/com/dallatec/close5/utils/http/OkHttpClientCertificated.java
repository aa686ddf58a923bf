package com.dallatec.close5.utils.http;

import okhttp3.OkHttpClient;

/**
 * Builds the API client. The backend's certificate is checked by the platform's trust store.
 */
public class OkHttpClientCertificated {

    public static OkHttpClient certificateClient(OkHttpClient.Builder builder) {
        return builder.build();
    }
}
