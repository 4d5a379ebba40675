/*
 * Batches stored session events and uploads them while the network is available. addEvent writes
 * each event to an EventCache and enqueues the job when shouldSend agrees, and schedule enqueues
 * it once on attachment. Each execute sends up to 50 events from a single bundle and deletes them
 * only after the server confirms. It then re-enqueues itself while enough events remain.
 * shouldSend decides with a batch size, a 30-second timer kept in a static field shared by every
 * instance, and the forceSend flag. If the store failed to open, every operation is skipped.
 */
package com.quanovel.jobs;

import android.content.Context;
import android.database.SQLException;
import android.util.Log;

import com.quanovel.lib.Config;
import com.quanovel.lib.api.SessionApiClient;
import com.quanovel.cache.EventCache;
import com.quanovel.cache.Logger;
import com.quanovel.http.HttpGateway;
import com.quanovel.lib.model.Event;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

public class SessionJob extends Job implements ConnectivityListener {

    private static final String TAG = SessionJob.class.getSimpleName();
    /**
     * Static, so every SessionJob instance shares one send timer; zero means nothing has been sent
     * or timed yet.
     */
    private static long lastSentTime;

    private EventCache<Event> eventStore;

    private HttpGateway client;
    private SessionListener listener;

    private volatile boolean forceSend;
    private boolean storeOpened;

    public SessionJob(Context context, SessionListener listener, String baseUrl, Map<String, Object> bundleMeta) {
        super("Session Job");
        this.listener = listener;
        this.client = new SessionApiClient(baseUrl);

        try {
            eventStore = new EventCache<Event>(context, "testflight_session_events", bundleMeta);
            storeOpened = true;
        } catch (SQLException e) {
            // storeOpened stays false here, which turns execute, addEvent, shouldSend and
            // clearEvents into no-ops.
            Logger.logError("Unable to open SessionEvent DB", e);
        }
    }

    @Override
    protected final void execute() {
        Logger.debug("Executing Network job");

        if (storeOpened) {
            Logger.verbose(TAG, "Processing session data");

            List<Event> eventsToSend = new ArrayList<Event>();

            if (shouldSend()) {
                final int eligibleCount = eventStore.size();
                final int totalSupported = 50;
                long timestamp = -1L;

                // Stops at 50 or at the first event from a different bundle. Example: 12 stored
                // events, the first 7 stamped T1 and the rest T2, sends just the 7.
                for (int i = 0, eventCount = Math.min(totalSupported, eligibleCount); i < eventCount; i++) {
                    Event event = eventStore.getEvent(i);
                    if (timestamp == -1L) {
                        timestamp = event.getBundleTimestamp();
                    }
                    // If event was added by a different Bundle, then don't send it
                    if (timestamp != event.getBundleTimestamp()) {
                        break;
                    }

                    eventsToSend.add(event);
                }
            }

            final int size = eventsToSend.size();
            if (size > 0) {
                // All sent events share one bundle timestamp, so the first event's bundle info
                // serves the whole batch.
                Map<String, Object> bundleInfo = eventStore.getBundleInfo(eventsToSend.get(0));
                Event toSend[] = new Event[size];
                eventsToSend.toArray(toSend);

                if (sendEvents(bundleInfo, toSend)) {
                    Logger.verbose(TAG, "Successfully sent " + size + " events.");
                    // Events are deleted only after the server confirms, so a failed send leaves
                    // them stored for the retry.
                    eventStore.removeEvents(toSend);
                    lastSentTime = System.currentTimeMillis();
                    forceSend = false;
                }
            } else {
                Logger.verbose(TAG, "No events to process");
                // With nothing to send, a pending force request is dropped rather than kept for
                // later.
                forceSend = false;
            }

            JobQueue queue = getQueue();
            // A failed send sets a 10000 ms delay, which blocks this self-enqueue; after success
            // it loops while, say, 10 or more events remain.
            if (queue != null && getRetryDelay() == 0 && shouldSend()) {
                Logger.verbose(TAG, "There are cached events to send, rescheduling sending events...");
                queue.enqueue(this);
            }
        }
    }

    @Override
    final void schedule(JobQueue queue) {
        super.schedule(queue);
        // Enqueuing at once lets events stored before scheduling be checked immediately.
        queue.enqueue(this);
    }

    public final boolean addEvent(final Event eventToAdd) {
        boolean stored = false;

        if (storeOpened) {
            // Counts as stored only when the cache's add returns exactly 1.
            stored = eventStore.add(eventToAdd) == 1;
            JobQueue queue = getQueue();
            if (queue != null && shouldSend()) {
                queue.enqueue(this);
            }
            Log.d(TAG, "Total events collected - " + (storeOpened ? eventStore.size() : 0));
        }
        return stored;
    }

    private boolean sendEvents(Map<String, Object> bundleInfo, Event[] events) {
        Logger.verbose(TAG, "Will send " + events.length + " events: " + Arrays.toString(events));
        try {
            Map<String, Object> eventsMap = new HashMap<String, Object>();
            Event.addToParameters(events, eventsMap);
            Map<String, Object> data = Config.getCommonParameters();

            HttpResponse response = client.createRequest(data, bundleInfo, eventsMap).execute();
            // Success needs both HTTP 200 and an ok field equal to yup, ignoring case; a
            // non-String ok throws ClassCastException, which the catch turns into a retry.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                Map<String, Object> map = client.parseResponse(response.getEntity());

                // Check if TestFlight server reports that SessionEvent has been saved
                String result = (String) map.get("ok");
                if ("yup".equalsIgnoreCase(result)) {
                    setRetryDelay(0L);
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.warn(TAG, "Error sending events. Attempt rescheduled in " + 10000L + " ms: " + e);
        }

        setRetryDelay(10000L);
        return false;
    }

    @Override
    protected final int getType() {
        // Type code 1 is what cancel uses to remove this job's pending messages on disconnect.
        return 1;
    }

    @Override
    final public void onConnected() {
        JobQueue queue = getQueue();
        if (queue != null) {
            queue.enqueue(this);
        }
    }

    @Override
    final public void onDisconnected() {
        JobQueue queue = getQueue();
        if (queue != null) {
            queue.cancel(this);
        }
    }

    /**
     * Has a side effect: the first call with stored events starts the timer.
     */
    private boolean shouldSend() {
        boolean send = false;
        if (storeOpened) {
            final int count = eventStore.size();

            if (count > 0) {
                // Starting the timer at the first check means a lone event waits a full 30 seconds
                // before the time rule sends it.
                if (lastSentTime < 1L) { // First send time
                    lastSentTime = System.currentTimeMillis();
                }

                long timeElapsed = System.currentTimeMillis() - lastSentTime;
                // Example: 3 events with the last send 31 seconds ago sends; 3 events after 5
                // seconds do not, unless forceSend is set or the count reaches 10.
                if (forceSend || count >= 10 || timeElapsed > 30000L) {
                    send = true;
                }
            }
        }
        return send;
    }

    public final void clearEvents() {
        if (storeOpened) {
            eventStore.clear();
        }
    }

    public final void markForceSend() {
        // Honoured by the next shouldSend check only while events are stored; execute clears it
        // after a send succeeds or when nothing is eligible.
        forceSend = true;
    }
}
