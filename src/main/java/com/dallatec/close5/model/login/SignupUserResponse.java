/*
 * Signup response fields: id, email, name and a verifRequired flag.
 */
package com.dallatec.close5.model.login;

public class SignupUserResponse {

    public String id;

    public String email;

    public String name;

    public boolean verifRequired;

}
