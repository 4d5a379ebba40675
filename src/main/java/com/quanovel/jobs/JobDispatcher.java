/*
 * Runs job messages on a dedicated dispatcher thread through its Handler. start creates the thread
 * and blocks until the handler field is set. enqueue, enqueueFirst and cancel then post to or
 * remove from that handler's queue while holding the shared lock. quit posts the handler to itself
 * as a runnable and clears the handler and thread, and submit hands the job its queue through
 * Job.schedule. Before start or after quit the handler is null, so enqueue and cancel silently do
 * nothing.
 */
package com.quanovel.jobs;

import android.os.Handler;
import android.util.Log;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class JobDispatcher implements JobQueue {

    private static final String TAG = JobDispatcher.class.getSimpleName();

    volatile MessageFactory handler;
    final Lock lock = new ReentrantLock();

    private boolean stopped;
    private Thread thread;

    public final void start() {
        // A fresh condition per start call is handed to the new thread, which uses it to wake this
        // caller once the handler exists.
        final Condition condition = lock.newCondition();
        lock.lock();
        try {
            if (thread == null) {
                thread = new DispatcherThread(this, "Job dispatcher thread", condition);
                thread.start();
                // awaitUninterruptibly releases the lock while waiting so the dispatcher thread
                // can acquire it; the loop also covers spurious wakeups.
                while (handler == null) {
                    condition.awaitUninterruptibly();
                }
            }
        } finally {
            stopped = false;
            lock.unlock();
        }
    }

    @Override
    public final void enqueue(JobMessage jobMessage) {
        // Reading the volatile field once into a local keeps a concurrent quit, which nulls the
        // field, from causing a null dereference between the check and the send.
        Handler h = this.handler;
        if (h != null) {
            lock.lock();
            try {
                // The lock is reentrant, so the nested cancel can take it again;
                // Handler.removeMessages drops any pending message whose what code equals this
                // job's type before the new one is posted.
                cancel(jobMessage);
                h.sendMessage(MessageFactory.createMessage(h, jobMessage));
            } finally {
                lock.unlock();
            }
        }
    }

    public final void enqueueFirst(JobMessage jobMessage) {
        Handler h = this.handler;
        if (h != null) {
            lock.lock();
            try {
                cancel(jobMessage);
                // Front-of-queue placement makes this message run before anything already pending.
                h.sendMessageAtFrontOfQueue(MessageFactory.createMessage(h, jobMessage));
            } finally {
                lock.unlock();
            }
        }
    }

    public final void submit(Job job) {
        job.schedule(this);
    }

    public final void quit() {
        lock.lock();
        try {
            if (!stopped) {
                if (handler != null) {
                    // post appends the runnable after every message already queued.
                    handler.post(handler); // the handler is posted as a runnable to itself
                } else {
                    // Reached, for example, when quit is called on a dispatcher that was never
                    // started, since stopped starts out false.
                    Log.wtf(TAG, "mHandler is null and this is unexpected!");
                }
            }
        } finally {
            // Done in finally so a second quit skips the post, and a later start builds a new
            // thread because thread is null.
            stopped = true;
            thread = null;
            handler = null;
            lock.unlock();
        }
    }

    @Override
    public final void cancel(JobMessage jobMessage) {
        Handler h = this.handler;
        if (h != null) {
            lock.lock();
            try {
                h.removeMessages(jobMessage.getType());
            } finally {
                lock.unlock();
            }
        }
    }

    public final void join() {
        Thread t = this.thread;
        if (t != null) {
            try {
                t.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag that catching InterruptedException cleared.
                Thread.currentThread().interrupt();
            }
        }
    }
}
