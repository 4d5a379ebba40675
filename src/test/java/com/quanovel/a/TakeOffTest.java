/*
 * Starts a local BetaServer, points quanovel.baseUrl at it and resets ConnectivityMonitor's static
 * fields. It sends a sticky connectivity broadcast and calls e.a with a key, then polls the log
 * for a valid registration answer. It then clears the active network and broadcasts again,
 * expecting the listener to have seen connected then disconnected. The property is cleared and the
 * server stopped in finally, even when an assertion fails.
 */
package com.quanovel.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.quanovel.jobs.ConnectivityListener;
import com.quanovel.jobs.ConnectivityMonitor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localserver.BetaServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TakeOffTest {

    // A field: the monitor holds its listeners weakly.
    private final List<Boolean> states = new ArrayList<Boolean>();
    private final ConnectivityListener listener = new ConnectivityListener() {
        public void onConnected() {
            states.add(true);
        }

        public void onDisconnected() {
            states.add(false);
        }
    };

    @Test
    public void takeOffRegistersTheAppAndConnectivityBroadcastsReachTheListeners() throws Exception {
        BetaServer server = BetaServer.start(0);
        // Points the app's base URL at the local server; finally clears it again.
        System.setProperty("quanovel.baseUrl", "http://127.0.0.1:" + server.port());
        try {
            // As in a new process: the monitor is set up once per process, and Robolectric keeps
            // static state from earlier tests.
            ReflectionHelpers.setStaticField(ConnectivityMonitor.class, "receiver", null);
            ReflectionHelpers.setStaticField(ConnectivityMonitor.class, "connectivityManager", null);
            // The listeners list is emptied in place rather than replaced.
            ReflectionHelpers.<List<?>>getStaticField(ConnectivityMonitor.class, "listeners").clear();
            Application app = RuntimeEnvironment.getApplication();
            ConnectivityMonitor.addListener(listener);

            // The register job runs once the system reports a connection, here one reported
            // before take-off (the broadcast is sticky).
            app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            e.a(app, "app-key");
            // Robolectric runs main-looper work only when idled, so this delivers the broadcast
            // and whatever the call posted.
            shadowOf(Looper.getMainLooper()).idle();
            // Up to 500 polls 20 ms apart give the registration about 10 seconds to show in the
            // log.
            for (int i = 0; i < 500 && !answered(); i++) {
                Thread.sleep(20);
            }
            assertTrue(answered());
            // Exactly one registration, carrying the key passed to e.a.
            assertEquals(Arrays.asList("app-key"), server.registrations);

            // With no active network info, the next broadcast is expected to read as a disconnect.
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            // One true from the sticky broadcast, then one false from this one.
            assertEquals(Arrays.asList(true, false), states);
        } finally {
            System.clearProperty("quanovel.baseUrl");
            server.stop();
        }
    }

    /**
     * Only a line under tag Quanovel that starts with the answer prefix and contains valid=true
     * counts.
     */
    private static boolean answered() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Quanovel")) {
            if (item.msg.startsWith("Registration answer:") && item.msg.contains("valid=true")) {
                return true;
            }
        }
        return false;
    }
}
