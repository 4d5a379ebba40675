/*
 * Base type for what a JobQueue carries; MessageFactory uses getType as the Android Message's what
 * code.
 */
package com.quanovel.jobs;

/**
 * What a {@code JobQueue} holds. The queue keeps at most one pending message per type.
 */
public abstract class JobMessage {

    protected abstract int getType();
}
