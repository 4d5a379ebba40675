/*
 * Toggles following for the shown profile on each click. The static IndividualProfile.isLoading
 * flag, set when the button was drawn, picks between the unfollow and follow tasks, and each
 * branch logs an analytics event.
 */
package com.torroren.navigationDrawerItem;

import android.view.View;

import com.flurry.android.FlurryAgent;

final class FollowClickListener implements View.OnClickListener {
	/**
	 * Kept only to reach the task's profile activity.
	 */
	final ClosedTipsTask closedTask;

	FollowClickListener(ClosedTipsTask task)
	{
		closedTask = task;
	}


	public final void onClick(View view)
	{
		// isLoading is true when the button currently shows the following image.
		if (IndividualProfile.isLoading) {
			new UnfollowUserTask(closedTask.profile).execute(new Void[0]);
			FlurryAgent.logEvent("Unfollow a user");
		} else {
			new FollowStatusTask(closedTask.profile).execute(new Void[0]);
			FlurryAgent.logEvent("Follow a user");
			com.google.ads.conversiontracking.AdWordsConversionReporter.reportWithConversionId(closedTask.profile, "YOUR_CONVERSION_ID", "YOUR_CONVERSION_LABEL", "1.000000");
		}

	}
}
