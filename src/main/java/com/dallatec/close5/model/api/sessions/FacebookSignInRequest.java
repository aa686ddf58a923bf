/*
 * Facebook sign-in request body carrying the access token, with tokenRequest preset to true.
 */
package com.dallatec.close5.model.api.sessions;

public class FacebookSignInRequest {
    public boolean tokenRequest = true;
    public String accessToken;

    public FacebookSignInRequest(String accessToken){
        super();
        this.accessToken = accessToken;
    }
}
