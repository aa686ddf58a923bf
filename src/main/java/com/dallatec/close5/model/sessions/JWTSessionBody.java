/*
 * Holds the fields of a session token body as strings, plus an array of roles.
 */
package com.dallatec.close5.model.sessions;

public class JWTSessionBody {
    public String deviceId;
    public String[] roles;
    public String userId;
    public String iat;
    public String exp;
    public String iss;
    public String username;
}
