// Stand-in for Optimizely's Variable (an experiment service: plain stand-in).
package com.optimizely;

public final class Variable {
    private Variable() {
    }

    /** With no experiment running, a live variable always holds its default. */
    public static final class LiveVariable<T> {
        private final T defaultValue;

        LiveVariable(T defaultValue) {
            this.defaultValue = defaultValue;
        }

        public T get() {
            return defaultValue;
        }
    }
}
