/*
 * Event holding the username passed at construction in a private field.
 */
package com.dallatec.close5.model.event;

public class AuthenticationSuccessEvent {

    private String username;

    public AuthenticationSuccessEvent(String usernameArg) {
        username = usernameArg;
    }
}
