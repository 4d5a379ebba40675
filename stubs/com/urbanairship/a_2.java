// Stand-in for Urban Airship's take-off options (com.urbanairship): app key, secret, production flag.
package com.urbanairship;

import android.content.Context;

public class a_2 {

    /** App secret. */
    public String a;

    /** App key. */
    public String c;

    /** Whether the production keys are used. */
    public boolean i;

    /** Default options, to be filled in by the caller. */
    public static a_2 a(Context context) {
        return new a_2();
    }
}
