/*
 * Attached to followersValueView, it builds the same follower-mode FollowersList intent as
 * FollowersClickListener, so tapping either followers view opens the same list with the same
 * extras and the same saved tab name.
 */
package com.torroren.navigationDrawerItem;

import android.content.Intent;
import android.view.View;

import com.torroren.others.AppConstants;
import com.torroren.session.AppPreferences;

final class FollowersStatClickListener implements View.OnClickListener {

    final ProfileFragment owner;

    FollowersStatClickListener(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(owner.context,
                FollowersList.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("following",
                AppConstants.FOLLOWER_LIST);
        intent.putExtra("title", "Followers");
        intent.putExtra("actionBarTitle",
                AppPreferences.getInstance(
                        owner.getActivity()).getSignInName());
        // Stores "follower" in preferences as the tab name; the two following listeners store
        // "following" under the same setter.
        AppPreferences.getInstance(owner.getActivity()).setTabName("follower");
        owner.context.startActivity(intent);
    }
}
