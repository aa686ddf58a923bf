/*
 * Request body that sends a single push-messaging registration id.
 */
package com.dallatec.close5.model.api;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RegisterGcmRequest {

    @JsonProperty("registrationId")
    String registrationId;

    public RegisterGcmRequest(String registrationId) {
        this.registrationId = registrationId;
    }
}
