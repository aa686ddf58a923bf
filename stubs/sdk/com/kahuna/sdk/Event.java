// Stand-in for Kahuna's event, as EventBuilder builds it.
package com.kahuna.sdk;

import java.util.Map;

public final class Event {
    final String name;
    final Map<String, String> properties;

    Event(String name, Map<String, String> properties) {
        this.name = name;
        this.properties = properties;
    }

    @Override
    public String toString() {
        return name + " " + properties;
    }
}
