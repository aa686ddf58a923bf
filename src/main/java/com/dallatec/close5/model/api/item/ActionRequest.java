/*
 * Immutable Jackson body that names an action and a user, with an optional type. NON_NULL omits
 * the type when the two-argument constructor is used.
 */
package com.dallatec.close5.model.api.item;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ActionRequest {

  @JsonProperty("type")
  private final String type;

  @JsonProperty("userId")
  private final String userId;

  @JsonProperty("action")
  private final String action;

  public ActionRequest(final String action, String userId) {
    this.action = action;
    this.userId = userId;
    // The final field must still be assigned; null keeps "type" out of the JSON.
    this.type = null;
  }

  public ActionRequest(final String action, String userId, String type) {
    this.action = action;
    this.userId = userId;
    this.type = type;
  }
}
