// Stand-in for the Distimo SDK entry point (com.distimo.sdk.DistimoSDK): reports nothing, no network.
package com.distimo.sdk;

import android.app.Application;

/**
 * Empty methods here, while the SDK reports remotely.
 */
public class DistimoSDK {

    /** Starts the SDK with the app's key. */
    public static void onCreate(Application application, String key) {
    }

    /** Reports a sign-up. */
    public static void onUserRegistered() {
    }
}
