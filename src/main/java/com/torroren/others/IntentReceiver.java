/*
 * Ignores every broadcast except a received push. For a push, it raises the unread count, stores
 * the alert and link through AppPreferences, and sets AppConstants.notificationStatus to 1 for
 * MainActivity.
 */
package com.torroren.others;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torroren.session.AppPreferences;
import com.urbanairship.push.PushManager;

/**
 * Receives the pushes Urban Airship delivers. Each one counts toward the unread badge, and the last
 * one's title and link are kept for the dialog the main screen offers on resume.
 */
public class IntentReceiver extends BroadcastReceiver {

	/** Unread pushes; the notifications screen sets it back to 0. */
	public static int notificationCount = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		// The comparison is made from the constant's side, so a null action is simply ignored.
		if (!PushManager.ACTION_PUSH_RECEIVED.equals(intent.getAction())) {
			return;
		}
		// The count lives only in the process, so it starts again from 0 after a restart.
		notificationCount++;
		AppPreferences.getInstance(context).saveNotification(
				intent.getStringExtra(PushManager.EXTRA_ALERT),
				intent.getStringExtra(PushManager.EXTRA_LINK));
		AppConstants.notificationStatus = 1;
	}

}
