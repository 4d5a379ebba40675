// Stand-in for the Flurry analytics SDK (com.flurry.android.FlurryAgent): reports nothing, no network.
package com.flurry.android;

import android.content.Context;

/**
 * Empty here, while Flurry's agent sends events.
 */
public class FlurryAgent {

    public static void onStartSession(Context context, String apiKey) {
    }

    public static void logEvent(String event) {
    }
}
