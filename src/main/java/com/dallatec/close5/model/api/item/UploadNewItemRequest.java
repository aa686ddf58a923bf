/*
 * Jackson body for posting a new item: price, description, coordinates, image ids, minimum offer
 * and location details. There is no null filtering, so a null lat, lon, imageIds or locationInfo
 * is written as JSON null under Jackson's default inclusion.
 */
package com.dallatec.close5.model.api.item;

import com.dallatec.close5.model.LocationInfo;
import com.fasterxml.jackson.annotation.JsonProperty;

public class UploadNewItemRequest {

  @JsonProperty("price")
  private int price;

  @JsonProperty("description")
  private String description;

  @JsonProperty("lat")
  private Double lat;

  @JsonProperty("lon")
  private Double lon;

  /**
   * A single String sent as "itemImageIds", not a list; the constructor stores it unchanged.
   */
  @JsonProperty("itemImageIds")
  private String imageIds;

  /**
   * A primitive int, like price, so it is always sent, zero included.
   */
  @JsonProperty("minOffer")
  private int minOffer;

  @JsonProperty("locationInfo")
  private LocationInfo locationInfo;

  public UploadNewItemRequest(final int price,
                              final String description,
                              final Double lat,
                              final Double lon,
                              String imageIds,
                              final int minOffer,
                              LocationInfo locationInfo) {
    this.price = price;
    this.description = description;
    this.lat = lat;
    this.lon = lon;
    this.imageIds = imageIds;
    this.minOffer = minOffer;
    this.locationInfo = locationInfo;
  }
}
