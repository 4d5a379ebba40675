// Stand-in for Google AdWords conversion tracking (com.google.ads.conversiontracking): reports nothing, no network.
package com.google.ads.conversiontracking;

import android.content.Context;

public class a_2 {

    /** Reports a conversion (id, label, value). */
    public static void a(Context context, String conversionId, String label, String value) {
    }
}
