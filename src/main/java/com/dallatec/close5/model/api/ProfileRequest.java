/*
 * Request body holding a first and last name; Jackson writes the private fields under the keys
 * firstName and lastName.
 */
package com.dallatec.close5.model.api;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ProfileRequest {

    public ProfileRequest(String firstName, String lastName) {
        this.firstName = firstName;
        this.lastName = lastName;
    }

    @JsonProperty("firstName")
    private String firstName;

    @JsonProperty("lastName")
    private String lastName;

}
