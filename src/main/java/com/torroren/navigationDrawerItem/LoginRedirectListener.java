/*
 * Positive-button handler for the download-error dialog shown by ProfileLoadTask: it clears the
 * stored sign-in token, opens LoginActivity and finishes the host Activity, so the user has to
 * sign in again.
 */
package com.torroren.navigationDrawerItem;

import android.content.DialogInterface;
import android.content.Intent;

import com.torroren.activities.LoginActivity;
import com.torroren.session.AppPreferences;

final class LoginRedirectListener implements DialogInterface.OnClickListener {

    final ProfileLoadTask loadTask;

    LoginRedirectListener(ProfileLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(loadTask.owner.getActivity(),
                LoginActivity.class);
        AppPreferences.getInstance(loadTask.owner.getActivity())
                .clearSignInToken();
        loadTask.owner.startActivity(intent);
        loadTask.owner.getActivity().finish();
    }
}
