/*
 * Abstract value type for an item update. builder() hands out the concrete Builder, and Jackson
 * also builds instances from JSON through that Builder, matching keys to the @JsonProperty names
 * on its setters. The accessors carry the same names for writing JSON.
 */
package com.dallatec.close5.model.api.item;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@JsonDeserialize(builder = AutoValue_UpdateItemRequest.Builder.class)
public abstract class UpdateItemRequest {

  public static Builder builder() {
    return new AutoValue_UpdateItemRequest.Builder();
  }

  @JsonProperty("price")
  public abstract int price();

  @JsonProperty("description")
  public abstract String description();

  @JsonProperty("lat")
  public abstract Double lat();

  @JsonProperty("lon")
  public abstract Double lon();

  @JsonProperty("notifyWatchers")
  public abstract boolean notifyWatchers();

  @JsonProperty("minOffer")
  public abstract int minOffer();

  /**
   * Each setter returns the builder for chaining. The concrete build() throws
   * IllegalStateException if any of the six properties was never set.
   */
  public static abstract class Builder {

    @JsonProperty("price")
    public abstract Builder price(int price);

    @JsonProperty("description")
    public abstract Builder description(String description);

    @JsonProperty("lat")
    public abstract Builder lat(Double lat);

    @JsonProperty("lon")
    public abstract Builder lon(Double lon);

    @JsonProperty("notifyWatchers")
    public abstract Builder notifyWatchers(boolean notifyWatchers);

    @JsonProperty("minOffer")
    public abstract Builder minOffer(int minOffer);

    public abstract UpdateItemRequest build();
  }

}
