// Stand-in for Google Analytics' MapBuilder (com.google.analytics.tracking.android): builds an event hit.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

    private final Map<String, String> map = new HashMap<String, String>();

    /** An event hit with the given category, action and label. */
    public static MapBuilder createEvent(String category, String action, String label) {
        MapBuilder builder = new MapBuilder();
        // Plain keys here, unlike the library's own parameter keys and its event hit type.
        builder.map.put("category", category);
        builder.map.put("action", action);
        builder.map.put("label", label);
        return builder;
    }

    public Map<String, String> build() {
        return new HashMap<String, String>(map);
    }
}
