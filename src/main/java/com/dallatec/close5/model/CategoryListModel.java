package com.dallatec.close5.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Wraps the "rows" array of a JSON response as a list of Category.
 */
public class CategoryListModel {

    @JsonProperty("rows")
    public List<Category> categories;

    public List<Category> getCategories() {
        return categories;
    }
}
