/*
 * Retrofit interface for session and token calls: logging in or signing up with email and
 * password, refreshing or converting tokens, signing in with Facebook or linking it to a user, and
 * deleting the token.
 */
package com.dallatec.close5.network;

import com.dallatec.close5.model.api.sessions.FacebookSignInRequest;
import com.dallatec.close5.model.conversation.Success;
import com.dallatec.close5.model.sessions.ConvertTokenBody;
import com.dallatec.close5.model.sessions.RefreshTokenObject;
import com.dallatec.close5.model.sessions.SessionRequestBody;
import com.dallatec.close5.model.sessions.SessionTokens;
import com.fasterxml.jackson.databind.JsonNode;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Service to fetch sessions and tokens.
 */
public interface SessionsService {

    @POST("/sessions")
    Observable<SessionTokens> startSessionLoginOrSignUp(@Body SessionRequestBody sessionsBody);

    /**
     * The request and the reply share one type that holds an access token and a refresh token.
     */
    @POST("/tokens/refresh")
    Observable<RefreshTokenObject> refreshSession(@Body RefreshTokenObject refreshTokenObject);

    @POST("/tokens/convert")
    Observable<RefreshTokenObject> convertToken(@Body ConvertTokenBody convertTokenBody);

    @POST("/facebook")
    Observable<JsonNode> attemptFacebookLogIn(@Body FacebookSignInRequest facebookSignInRequest);

    /**
     * Sends the same Facebook request body as attemptFacebookLogIn, but as a PUT to a path keyed
     * by user id.
     */
    @PUT("/users/{userId}/facebook")
    Observable<JsonNode> attemptFacebookAuth(@Path("userId") String userId, @Body FacebookSignInRequest facebookSignInRequest);

    @DELETE("/tokens")
    Observable<Success> deleteToken();

}
