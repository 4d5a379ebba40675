/*
 * Opens the FollowersList screen in following mode when ProfileFragment's followingValueView is
 * tapped, sending AppConstants.FOLLOWING_LIST, a "Followings" title and the signed-in name, and
 * saving "following" as the tab name first.
 */
package com.torroren.navigationDrawerItem;

import android.content.Intent;
import android.view.View;

import com.torroren.others.AppConstants;
import com.torroren.session.AppPreferences;

final class FollowingsClickListener implements View.OnClickListener {

    final ProfileFragment owner;

    FollowingsClickListener(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(owner.context,
                FollowersList.class);

        // Needed because the start goes through owner.context, a view context taken in
        // onCreateView, rather than through the fragment's Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("following",
                AppConstants.FOLLOWING_LIST);
        intent.putExtra("title", "Followings");
        intent.putExtra("actionBarTitle",
                AppPreferences.getInstance(
                        owner.getActivity()).getSignInName());

        AppPreferences.getInstance(owner.getActivity()).setTabName("following");
        owner.context.startActivity(intent);
    }
}
