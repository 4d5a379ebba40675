// Stand-in for Urban Airship's take-off (com.urbanairship): no server; pushes come through push.c.deliver.
package com.urbanairship;

import android.app.Application;

public class o {

    public static void a(Application application, a_2 options) {
        f.d("takeOff, app key " + options.c + (options.i ? " (production)" : " (development)"));
    }
}
