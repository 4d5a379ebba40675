// Stand-in for Google Analytics' GoogleAnalytics (com.google.analytics.tracking.android): hands out one tracker.
package com.google.analytics.tracking.android;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Tracker defaultTracker = new Tracker();

    /**
     * Ignores the context, unlike the library, which keeps the application context.
     */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker getDefaultTracker() {
        return defaultTracker;
    }
}
