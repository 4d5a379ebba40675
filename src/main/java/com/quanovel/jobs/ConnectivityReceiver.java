/*
 * Turns each connectivity broadcast into a fresh isConnected reading passed to
 * ConnectivityMonitor.notifyListeners. The intent itself is never read, so any broadcast delivered
 * here triggers a check.
 */
package com.quanovel.jobs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells {@code ConnectivityMonitor}'s listeners the current state on each connectivity broadcast.
 */
final class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityMonitor.notifyListeners(ConnectivityMonitor.isConnected());
    }
}
