/*
 * A unit of work that MessageFactory runs on the dispatcher thread: it calls execute, then reads
 * the retry delay to decide whether to run the job again. The queue and retry delay are volatile,
 * so a write on one thread is seen on another.
 */
package com.quanovel.jobs;

/**
 * A named unit of work run on the dispatcher thread. A retry delay above 0 left by
 * {@code execute()} runs the job again after that many ms.
 */
public abstract class Job extends JobMessage {

    private final String name;
    private volatile JobQueue queue;
    private volatile long retryDelay;

    protected Job(String name) {
        this.name = name;
    }

    protected abstract void execute();

    void schedule(JobQueue queue) {
        this.queue = queue;
    }

    protected final JobQueue getQueue() {
        return queue;
    }

    protected final long getRetryDelay() {
        return retryDelay;
    }

    /**
     * A delay left above 0 keeps the job repeating; 0 or less stops it after the current run.
     */
    protected final void setRetryDelay(long retryDelay) {
        this.retryDelay = retryDelay;
    }

    @Override
    public String toString() {
        return name;
    }
}
