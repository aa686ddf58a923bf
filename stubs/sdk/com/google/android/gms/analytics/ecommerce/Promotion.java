// Stand-in for Google Play services' analytics.ecommerce.Promotion.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

/**
 * Setters store values under short keys that HitBuilders.addPromotion reads.
 */
public class Promotion {
    public final Map<String, String> fields = new HashMap<>();

    public Promotion setId(String id) {
        fields.put("id", id);
        return this;
    }

    public Promotion setName(String name) {
        fields.put("nm", name);
        return this;
    }

    public Promotion setPosition(String position) {
        fields.put("ps", position);
        return this;
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}
