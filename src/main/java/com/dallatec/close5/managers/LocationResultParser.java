/*
 * All the work happens once, in the constructor, which stores a single name for toString to
 * return. componentName scans one result's address components and returns the long name of the
 * first component tagged with the requested type.
 */
package com.dallatec.close5.managers;

import com.google.maps.model.AddressComponent;
import com.google.maps.model.AddressComponentType;
import com.google.maps.model.GeocodingResult;

/**
 * The place name of a reverse-geocoding answer: the city (or natural feature, or state) of the
 * first result, else its formatted address, else the given default.
 */
public class LocationResultParser {

    private final String name;

    public LocationResultParser(String defaultName, GeocodingResult[] results) {
        String found = null;
        // A null or empty results array skips the search, so name falls back to defaultName.
        if (results != null && results.length > 0) {
            GeocodingResult first = results[0];
            found = componentName(first, AddressComponentType.LOCALITY);
            if (found == null) {
                found = componentName(first, AddressComponentType.NATURAL_FEATURE);
            }
            if (found == null) {
                found = componentName(first, AddressComponentType.ADMINISTRATIVE_AREA_LEVEL_1);
            }
            // An empty locality name is not null, so the natural feature and state lookups are
            // skipped and the formatted address is used instead.
            if (found == null || found.isEmpty()) {
                found = first.formattedAddress;
            }
        }
        // If nothing usable was found, including an empty formatted address, defaultName is used,
        // and it may itself be null.
        name = found == null || found.isEmpty() ? defaultName : found;
    }

    private static String componentName(GeocodingResult result, AddressComponentType type) {
        if (result.addressComponents != null) {
            for (AddressComponent component : result.addressComponents) {
                if (component.types != null) {
                    for (AddressComponentType componentType : component.types) {
                        if (componentType == type) {
                            return component.longName;
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return name;
    }
}
