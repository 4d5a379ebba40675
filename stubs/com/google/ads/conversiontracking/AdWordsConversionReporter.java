// Stand-in for Google AdWords conversion tracking (com.google.ads.conversiontracking.AdWordsConversionReporter):
// reports nothing, no network.
package com.google.ads.conversiontracking;

import android.content.Context;

/**
 * Empty here, while the library reports conversions.
 */
public class AdWordsConversionReporter {

    /** Reports a conversion (id, label, value). */
    public static void reportWithConversionId(Context context, String conversionId, String label, String value) {
    }
}
