/*
 * Request body that sets one named setting to a boolean value.
 */
package com.dallatec.close5.model.api;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SettingsUpdateRequest {

    @JsonProperty("key")
    private String key;

    @JsonProperty("value")
    private boolean value;

    public SettingsUpdateRequest(String key, boolean value) {
        this.key = key;
        this.value = value;
    }

}
