// Stand-in for Urban Airship's push manager (com.urbanairship.push.PushManager): no push server; deliver(...)
// hands a push to the app's registered intent receiver as a broadcast, while push is enabled.
package com.urbanairship.push;

import java.util.UUID;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushManager {

    public static final String ACTION_PUSH_RECEIVED = "com.urbanairship.push.PUSH_RECEIVED";
    public static final String EXTRA_ALERT = "com.urbanairship.push.ALERT";
    public static final String EXTRA_LINK = "com.urbanairship.push.LINK";

    private static final PushManager shared = new PushManager();

    /** On by default, as the app's push preference is. */
    private static boolean pushEnabled = true;

    private final String apid = UUID.randomUUID().toString();

    private Class<? extends BroadcastReceiver> receiverClass;

    public static PushManager shared() {
        return shared;
    }

    /** This install's push id (APID). */
    public String getAPID() {
        return apid;
    }

    /** Registers the receiver pushes are delivered to. */
    public void setIntentReceiver(Class<? extends BroadcastReceiver> receiver) {
        receiverClass = receiver;
    }

    public static void enablePush() {
        pushEnabled = true;
    }

    public static void disablePush() {
        pushEnabled = false;
    }

    /** Delivers a push to the registered receiver; dropped while push is disabled or no receiver is set. */
    public static void deliver(Context context, String alert, String link) {
        // deliver has no counterpart in the library, where pushes come from Urban Airship's server
        // to the registered receiver.
        if (!pushEnabled || shared.receiverClass == null) {
            return;
        }
        Intent intent = new Intent(ACTION_PUSH_RECEIVED);
        intent.setClass(context, shared.receiverClass);
        intent.putExtra(EXTRA_ALERT, alert);
        intent.putExtra(EXTRA_LINK, link);
        context.sendBroadcast(intent);
    }
}
