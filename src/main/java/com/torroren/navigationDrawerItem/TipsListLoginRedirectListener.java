/*
 * Handles OK on the TipsListDownloadTask error alert: resets MainActivity state, clears the stored
 * sign-in token, opens LoginActivity and finishes the tab activity that ran the download.
 */
package com.torroren.navigationDrawerItem;

import android.content.DialogInterface;
import android.content.Intent;

import com.torroren.activities.LoginActivity;
import com.torroren.activities.MainActivity;
import com.torroren.session.AppPreferences;

final class TipsListLoginRedirectListener implements DialogInterface.OnClickListener {
	
	final TipsListDownloadTask task;
	
	TipsListLoginRedirectListener(TipsListDownloadTask task) {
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
