/*
 * Sends one application-registration request when connectivity arrives and passes the outcome to a
 * RegistrationCallback. onConnected enqueues the job only once, guarded by the scheduled flag, and
 * onDisconnected clears the flag and cancels any pending run. execute posts the common and bundle
 * parameters. On HTTP 200 it hands the parsed body to the callback; on any other status it hands
 * over a map with valid set to false. It sets the retry delay to 10000 ms only when the request
 * throws.
 */
package com.quanovel.jobs;

import com.quanovel.lib.Config;
import com.quanovel.lib.api.JsonApiClient;
import com.quanovel.cache.Logger;
import com.quanovel.http.HttpGateway;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;

public class RegisterJob extends Job implements ConnectivityListener {

    private static final String TAG = RegisterJob.class.getSimpleName();

    private final HttpGateway client;
    private final RegistrationCallback callback;
    /**
     * Volatile because connectivity callbacks and the dispatcher thread may read it from different
     * threads; once set, only onDisconnected clears it.
     */
    private volatile boolean scheduled;

    public RegisterJob(RegistrationCallback callback, String baseUrl) {
        super("Register application Job");
        this.callback = callback;
        this.client = new JsonApiClient(baseUrl);
    }

    @Override
    protected final int getType() {
        // Type code 2 is what cancel uses to find and remove this job's pending messages.
        return 2;
    }

    @Override
    public final void onConnected() {
        JobQueue queue = getQueue();
        if (queue != null && !scheduled) {
            scheduled = true;
            queue.enqueue(this);
        }
    }

    @Override
    final public void onDisconnected() {
        JobQueue queue = getQueue();
        if (queue != null) {
            scheduled = false;
            queue.cancel(this);
        }
    }

    @Override
    protected final void execute() {
        try {
            HttpResponse response = client.createRequest(Config.getCommonParameters(), Config.getBundleParameters(), null).execute();

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                callback.onResult(client.parseResponse(response.getEntity()));
            } else {
                // Reading the entity fully before dropping it releases the underlying connection.
                EntityUtils.consume(response.getEntity());
                Map<String, Object> map = new HashMap<String, Object>(1);
                map.put("valid", false);

                callback.onResult(map);
            }
            // A completed request of either status resets the delay; only an exception sets 10000
            // ms.
            setRetryDelay(0L);
        } catch (Exception e) {
            Logger.warn(TAG, "Error registering application. Attempt rescheduled in " + 10000L + " ms");
            setRetryDelay(10000L);
        }
    }
}
