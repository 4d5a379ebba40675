/*
 * Opens the profile screen of the follower whose row name area was tapped. The follower's username
 * and id, plus a fixed "Followers" title, are passed as intent extras.
 */
package com.torroren.adapters;

import android.content.Intent;
import android.view.View;

import com.torroren.core.Follower;
import com.torroren.navigationDrawerItem.IndividualProfile;

final class FollowerProfileListener implements View.OnClickListener
{
	final FollowersAdapter adapter;
	private final Follower follower;
	
	FollowerProfileListener(FollowersAdapter adapter, Follower follower){
		this.adapter = adapter;
		this.follower = follower;
	}

	@Override
	public void onClick(View v) {
		
		// Followers username click
		
		Intent followersIntent = new Intent(adapter.context, IndividualProfile.class);
		// Starting an activity from a context that may not be an Activity requires
		// FLAG_ACTIVITY_NEW_TASK.
		followersIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		followersIntent.putExtra("username", follower.username);
		// The title is a literal here, while the notification row uses a string resource.
		followersIntent.putExtra("actionBarTitle", "Followers");
		followersIntent.putExtra("userId", follower.id);
		adapter.context.startActivity(followersIntent);

	}
}
