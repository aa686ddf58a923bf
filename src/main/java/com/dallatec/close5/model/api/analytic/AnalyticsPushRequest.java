/*
 * Jackson request body that pairs an event name with a nested tags object. NON_NULL drops a null
 * name or tags, and a null ref inside tags, while the int launch count is always written.
 */
package com.dallatec.close5.model.api.analytic;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class AnalyticsPushRequest {

  @JsonProperty("name")
  private final String name;

  @JsonProperty("tags")
  private final AnalyticTags tags;

  public AnalyticsPushRequest(final String name, final AnalyticTags tags) {
    this.name = name;
    this.tags = tags;
  }

  /**
   * AnalyticTags is a non-static inner class, so an instance needs an enclosing
   * AnalyticsPushRequest, e.g. outer.new AnalyticTags(ref, count).
   */
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public class AnalyticTags {
    @JsonProperty("ref")
    private final String ref;

    @JsonProperty("Launch Count")
    private final int launchCount;

    public AnalyticTags(final String ref, final int launchCount) {
      this.ref = ref;
      this.launchCount = launchCount;
    }
  }
}
