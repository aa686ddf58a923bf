/*
 * Jackson body for declining an offer with the previous amount and a message. The field massage
 * fills the "message" key, and previousAmount, as an int, is always written.
 */
package com.dallatec.close5.model.api.item;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DeclineOfferRequest {

  @JsonProperty("type")
  private final String type;

  @JsonProperty("previousAmount")
  private final int previousAmount;

  @JsonProperty("message")
  private String massage;

  public DeclineOfferRequest(final String type,
                             final int previousAmount,
                             final String massage) {
    this.type = type;
    this.previousAmount = previousAmount;
    this.massage = massage;
  }
}
