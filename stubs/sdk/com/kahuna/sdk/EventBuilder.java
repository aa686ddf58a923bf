// Stand-in for Kahuna's EventBuilder.
package com.kahuna.sdk;

import java.util.HashMap;
import java.util.Map;

public class EventBuilder {
    private final String name;
    private final Map<String, String> properties = new HashMap<>();

    public EventBuilder(String name) {
        this.name = name;
    }

    public EventBuilder addProperty(String key, String value) {
        properties.put(key, value);
        return this;
    }

    public Event build() {
        return new Event(name, new HashMap<>(properties));
    }
}
