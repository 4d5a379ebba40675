/*
 * Receives the parsed registration response, or a map with valid false.
 */
package com.quanovel.jobs;

import java.util.Map;

public interface RegistrationCallback {

    public void onResult(Map<String, Object> data);
}
