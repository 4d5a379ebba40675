/*
 * Dialog button handler that opens the notification link saved in AppPreferences through a VIEW
 * intent, then sets AppConstants.notificationStatus back to 0.
 */
package com.torroren.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.torroren.others.AppConstants;
import com.torroren.session.AppPreferences;

final class DrawerYesClickListener implements android.content.DialogInterface.OnClickListener {
	final MainActivity activity;

            DrawerYesClickListener(MainActivity mainActivity)
            {
                activity = mainActivity;
            }

            public final void onClick(DialogInterface dialog, int which)
            {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(AppPreferences.getInstance(activity).getNotificationLink()));
                activity.startActivity(intent);
                // Set after the intent is sent, so the status is cleared even though the user
                // moves on to the link.
                AppConstants.notificationStatus = 0;
            }
}
