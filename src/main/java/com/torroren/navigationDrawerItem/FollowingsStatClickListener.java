/*
 * Attached to followingView, it builds the same following-mode FollowersList intent as
 * FollowingsClickListener, so both following views open the list with identical extras and the
 * "following" tab name.
 */
package com.torroren.navigationDrawerItem;

import android.content.Intent;
import android.view.View;

import com.torroren.others.AppConstants;
import com.torroren.session.AppPreferences;

final class FollowingsStatClickListener implements View.OnClickListener {

    final ProfileFragment owner;

    FollowingsStatClickListener(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context,
                FollowersList.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("following",
                AppConstants.FOLLOWING_LIST);
        intent.putExtra("title", "Followings");
        // The title is read from preferences at click time, so it shows the name signed in at that
        // moment, not when the listener was created.
        intent.putExtra("actionBarTitle",
                AppPreferences.getInstance(
                        owner.getActivity()).getSignInName());

        AppPreferences.getInstance(owner.getActivity()).setTabName("following");
        owner.context.startActivity(intent);
    }
}
