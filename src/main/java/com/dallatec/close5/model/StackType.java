/*
 * Maps string type codes to enum constants. Each constant stores its code, and a static block
 * fills a lookup map once, when the class loads.
 */
package com.dallatec.close5.model;

import java.util.HashMap;
import java.util.Map;

public enum StackType {
    Item("item"),
    Offer("offer"),
    Followed("follow"),
    ItemDetail("item-detail");

    private static final Map<String, StackType> sLookup = new HashMap<>();

    private String value;

    private StackType(String type) {
        value = type;
    }

    static {
        for(StackType s : StackType.values()) { sLookup.put(s.value, s); }
    }

    /**
     * Returns the constant for a code such as "item-detail", or null for an unknown or null code.
     */
    public static StackType typeFrom(String from) {
        return sLookup.get(from);
    }
}
