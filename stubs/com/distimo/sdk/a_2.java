// Stand-in for the Distimo SDK entry point (com.distimo.sdk): reports nothing, no network.
package com.distimo.sdk;

import android.app.Application;

public class a_2 {

    /** Starts the SDK with the app's key. */
    public static void a(Application application, String key) {
    }

    /** Reports a sign-up. */
    public static void b() {
    }
}
