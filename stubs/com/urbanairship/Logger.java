// Stand-in for Urban Airship's logger (com.urbanairship.Logger): writes to the Android log.
package com.urbanairship;

import android.util.Log;

public class Logger {

    public static void debug(String message) {
        Log.d("UrbanAirship", message);
    }
}
