/*
 * Handles OK on the followers download-error alert: resets MainActivity state, clears the stored
 * sign-in token, opens LoginActivity and finishes the followers activity that ran the task.
 */
package com.torroren.navigationDrawerItem;

import android.content.DialogInterface;
import android.content.Intent;

import com.torroren.activities.LoginActivity;
import com.torroren.activities.MainActivity;
import com.torroren.session.AppPreferences;

final class FollowersLoginRedirectListener implements DialogInterface.OnClickListener {
	
	final FollowersDownloadTask task;
	
	FollowersLoginRedirectListener(FollowersDownloadTask task) {
		this.task = task;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(task.activity, LoginActivity.class);
		MainActivity.resetState();
		AppPreferences.getInstance(task.activity).clearSignInToken();
		task.activity.startActivity(intent);
		task.activity.finish();
	}
}
