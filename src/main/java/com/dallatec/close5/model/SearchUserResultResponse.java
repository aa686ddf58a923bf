/*
 * Jackson target for a user search response; read-only getters expose the rows as RecommendedUser
 * objects, plus the hasMore flag and the count.
 */
package com.dallatec.close5.model;

import com.dallatec.close5.model.api.user.RecommendedUser;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class SearchUserResultResponse {

    @JsonProperty("hasMore")
    private boolean hasMore;

    @JsonProperty("count")
    private int count;

    /**
     * Jackson maps the "rows" array onto this private field through the annotation, since the
     * class has no setter.
     */
    @JsonProperty("rows")
    private List<RecommendedUser> result;

    public boolean hasMore() {
        return hasMore;
    }

    public List<RecommendedUser> getUsers() {
        return result;
    }

    public int getCount() {
        return count;
    }
}
