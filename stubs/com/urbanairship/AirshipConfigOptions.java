// Stand-in for Urban Airship's take-off options (com.urbanairship.AirshipConfigOptions): app key, secret, production flag.
package com.urbanairship;

import android.content.Context;

public class AirshipConfigOptions {

    /** App secret. */
    public String productionAppSecret;

    /** App key. */
    public String productionAppKey;

    /** Whether the production keys are used. */
    public boolean inProduction;

    /** Default options, to be filled in by the caller. */
    public static AirshipConfigOptions loadDefaultOptions(Context context) {
        // Empty options here, while the library loads airshipconfig.properties.
        return new AirshipConfigOptions();
    }
}
