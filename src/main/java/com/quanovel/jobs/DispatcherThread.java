/*
 * Runs the Looper on which a JobDispatcher's jobs execute. The handler is created on this thread
 * after Looper.prepare, so it is bound to this thread's looper.
 */
package com.quanovel.jobs;

import android.os.Looper;

import java.util.concurrent.locks.Condition;

/**
 * The looper thread of a {@code JobDispatcher}: makes its handler, hands it to the dispatcher and
 * signals the condition the dispatcher waits on.
 */
final class DispatcherThread extends Thread {

    private final JobDispatcher dispatcher;
    private final Condition condition;

    DispatcherThread(JobDispatcher dispatcher, String name, Condition condition) {
        super(name);
        this.dispatcher = dispatcher;
        this.condition = condition;
    }

    @Override
    public void run() {
        Looper.prepare();
        // The handler is set and the condition signalled while holding the dispatcher's lock, as
        // Condition.signalAll requires.
        dispatcher.lock.lock();
        try {
            dispatcher.handler = new MessageFactory();
            condition.signalAll();
        } finally {
            dispatcher.lock.unlock();
        }
        // Blocks until the looper quits, which happens when MessageFactory.run is posted to it.
        Looper.loop();
    }
}
