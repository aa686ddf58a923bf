// Stand-in for Optimizely (an experiment service: plain stand-in): no experiment runs, so each
// live variable holds the default it was declared with.
package com.optimizely;

import com.optimizely.Variable.LiveVariable;

public final class Optimizely {
    private Optimizely() {
    }

    public static LiveVariable<Boolean> booleanForKey(String key, boolean defaultValue) {
        return new LiveVariable<>(defaultValue);
    }

    public static LiveVariable<String> stringForKey(String key, String defaultValue) {
        return new LiveVariable<>(defaultValue);
    }

    public static LiveVariable<Integer> integerForKey(String key, int defaultValue) {
        return new LiveVariable<>(defaultValue);
    }
}
