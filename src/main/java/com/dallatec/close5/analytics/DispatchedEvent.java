/*
 * Holds one analytics event to be sent: an attribute map seeded with the action, numbered custom
 * dimensions and metrics, numbered promotions and the names of the trackers that should receive
 * it. Instances come only from the nested Builder, usually reached through withGoogleTracker. The
 * builder mutates a single instance in place and hands it out from build once at least one tracker
 * name is present. Dimension objects go through a DimensionParser and are merged slot by slot, and
 * EventCourier later reads the tracker names to route the event.
 */
package com.dallatec.close5.analytics;

import android.util.SparseArray;

import com.dallatec.close5.constants.Analytics;
import com.google.android.gms.analytics.ecommerce.Promotion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DispatchedEvent {

    private String eventType;

    /**
     * Keyed by short names (action, cat, lab, val) plus any free-form keys added through the
     * builder.
     */
    private HashMap<String, String> attributes;

    private SparseArray<String> dimens;

    private SparseArray<Integer> metrics;

    private DimensionParser parser;

    private SparseArray<Promotion> promotions;

    /**
     * Holds mapped tracker names such as GA or Adjust rather than enum values; these are the keys
     * EventCourier looks up.
     */
    private ArrayList<String> trackers;

    public HashMap<String, String> getAttributes() {
        return attributes;
    }

    public String getEventName() {
        return this.eventType;
    }

    public SparseArray<String> getDimensions() {
        return this.dimens;
    }

    public SparseArray<Integer> getMetrics() {
        return this.metrics;
    }

    public ArrayList<String> getTrackers() {
        return this.trackers;
    }

    public SparseArray<Promotion> getPromotions() {
        return this.promotions;
    }

    /**
     * The event type doubles as the initial action attribute; addAction later overwrites that
     * attribute without changing the event name.
     */
    private DispatchedEvent(String eventType) {

        this.eventType = eventType;
        attributes = new HashMap<>();
        metrics = new SparseArray<>();
        trackers = new ArrayList<>();
        promotions = new SparseArray<>();
        this.attributes.put("action", eventType);

        parser = new DimensionParser();

        this.dimens = new SparseArray<>();
    }

    /**
     * Preselects the GA tracker, so build succeeds even if no other tracker is added.
     */
    public static Builder withGoogleTracker (String event) {
        Builder builder = new Builder(event);
        builder.withTrackers(Analytics.EventTrackers.GoogleAnalytics);
        return builder;
    }

    /**
     * Later puts overwrite earlier ones at the same slot, so whichever of this and appendDimension
     * runs last decides a shared slot's value.
     */
    private void addDimension(Object obj) {
        SparseArray<String> parsedDimens = parser.parseDimension(obj);

        for(int i = 0; i < parsedDimens.size(); i++) {
            this.dimens.put(parsedDimens.keyAt(i), parsedDimens.valueAt(i));
        }
    }

    public static class Builder {

        private DispatchedEvent instance;
        /**
         * Maps each tracker enum value to the string stored on the event and used as the courier's
         * lookup key.
         */
        public static final Map<Analytics.EventTrackers, String> trackerMapLookup = new HashMap<>();

        static {
            trackerMapLookup.put(Analytics.EventTrackers.GoogleAnalytics, "GA");
            trackerMapLookup.put(Analytics.EventTrackers.Adjust, "Adjust");
        }

        private Builder(DispatchedEvent instance) {
            this.instance = instance;
        }

        private Builder(String eventType) {
            instance = new DispatchedEvent(eventType);
        }

        public Builder addAction(String val) {
            this.instance.attributes.put("action", val);
            return this;
        }

        public Builder addCategory(String val) {
            this.instance.attributes.put("cat", val);
            return this;
        }

        public Builder addLabel(String val) {
            this.instance.attributes.put("lab", val);
            return this;
        }

        public Builder addValue(String val) {
            this.instance.attributes.put("val", val);
            return this;
        }

        public Builder addAttribute(String key, String val) {
            this.instance.attributes.put(key, val);
            return this;
        }

        public Builder appendDimension(int pos, String value) {
            this.instance.dimens.put(pos, value);
            return this;
        }

        public Builder appendMetric(int pos, Integer value) {
            this.instance.metrics.put(pos, value);
            return this;
        }

        public Builder addDimension(Object obj) {
            instance.addDimension(obj);
            return this;
        }

        /**
         * Positions start at 1 and follow the current count: the first promotion lands at 1 and
         * the second at 2.
         */
        public Builder addPromotion(Promotion addTo) {
            int position = this.instance.promotions.size() + 1;
            this.instance.promotions.put(position, addTo);
            return this;
        }

        /**
         * Skips names already present, so calling withTrackers(GoogleAnalytics) after
         * withGoogleTracker leaves one GA entry.
         */
        public Builder withTrackers(Analytics.EventTrackers... newTrackers) {
            for (int i = 0; i < newTrackers.length; i++) {
                Analytics.EventTrackers selected = newTrackers[i];
                String mappedVal = trackerMapLookup.get(selected);
                if (!this.instance.trackers.contains(mappedVal)) {
                    this.instance.trackers.add(mappedVal);
                }
            }
            return this;
        }

        /**
         * Returns the same instance the builder keeps mutating, so builder calls made after build
         * still change the returned event.
         */
        public DispatchedEvent build() {
            if (this.instance.trackers.size() == 0) {
                throw new IllegalArgumentException("A tracker must be selected in order to send events");
            }
            return this.instance;
        }
    }
}
