// Stand-in for Kahuna's EmptyCredentialsException.
package com.kahuna.sdk;

public class EmptyCredentialsException extends Exception {
    public EmptyCredentialsException(String message) {
        super(message);
    }
}
