package com.torroren.adapters;

import android.view.View;

import com.torroren.core.Follower;

/**
 * Chooses unfollow or follow from this row's enabled value, which the tasks set from the reply.
 */
final class FollowToggleListener implements View.OnClickListener
{
	final FollowersAdapter adapter;
	private final Follower follower;
	private final int position;
	
	FollowToggleListener(FollowersAdapter adapter, Follower follower, int position){
		this.adapter = adapter;
		this.follower = follower;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Following
		if (follower.enabled.equals("true")) {
			UnfollowUserTask followUserTask = new UnfollowUserTask(adapter);
			// The position goes in as a string so the task can return it and find the row again.
			followUserTask.execute(follower.username, ""+position);

		} else {
			FollowUserTask followUserTask = new FollowUserTask(adapter);
			followUserTask.execute(follower.username, ""+position);
		}


	}
}
