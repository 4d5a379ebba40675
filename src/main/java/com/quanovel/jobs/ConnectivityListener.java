/*
 * Receives connectivity changes from ConnectivityMonitor; e adds the register and session jobs as
 * listeners.
 */
package com.quanovel.jobs;

public interface ConnectivityListener {

    void onConnected();

    void onDisconnected();
}
