/*
 * Runs when Yes is pressed in the read-tip dialog. It records a "Read a tip" event with the tip
 * link and the account tag through Google Analytics and AppsFlyer. It then opens the link with
 * TIP_LINK_SUFFIX appended in whatever app handles ACTION_VIEW for that URI.
 */
package com.torroren.adapters;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.appsflyer.AppsFlyerLib;
import com.google.analytics.tracking.android.MapBuilder;
import com.torroren.core.Notification;
import com.torroren.others.AppConstants;
import com.torroren.session.AppPreferences;

final class ReadTipListener implements DialogInterface.OnClickListener
{
	final NotificationClickListener listener;
	private final Notification notification;
	
	ReadTipListener(NotificationClickListener listener, Notification notification){
		this.listener = listener;
		this.notification = notification;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The tracker and context are reached through the dialog's click listener and its adapter.
		listener.adapter.tracker.send(MapBuilder.createEvent("Read a tip", notification.link, AppPreferences.getInstance(listener.adapter.context).getAccountTag()).build());
		AppsFlyerLib.sendTrackingWithEvent(listener.adapter.context, "Read a tip", "");
		
		// If no installed app can handle the URI, startActivity throws ActivityNotFoundException.
		Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(notification.link+AppConstants.TIP_LINK_SUFFIX));
		listener.adapter.context.startActivity(i);
	}
}
