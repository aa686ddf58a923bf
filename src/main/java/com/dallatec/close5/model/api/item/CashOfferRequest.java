/*
 * Jackson body for a cash offer: an amount, a message and coordinates. The field price is sent
 * under the key "amount". With no NON_NULL rule, a null message, lat or lon is written as JSON
 * null under Jackson's default inclusion.
 */
package com.dallatec.close5.model.api.item;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CashOfferRequest {

  @JsonProperty("amount")
  private int price;

  @JsonProperty("message")
  private String message;

  @JsonProperty("lat")
  private Double lat;

  @JsonProperty("lon")
  private Double lon;

  public CashOfferRequest(final int price,
                          final String message,
                          final Double lat,
                          final Double lon) {
    this.price = price;
    this.message = message;
    this.lat = lat;
    this.lon = lon;
  }
}
