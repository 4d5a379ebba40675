package com.quanovel.jobs;

/**
 * Given to a {@code SessionJob}, which calls nothing on it.
 */
public interface SessionListener {
}
