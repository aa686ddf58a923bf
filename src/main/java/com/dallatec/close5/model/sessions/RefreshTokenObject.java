/*
 * Pairs an access token with a refresh token; SessionsService sends it to the refresh call and
 * receives it back from both refresh and convert.
 */
package com.dallatec.close5.model.sessions;

public class RefreshTokenObject {

    public String accessToken;

    public String refreshToken;

    public RefreshTokenObject(String accessToken, String refreshToken) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }

    public RefreshTokenObject() {
    }
}
