// Stand-in for Google Analytics' Tracker (com.google.analytics.tracking.android): sends nothing, no network.
package com.google.analytics.tracking.android;

import java.util.Map;

public class Tracker {

    /**
     * Empty here, while the library dispatches hits.
     */
    public void send(Map<String, String> hit) {
    }
}
