/*
 * Jackson-bound recommended user whose private name, photo and id are read only by copying them
 * into a new LightUser.
 */
package com.dallatec.close5.model.api.user;

import com.dallatec.close5.model.LightUser;
import com.fasterxml.jackson.annotation.JsonProperty;

public class RecommendedUser{

    @JsonProperty("name")
    private String name;

    @JsonProperty("photo")
    private String photo;

    @JsonProperty("userId")
    private String userId;

    public LightUser getLightUser() {
        LightUser item = new LightUser();
        // The single photo URL becomes the LightUser's mediumPhoto.
        item.mediumPhoto = photo;
        item.userId = userId;
        item.name = name;
        return item;
    }
}
