/*
 * Accepts job messages and drops pending ones by type; a Job keeps the queue it was scheduled on.
 */
package com.quanovel.jobs;

public interface JobQueue {

    void enqueue(JobMessage jobMessage);

    /**
     * Removes the pending messages of the message's type.
     */
    void cancel(JobMessage jobMessage);
}
