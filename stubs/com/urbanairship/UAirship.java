// Stand-in for Urban Airship's take-off (com.urbanairship.UAirship): no server; pushes come through
// push.PushManager.deliver.
package com.urbanairship;

import android.app.Application;

public class UAirship {

    public static void takeOff(Application application, AirshipConfigOptions options) {
        // Only logs here, while the library starts its services.
        Logger.debug("takeOff, app key " + options.productionAppKey + (options.inProduction ? " (production)" : " (development)"));
    }
}
