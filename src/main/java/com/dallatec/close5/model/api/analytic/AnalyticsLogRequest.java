/*
 * Jackson request body for an analytics log event. NON_NULL drops ref, method and title while they
 * are unset, but launchCount is a primitive int and so is always written, zero included.
 */
package com.dallatec.close5.model.api.analytic;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class AnalyticsLogRequest {

  @JsonProperty("name")
  private final String name;

  @JsonProperty("where")
  String ref;

  @JsonProperty("method")
  String method;

  @JsonProperty("title")
  String title;

  /**
   * The JSON key is written exactly as given, with the space and capitals.
   */
  @JsonProperty("Launch Count")
  int launchCount;

  public AnalyticsLogRequest(final String name, final int launchCount) {
    this.name = name;
    // ref and method start null so they stay out of the JSON until their setters run; title keeps
    // its default null too.
    this.ref = null;
    this.method = null;
    this.launchCount = launchCount;
  }

  public void setRef(final String ref) {
    this.ref = ref;
  }

  public void setMethod(final String method) {
    this.method = method;
  }

  public void setTitle(final String title) {
    this.title = title;
  }
}
