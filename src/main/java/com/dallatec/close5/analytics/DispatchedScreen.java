/*
 * Describes one screen view for analytics: its name plus numbered custom dimensions and metrics,
 * assembled through the nested Builder. Equality and hashing use only the screen name, which lets
 * ScreenViewDispatch treat two screens with the same name as duplicates whatever their dimensions.
 * newBuilder wraps an existing instance, so its appends change that instance directly rather than
 * a copy.
 */
package com.dallatec.close5.analytics;

import android.util.SparseArray;

public class DispatchedScreen {
    private String screenName;

    private SparseArray<String> dimens;

    private DimensionParser parser;

    private SparseArray<Integer> metrics;

    public String getScreenName() {
        return this.screenName;
    }

    public SparseArray<String> getDimensions() {
        return this.dimens;
    }

    public SparseArray<Integer> getMetrics() {
        return this.metrics;
    }

    private DispatchedScreen(String screenName) {
        this.screenName = screenName;
        dimens = new SparseArray<>();
        metrics = new SparseArray<>();
        parser = new DimensionParser();
    }

    /**
     * Copies each parsed slot into this screen's dimensions, replacing any value already at that
     * slot.
     */
    private void addDimension(Object dimen) {
        SparseArray<String> parsedDimens = parser.parseDimension(dimen);

        for (int i = 0; i < parsedDimens.size(); i++) {
            dimens.put(parsedDimens.keyAt(i), parsedDimens.valueAt(i));
        }
    }

    public static Builder withName(String name) {
        return new Builder(name);
    }

    public static Builder newBuilder(DispatchedScreen instance) {
        return new Builder(instance);
    }

    @Override
    public boolean equals(Object o){
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DispatchedScreen that = (DispatchedScreen) o;

        // Dimensions and metrics play no part here, which keeps equality consistent with hashCode.
        return screenName.equals(that.screenName);

    }

    @Override
    public int hashCode() {
        return screenName.hashCode();
    }

    public static class Builder {
        private DispatchedScreen instance;

        private Builder(String screenName) {
            instance = new DispatchedScreen(screenName);
        }

        private Builder(DispatchedScreen instance) {
            this.instance = instance;
        }

        public Builder addDimensionObject(Object obj) {
            instance.addDimension(obj);
            return this;
        }

        public Builder appendDimension(int pos, String value) {
            instance.dimens.put(pos, value);
            return this;
        }

        public Builder appendMetric(int pos, Integer val) {
            instance.metrics.put(pos, val);
            return this;
        }

        /**
         * Merges slot by slot; entries in toAppend win over existing values at the same slot.
         */
        public Builder appendDimensions(SparseArray<String> toAppend) {
            for (int i = 0; i < toAppend.size(); i++) {
                instance.dimens.put(toAppend.keyAt(i), toAppend.valueAt(i));
            }

            return this;
        }

        public DispatchedScreen build() {
            return instance;
        }

    }
}
