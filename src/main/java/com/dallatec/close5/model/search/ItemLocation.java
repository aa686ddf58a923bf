/*
 * Holds a postal code, and toString prints it quoted inside the class name.
 */
package com.dallatec.close5.model.search;

public class ItemLocation {
    public String postalCode;

    @Override
    public String toString() {
        return "ItemLocation{" +
                "postalCode='" + postalCode + '\'' +
                '}';
    }
}
