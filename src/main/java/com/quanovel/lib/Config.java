/*
 * Static settings that e fills once at startup and the request code reads. Each getter builds a
 * new map from the current values, so a later change shows up in later calls but not in maps
 * already handed out.
 */
package com.quanovel.lib;

import com.quanovel.http.Environment;

import java.util.HashMap;
import java.util.Map;

/**
 * The library's settings, set at take-off: the environment, the app's key and the app bundle.
 */
public final class Config {

    /**
     * Stays PRODUCTION until e chooses it from the base URL.
     */
    public static Environment environment = Environment.PRODUCTION;

    public static String appToken;
    public static String bundleId;
    public static int bundleVersion;
    /** When the installed bundle was last updated (ms); events record it. */
    public static long bundleTimestamp;

    /**
     * Sent with every request. A new map on each call.
     */
    public static Map<String, Object> getCommonParameters() {
        Map<String, Object> parameters = new HashMap<String, Object>();
        // appToken is null before e runs, so the map then holds a null value.
        parameters.put("app_token", appToken);
        return parameters;
    }

    /**
     * Describes the running bundle. A new map on each call.
     */
    public static Map<String, Object> getBundleParameters() {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("bundle_id", bundleId);
        parameters.put("bundle_version", bundleVersion);
        // The version and timestamp go in as boxed Integer and Long.
        parameters.put("bundle_timestamp", bundleTimestamp);
        return parameters;
    }

    private Config() {
    }
}
