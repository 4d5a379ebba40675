// Stand-in for the AppsFlyer attribution SDK (com.appsflyer.AppsFlyerLib): reports nothing, no network.
package com.appsflyer;

import android.content.Context;

/**
 * Empty methods here, while the SDK reports remotely.
 */
public class AppsFlyerLib {

    /** Sets the developer key. */
    public static void setAppsFlyerKey(String key) {
    }

    /** Reports an app launch. */
    public static void sendTracking(Context context) {
    }

    /** Reports an in-app event. */
    public static void sendTrackingWithEvent(Context context, String event, String value) {
    }
}
