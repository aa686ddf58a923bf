/*
 * One page of comments read from JSON: the number on this page, the total number, whether more
 * pages exist, and the "rows" array as comments.
 */
package com.dallatec.close5.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ItemCommentsAnswerModel {

    @JsonProperty("count")
    public int count;
    @JsonProperty("totalCount")
    public int totalCount;
    @JsonProperty("hasMore")
    public boolean hasMore;
    @JsonProperty("rows")
    public List<Comment> comments;

}
