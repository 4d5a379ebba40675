/*
 * Opens the FollowersList screen in follower mode when ProfileFragment's followersView is tapped,
 * passing the list type, a "Followers" title and the signed-in name as extras.
 */
package com.torroren.navigationDrawerItem;

import android.content.Intent;
import android.view.View;

import com.torroren.others.AppConstants;
import com.torroren.session.AppPreferences;

final class FollowersClickListener implements View.OnClickListener {

    final ProfileFragment owner;

    FollowersClickListener(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(owner.context,
                FollowersList.class);
        // The start goes through owner.context, the view context taken in onCreateView rather than
        // the fragment's Activity, so the new-task flag is added.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("following",
                AppConstants.FOLLOWER_LIST);
        intent.putExtra("title", "Followers");
        intent.putExtra("actionBarTitle",
                AppPreferences.getInstance(
                        owner.getActivity()).getSignInName());
        AppPreferences.getInstance(owner.getActivity()).setTabName("follower");
        owner.context.startActivity(intent);
    }
}
