/*
 * Handles OK on the TipsDownloadTask error alert: resets MainActivity state, clears the stored
 * sign-in token, starts LoginActivity from the fragment and finishes the activity hosting that
 * fragment.
 */
package com.torroren.navigationDrawerItem;

import android.content.DialogInterface;
import android.content.Intent;

import com.torroren.activities.LoginActivity;
import com.torroren.activities.MainActivity;
import com.torroren.session.AppPreferences;

final class TipsDownloadLoginRedirectListener implements DialogInterface.OnClickListener {
	
	final TipsDownloadTask task;
	
	TipsDownloadLoginRedirectListener(TipsDownloadTask task) {
		this.task = task;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(task.fragment.getActivity(), LoginActivity.class);
		MainActivity.resetState();
		AppPreferences.getInstance(task.fragment.getActivity()).clearSignInToken();
		task.fragment.startActivity(intent);
		task.fragment.getActivity().finish();
	}
}
