// Stand-in for Urban Airship's logger (com.urbanairship): writes to the Android log.
package com.urbanairship;

import android.util.Log;

public class f {

    public static void d(String message) {
        Log.d("UrbanAirship", message);
    }
}
