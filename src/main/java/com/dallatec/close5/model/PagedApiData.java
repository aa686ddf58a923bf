/*
 * Generic page of API results, mapped by Jackson: the rows, whether more pages exist, and a count.
 */
package com.dallatec.close5.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PagedApiData<T> {

    @JsonProperty("rows")
    public List<T> data;
    @JsonProperty("hasMore")
    public boolean hasMore;
    @JsonProperty("count")
    public int count;

    public PagedApiData() {}
}
