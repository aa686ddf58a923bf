/*
 * Nests a signup error: a status code, short text fields, and a message object with user and
 * developer texts.
 */
package com.dallatec.close5.model.signup;

public class SignupErrorWrapper {
    public SignupError error;

    public static class SignupError {
        public int status;
        public String msg;
        public String type;
        public SignupErrorMessage message;
    }

    public static class SignupErrorMessage {
        public String userMessage;
        public String developerMessage;

    }
}
