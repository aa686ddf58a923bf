// Stand-in for Google Play services' analytics.HitBuilders: builds a hit's parameter map.
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Promotion;

import java.util.HashMap;
import java.util.Map;

/**
 * Builders chain put calls, which return the builder as its subclass type, into a parameter map;
 * build hands back a copy.
 */
public class HitBuilders {

    public static class HitBuilder<T extends HitBuilder<T>> {
        final Map<String, String> params = new HashMap<>();
        private int promotions;

        @SuppressWarnings("unchecked")
        T put(String key, String value) {
            params.put(key, value);
            return (T) this;
        }

        public T setCustomDimension(int index, String value) {
            return put("&cd" + index, value);
        }

        public T setCustomMetric(int index, float value) {
            return put("&cm" + index, Float.toString(value));
        }

        /** The n-th promotion's fields go under "&promo" + n + its field name. */
        @SuppressWarnings("unchecked")
        public T addPromotion(Promotion promotion) {
            // Counting from 1, a second promotion's "nm" goes under "&promo2nm".
            promotions++;
            for (Map.Entry<String, String> field : promotion.fields.entrySet()) {
                params.put("&promo" + promotions + field.getKey(), field.getValue());
            }
            return (T) this;
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            put("&t", "event");
        }

        public EventBuilder(String category, String action) {
            this();
            setCategory(category);
            setAction(action);
        }

        public EventBuilder setCategory(String category) {
            return put("&ec", category);
        }

        public EventBuilder setAction(String action) {
            return put("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            return put("&el", label);
        }

        public EventBuilder setValue(long value) {
            return put("&ev", Long.toString(value));
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            put("&t", "screenview");
        }
    }
}
