/*
 * Jackson-bound record of one listing returned by a search service, with each field mapped to the
 * JSON key of the same name.
 */
package com.dallatec.close5.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EBayItem {
    @JsonProperty("description")
    public String description;
    @JsonProperty("ebid")
    public String ebid;
    @JsonProperty("image")
    public String image;
    @JsonProperty("itemWebUrl")
    public String itemWebUrl;
    @JsonProperty("price")
    public int price;
    @JsonProperty("itemZipCode")
    public String itemZipCode;
    @JsonProperty("score")
    public float score;
    @JsonProperty("title")
    public String title;
}
