/*
 * Immutable wrapper around a single search query string.
 */
package com.dallatec.close5.model;

public class SavedSearch {

    public final String query;

    public SavedSearch(String query) {
        this.query = query;
    }

}
