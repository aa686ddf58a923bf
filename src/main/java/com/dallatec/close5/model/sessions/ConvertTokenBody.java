/*
 * Request body for the token convert call, carrying a single token string.
 */
package com.dallatec.close5.model.sessions;

public class ConvertTokenBody {

    public String token;

    public ConvertTokenBody(String token) {
        this.token = token;
    }
}
