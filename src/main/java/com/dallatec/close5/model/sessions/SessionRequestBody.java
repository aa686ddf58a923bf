/*
 * Login or signup request body with email and password, and tokenRequest set to true on every new
 * instance.
 */
package com.dallatec.close5.model.sessions;

public class SessionRequestBody {

    public String email;
    public String password;
    public boolean tokenRequest = true;

    public SessionRequestBody(String email, String pass) {
        this.email = email;
        this.password = pass;
    }
}
