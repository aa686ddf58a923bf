/*
 * Concrete value class behind UpdateItemRequest. Its Builder gathers fields in nullable boxes, and
 * build() checks that all six are set before calling the private constructor, which also rejects a
 * null description, lat or lon. Jackson serializes through the annotated accessors and
 * deserializes through the Builder named by the parent's @JsonDeserialize. equals and hashCode
 * cover all six fields, so instances compare as values.
 */
package com.dallatec.close5.model.api.item;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_UpdateItemRequest extends UpdateItemRequest {

  private final int price;
  private final String description;
  private final Double lat;
  private final Double lon;
  private final boolean notifyWatchers;
  private final int minOffer;

  /**
   * Only Builder.build calls this constructor, and build already rejects a null description, lat
   * or lon, so these throws act as a second guard.
   */
  private AutoValue_UpdateItemRequest(
      int price,
      String description,
      Double lat,
      Double lon,
      boolean notifyWatchers,
      int minOffer) {
    this.price = price;
    if (description == null) {
      throw new NullPointerException("Null description");
    }
    this.description = description;
    if (lat == null) {
      throw new NullPointerException("Null lat");
    }
    this.lat = lat;
    if (lon == null) {
      throw new NullPointerException("Null lon");
    }
    this.lon = lon;
    this.notifyWatchers = notifyWatchers;
    this.minOffer = minOffer;
  }

  @JsonProperty("price")
  @Override
  public int price() {
    return price;
  }

  @JsonProperty("description")
  @Override
  public String description() {
    return description;
  }

  @JsonProperty("lat")
  @Override
  public Double lat() {
    return lat;
  }

  @JsonProperty("lon")
  @Override
  public Double lon() {
    return lon;
  }

  @JsonProperty("notifyWatchers")
  @Override
  public boolean notifyWatchers() {
    return notifyWatchers;
  }

  @JsonProperty("minOffer")
  @Override
  public int minOffer() {
    return minOffer;
  }

  @Override
  public String toString() {
    return "UpdateItemRequest{"
        + "price=" + price + ", "
        + "description=" + description + ", "
        + "lat=" + lat + ", "
        + "lon=" + lon + ", "
        + "notifyWatchers=" + notifyWatchers + ", "
        + "minOffer=" + minOffer
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any UpdateItemRequest can match, not only this class, because fields are read through the
    // accessors. lat and lon use Double.equals, so 0.0 and -0.0 differ while NaN equals NaN.
    if (o instanceof UpdateItemRequest) {
      UpdateItemRequest that = (UpdateItemRequest) o;
      return (this.price == that.price())
          && (this.description.equals(that.description()))
          && (this.lat.equals(that.lat()))
          && (this.lon.equals(that.lon()))
          && (this.notifyWatchers == that.notifyWatchers())
          && (this.minOffer == that.minOffer());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and then XORs the next field, so field order changes the
    // result, e.g. price 5 gives 1000003 ^ 5 = 1000006 after the first field. Overflow wraps
    // silently, and 1231 and 1237 are the values Boolean.hashCode uses for true and false.
    int h = 1;
    h *= 1000003;
    h ^= this.price;
    h *= 1000003;
    h ^= this.description.hashCode();
    h *= 1000003;
    h ^= this.lat.hashCode();
    h *= 1000003;
    h ^= this.lon.hashCode();
    h *= 1000003;
    h ^= this.notifyWatchers ? 1231 : 1237;
    h *= 1000003;
    h ^= this.minOffer;
    return h;
  }

  /**
   * Boxed fields make "never set" (null) distinct from a set zero or false, so price(0) counts as
   * set.
   */
  static final class Builder extends UpdateItemRequest.Builder {
    private Integer price;
    private String description;
    private Double lat;
    private Double lon;
    private Boolean notifyWatchers;
    private Integer minOffer;
    Builder() {
    }
    /**
     * Copy constructor that pre-sets all six fields from an existing request, so build succeeds
     * unless a setter later puts a null back.
     */
    Builder(UpdateItemRequest source) {
      this.price = source.price();
      this.description = source.description();
      this.lat = source.lat();
      this.lon = source.lon();
      this.notifyWatchers = source.notifyWatchers();
      this.minOffer = source.minOffer();
    }
    @Override
    public UpdateItemRequest.Builder price(int price) {
      this.price = price;
      return this;
    }
    @Override
    public UpdateItemRequest.Builder description(String description) {
      this.description = description;
      return this;
    }
    @Override
    public UpdateItemRequest.Builder lat(Double lat) {
      this.lat = lat;
      return this;
    }
    @Override
    public UpdateItemRequest.Builder lon(Double lon) {
      this.lon = lon;
      return this;
    }
    @Override
    public UpdateItemRequest.Builder notifyWatchers(boolean notifyWatchers) {
      this.notifyWatchers = notifyWatchers;
      return this;
    }
    @Override
    public UpdateItemRequest.Builder minOffer(int minOffer) {
      this.minOffer = minOffer;
      return this;
    }
    @Override
    public UpdateItemRequest build() {
      // Each unset property is appended with a leading space; with price and lon unset the message
      // reads "Missing required properties: price lon".
      String missing = "";
      if (this.price == null) {
        missing += " price";
      }
      if (this.description == null) {
        missing += " description";
      }
      if (this.lat == null) {
        missing += " lat";
      }
      if (this.lon == null) {
        missing += " lon";
      }
      if (this.notifyWatchers == null) {
        missing += " notifyWatchers";
      }
      if (this.minOffer == null) {
        missing += " minOffer";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The boxed Integer and Boolean unbox into the constructor's int and boolean parameters; the
      // checks above keep that unboxing from throwing.
      return new AutoValue_UpdateItemRequest(
          this.price,
          this.description,
          this.lat,
          this.lon,
          this.notifyWatchers,
          this.minOffer);
    }
  }

}
