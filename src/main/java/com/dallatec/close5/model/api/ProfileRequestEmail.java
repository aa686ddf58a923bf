/*
 * Request body with a first name, last name and email for a profile update.
 */
package com.dallatec.close5.model.api;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ProfileRequestEmail {

    public ProfileRequestEmail(String firstName, String lastName, String email) {
        this.firstName = firstName;
        this.lastName = lastName;
        // `lastInitial` receives the whole `lastName` value passed in; it is not shortened.
        this.lastInitial = lastName;
        this.email = email;
    }

    @JsonProperty("firstName")
    private String firstName;

    @JsonProperty("lastName")
    private String lastName;

    @JsonProperty("lastInitial")
    private String lastInitial;

    @JsonProperty("email")
    private String email;


}
