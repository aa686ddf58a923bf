/*
 * Jackson-bound image metadata for an item: owner, order number, id, URL and pixel size.
 */
package com.dallatec.close5.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ItemImage {
    @JsonProperty("userId")
    public String userId;

    @JsonProperty("number") // order number
    public int number;

    @JsonProperty("id")
    public String id;

    @JsonProperty("url")
    public String url;

    @JsonProperty("width")
    public int width;

    @JsonProperty("height")
    public int height;
}
