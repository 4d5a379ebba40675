/*
 * Handles OK on the profile error dialog shown by LoadProfileTask. It resets the main state,
 * clears the sign-in token, opens LoginActivity and finishes the profile activity.
 */
package com.torroren.navigationDrawerItem;

import android.content.DialogInterface;
import android.content.Intent;

import com.torroren.activities.LoginActivity;
import com.torroren.activities.MainActivity;
import com.torroren.session.AppPreferences;

final class ProfileLoginRedirectListener implements
		android.content.DialogInterface.OnClickListener {

	final LoadProfileTask task;

	ProfileLoginRedirectListener(LoadProfileTask loadProfileTask) {
		task = loadProfileTask;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Built before the activity finishes, since the activity is the intent's context.
		Intent intent = new Intent(task.profile, LoginActivity.class);
		MainActivity.resetState();
		AppPreferences.getInstance(task.profile).clearSignInToken();
		task.profile.startActivity(intent);
		(task.profile).finish();

	}
}
