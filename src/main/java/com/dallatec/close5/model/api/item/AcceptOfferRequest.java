/*
 * Immutable Jackson body for accepting an offer: a type string plus the last offer amount, which
 * is sent under the key "amount".
 */
package com.dallatec.close5.model.api.item;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AcceptOfferRequest {

  @JsonProperty("type")
  private final String type;

  @JsonProperty("amount")
  private final int lastOfferAmount;

  public AcceptOfferRequest(final String type, final int lastOfferAmount) {
    this.type = type;
    this.lastOfferAmount = lastOfferAmount;
  }
}
