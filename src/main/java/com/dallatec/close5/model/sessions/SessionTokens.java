/*
 * Holds the tokens and user identifiers returned when a session is started.
 */
package com.dallatec.close5.model.sessions;

public class SessionTokens {

    public String authToken;

    public String userId;

    public String encEmail;

    public String encUserId;

    public String refreshToken;

}
