/*
 * Wraps an item id string in a field named _id.
 */
package com.dallatec.close5.model;

public class ItemId {
    public String _id;

    public ItemId(String id) {
        _id = id;
    }
}
