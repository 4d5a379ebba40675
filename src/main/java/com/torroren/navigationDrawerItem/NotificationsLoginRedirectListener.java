/*
 * Handles the OK button of the notifications error dialog. It resets the main screen state, clears
 * the stored sign-in token, opens LoginActivity and finishes the hosting activity, so the back
 * button does not return to it.
 */
package com.torroren.navigationDrawerItem;

import android.content.DialogInterface;
import android.content.Intent;

import com.torroren.activities.LoginActivity;
import com.torroren.activities.MainActivity;
import com.torroren.session.AppPreferences;

final class NotificationsLoginRedirectListener implements android.content.DialogInterface.OnClickListener 
{
	final LoadNotificationsTask task;

	NotificationsLoginRedirectListener(LoadNotificationsTask loadNotificationsTask)
	{
		task = loadNotificationsTask;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		// The intent is built from the activity before finish() below ends it.
		Intent intent = new Intent(task.fragment.getActivity(), LoginActivity.class); 
		MainActivity.resetState(); 
		AppPreferences.getInstance(task.fragment.getActivity()).clearSignInToken();  
		task.fragment.startActivity(intent); 
		(task.fragment.getActivity()).finish();
	}
}
