/*
 * Keeps one process-wide record of network state in static fields: register looks up the
 * ConnectivityManager and registers one ConnectivityReceiver for connectivity-change broadcasts.
 * Both happen at most once, however often register is called. Listeners are held only through weak
 * references, and notifyListeners calls onConnected or onDisconnected on each one still alive.
 * isConnected asks the manager for the active network on each call. It returns false until
 * register has run.
 */
package com.quanovel.jobs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * {@code ConnectivityMonitor} facilitates monitoring network connectivity changes
 */
public final class ConnectivityMonitor {

    static final String TAG = ConnectivityMonitor.class.getSimpleName();

    /**
     * Weak references let a listener be garbage collected without ever being removed; cleared
     * entries are pruned lazily in notifyListeners.
     */
    static final List<Reference<ConnectivityListener>> listeners;

    private static ConnectivityManager connectivityManager;
    private static BroadcastReceiver receiver;

    static {
        listeners = new ArrayList<Reference<ConnectivityListener>>();
    }

    public static void register(final Context context) {
        // Using the application context ties the receiver and manager to the application's
        // lifetime rather than to the component passed in.
        Context appContext = context.getApplicationContext();
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager)appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        // The null check keeps a second register call from registering a duplicate receiver.
        if (receiver == null) {
            receiver = new ConnectivityReceiver();
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            appContext.registerReceiver(receiver, filter);
        }
    }

    public static void addListener(ConnectivityListener listener) {
        if (listener != null) {
            // No duplicate check: adding the same listener twice stores two references and gives
            // it two callbacks per change.
            listeners.add(new WeakReference<ConnectivityListener>(listener));
        }
    }

    static void notifyListeners(boolean isConnected) {
        Iterator<Reference<ConnectivityListener>> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ConnectivityListener listener = iterator.next().get();
            if (listener != null) {
                if (isConnected) {
                    listener.onConnected();
                } else {
                    listener.onDisconnected();
                }
            } else {
                // Removing through the iterator is what allows pruning cleared references in the
                // middle of the loop without a ConcurrentModificationException.
                iterator.remove();
            }
        }
    }

    public static boolean isConnected() {
        boolean result = false;

        if (connectivityManager != null) {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no active network, which counts as
            // disconnected.
            result = (info != null) ? info.isConnected() : false;
        }
        return result;
    }

    private ConnectivityMonitor() {
    }
}
