/*
 * Runs JobDispatcher on its own looper and keeps it busy with a blocking job, so later enqueues
 * wait as messages. Enqueuing one job twice must leave one message of its type and give one run.
 * After quit the looper thread ends and a further enqueue runs nothing.
 */
package com.quanovel.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JobDispatcherTest {

    static final class CountingJob extends Job {
        /**
         * volatile because execute runs on the dispatcher's looper thread while the test thread
         * reads runs.
         */
        volatile int runs;

        CountingJob() {
            super("Counting job");
        }

        @Override
        protected int getType() {
            // The test looks for this type with hasMessages(9).
            return 9;
        }

        @Override
        protected void execute() {
            runs++;
        }
    }

    @Test
    public void keepsOnePendingJobPerTypeAndStopsOnQuit() throws Exception {
        JobDispatcher dispatcher = new JobDispatcher();
        dispatcher.start();
        Looper looper = dispatcher.handler.getLooper();
        final CountDownLatch release = new CountDownLatch(1);
        Job blocker = new Job("Blocking job") {
            @Override
            protected int getType() {
                return 8;
            }

            @Override
            protected void execute() {
                try {
                    // Holds the looper thread until the test counts the latch down, so the two
                    // enqueues below find it busy.
                    release.await();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
        CountingJob job = new CountingJob();

        // Queued behind the blocker, the second enqueue replaces the first.
        dispatcher.enqueue(blocker);
        dispatcher.enqueue(job);
        dispatcher.enqueue(job);
        assertTrue(dispatcher.handler.hasMessages(9));
        release.countDown();
        // Idling the dispatcher's looper runs the pending message before runs is read.
        shadowOf(looper).idle();
        assertEquals(1, job.runs);

        dispatcher.quit();
        // Waits up to 5 seconds for the looper thread to end after quit.
        looper.getThread().join(5_000);
        assertFalse(looper.getThread().isAlive());
        dispatcher.enqueue(job);
        assertEquals(1, job.runs);
    }
}
