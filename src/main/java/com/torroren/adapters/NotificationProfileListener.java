/*
 * Opens the profile screen of the user who sent a notification. The username, the userId and the
 * translated notifications title are passed as intent extras.
 */
package com.torroren.adapters;

import android.content.Intent;
import android.view.View;

import com.torroren.bettingexpert.R;
import com.torroren.core.Notification;
import com.torroren.navigationDrawerItem.IndividualProfile;

final class NotificationProfileListener implements View.OnClickListener
{
	final NotificationsAdapter adapter;
	private final Notification notification;
	
	NotificationProfileListener(NotificationsAdapter adapter, Notification notification){
		this.adapter = adapter;
		this.notification = notification;
	}

	@Override
	public void onClick(View v) {

		// The intent is built with the application context. The activity is still started through
		// adapter.context, and FLAG_ACTIVITY_NEW_TASK allows a start from a non-Activity context.
		Intent gotoProfile = new Intent(adapter.context.getApplicationContext(), IndividualProfile.class);
		gotoProfile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		gotoProfile.putExtra("username", notification.username);
		gotoProfile.putExtra("actionBarTitle", adapter.context.getResources().getString(R.string.NAVIGATIONCONTROLLER_TITLE_NOTIFICATIONS));
		gotoProfile.putExtra("userId", notification.userId);
		adapter.context.startActivity(gotoProfile);
		
	}
}
