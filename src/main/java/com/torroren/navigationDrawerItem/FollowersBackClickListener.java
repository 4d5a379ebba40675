/*
 * Click listener that closes its FollowersList activity by calling finish on any click.
 */
package com.torroren.navigationDrawerItem;

import android.view.View;

final class FollowersBackClickListener implements View.OnClickListener {
	
	final FollowersList activity;
	
	FollowersBackClickListener(FollowersList followersList) {
		activity = followersList;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
