/*
 * Drives SessionJob on a started JobDispatcher against a local BetaServer. Ten events make one
 * batch. Ten more sent while the server refuses stay in the event cache and go again once 10
 * seconds of looper time pass. markForceSend sends what is stored even below ten. storedEvents
 * counts the waiting events by opening the cache under the name the test expects SessionJob to
 * use.
 */
package com.quanovel.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.quanovel.cache.EventCache;
import com.quanovel.http.Environment;
import com.quanovel.lib.Config;
import com.quanovel.lib.model.Event;

import java.time.Duration;

import localserver.BetaServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionJobTest {

    @Test
    public void eventsGoInOneBatchARefusedBatchIsSentAgainAfterTheRetryDelayAndAForcedSendIsKept() throws Exception {
        BetaServer server = BetaServer.start(0);
        JobDispatcher dispatcher = new JobDispatcher();
        try {
            Context app = RuntimeEnvironment.getApplication();
            Config.environment = Environment.DEVELOPMENT;
            dispatcher.start();
            Looper looper = dispatcher.handler.getLooper();
            // Built with Config.getBundleParameters(), the same bundle map storedEvents opens the
            // cache with.
            SessionJob job = new SessionJob(app, null, "http://127.0.0.1:" + server.port(),
                    Config.getBundleParameters());
            dispatcher.submit(job);

            // The tenth event fills a batch.
            for (int i = 0; i < 10; i++) {
                job.addEvent(new Event());
            }
            shadowOf(looper).idle();
            // After idling, exactly one batch of 10 has arrived and nothing is left in the cache.
            assertEquals(1, server.batches.size());
            assertEquals(10, server.batches.get(0).size());
            assertEquals(0, storedEvents(app));

            server.refuse = true;
            for (int i = 0; i < 10; i++) {
                job.addEvent(new Event());
            }
            shadowOf(looper).idle();
            server.refuse = false;
            assertEquals(10, storedEvents(app));
            // 9 seconds of looper time does not trigger the resend; one more second, 10 in all,
            // sends the stored 10 as the second batch.
            shadowOf(looper).idleFor(Duration.ofMillis(9_000));
            assertEquals(1, server.batches.size());
            shadowOf(looper).idleFor(Duration.ofMillis(1_000));
            assertEquals(2, server.batches.size());
            assertEquals(10, server.batches.get(1).size());
            assertEquals(0, storedEvents(app));

            // A forced send takes the events stored so far, including one added after forcing.
            job.addEvent(new Event());
            job.addEvent(new Event());
            shadowOf(looper).idle();
            // Two stored events alone do not make a batch.
            assertEquals(2, server.batches.size());
            job.markForceSend();
            job.addEvent(new Event());
            shadowOf(looper).idle();
            assertEquals(3, server.batches.size());
            // A batch of 3: the two stored before forcing and the one added after.
            assertEquals(3, server.batches.get(2).size());
        } finally {
            dispatcher.quit();
            server.stop();
        }
    }

    /**
     * Opens a separate cache instance under the job's cache name to count its stored events, and
     * closes it after counting.
     */
    private static int storedEvents(Context context) {
        EventCache<Event> cache = new EventCache<Event>(context, "testflight_session_events",
                Config.getBundleParameters());
        int size = cache.size();
        cache.close();
        return size;
    }
}
